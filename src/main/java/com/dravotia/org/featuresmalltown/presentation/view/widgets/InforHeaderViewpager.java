/*
 * Touch handling for a pager that defers entirely to BannerViewpager when it has one child or
 * none. Otherwise it records the down point and keeps the parent from intercepting on down and
 * move, then allows interception again on up or cancel. A release exactly at the down point is
 * consumed without being passed on, and every other event goes to BannerViewpager's handler and is
 * reported as consumed.
 */
package com.dravotia.org.featuresmalltown.presentation.view.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InforHeaderViewpager extends BannerViewpager {
    public InforHeaderViewpager(Context context) {
        super(context);
    }

    public InforHeaderViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PointF downP = new PointF();
    PointF curP = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (getChildCount() <= 1){
            return super.onTouchEvent(ev);
        }
        curP.x = ev.getX();
        curP.y = ev.getY();

        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            downP.x = ev.getX();
            downP.y = ev.getY();
            // 让父类不要拦截我的事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 让父类不要拦截我的事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 允许父控件拦截事件
            getParent().requestDisallowInterceptTouchEvent(false);

            // Exact float equality, so any pointer movement at all, even a fraction of a pixel,
            // sends the release on to the superclass.
            if(downP.x==curP.x && downP.y==curP.y) {
                return true;
            }
        }

        super.onTouchEvent(ev);
        // Returns true whatever the superclass returned, so this view keeps receiving the rest of
        // the gesture.
        return true;
    }
}
