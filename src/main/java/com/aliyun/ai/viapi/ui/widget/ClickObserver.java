/*
 * Forwards each View emitted by an RxJava Observable to the CustomClickListener given at
 * construction; subscription, error and completion signals do nothing.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
  *  subscribe 的观察者  但真的观察到了就交给外部处理
  *  取得点击对应的事件
  *  mOnceClickListener.onClick(v) 这个是外部设置的
 */
public class ClickObserver implements Observer<View> {

    public final CustomClickListener mOnceClickListener;
    /**
     * The listener must be non-null, since onNext calls it without a check.
     */
    public ClickObserver(CustomClickListener mOnceClickListener) {
        this.mOnceClickListener = mOnceClickListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(View v) {
        mOnceClickListener.onClick(v);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
