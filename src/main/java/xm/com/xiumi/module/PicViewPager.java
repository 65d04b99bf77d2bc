/*
 * Wraps both touch entry points of ViewPager in the same guard, so a failing event is dropped with
 * false and the next one is handled normally.
 */
package xm.com.xiumi.module;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager：多指缩放时ViewPager可能抛出pointerIndex越界异常，忽略该次事件
 */
public class PicViewPager extends ViewPager {

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event uncaptured, so it can still go on to the child
            // view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
