/*
 * Banner that keeps its parent container from taking over the touch stream while a finger is down.
 * At the dispatch, intercept and touch stages alike, any event other than ACTION_UP asks
 * parentView to stop intercepting. With no parentView set, it behaves like the plain banner.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CusConvenientBanner extends ConvenientBanner {

    public ViewGroup parentView;

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer-down and pointer-up events also count as non-UP; the
        // framework clears the disallow flag itself when a gesture ends, so UP needs no call.
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }
}
