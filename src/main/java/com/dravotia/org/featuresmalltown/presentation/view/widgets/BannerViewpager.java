package com.dravotia.org.featuresmalltown.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 通过判断当前的event，来决定ViewPager如何正常显示
 */
public class BannerViewpager extends ViewPager {
    /**
     * Told true while a drag or other non-up action is under way and false on ACTION_UP or
     * ACTION_CANCEL, so the owner can pause auto-scrolling during a touch.
     */
    private OnIsStopAutoListener listener;
    public BannerViewpager(Context context) {
        super(context);
    }

    public BannerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so pointer-down/up actions of a second finger fall to default
        // and report stop as true.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null){
                    listener.onStopAutoChanged(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The parent is kept from intercepting even on ACTION_UP and ACTION_CANCEL; only a
                // new gesture or the parent itself clears this.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null){
                    listener.onStopAutoChanged(false);
                }
                break;
            default:
                if (listener != null){
                    listener.onStopAutoChanged(true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnIsStopAutoListener(OnIsStopAutoListener listener){
        this.listener = listener;
    }
    public interface OnIsStopAutoListener{
        void onStopAutoChanged(boolean isStop);
    }
}
