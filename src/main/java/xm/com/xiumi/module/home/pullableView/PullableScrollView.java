/*
 * Tells PullToRefreshLayout when the scroll view sits at its top or bottom edge.
 */
package xm.com.xiumi.module.home.pullableView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * PullToRefreshLayout中的ScrollView：滚到顶部可下拉刷新，滚到底部可上拉加载
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // For example, with 1500 px of content in a 600 px view, pull-up is allowed once scrollY
        // reaches 900. With no child it is never allowed.
        return getChildCount() > 0 && getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
