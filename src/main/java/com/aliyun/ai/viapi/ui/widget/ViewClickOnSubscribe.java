/*
 * Turns clicks on one View into an RxJava stream, emitting that view for every click once
 * subscribed.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 给view设置点击
 * 从空到对应的subscribe订阅
 */
public class ViewClickOnSubscribe implements ObservableOnSubscribe<View> {
    public final View view;

    public ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
        // This replaces any click listener already on the view, so only the latest subscription's
        // emitter receives clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订阅onclick的时候 emitter发射了view
                emitter.onNext(view);
            }
        });
    }
}
