/*
 * Turns vertical drags over its content into a pull-down refresh or a pull-up load.
 * dispatchTouchEvent grows pullDownY or pullUpY by half the finger distance while the content's
 * Pullable reports an edge, and moves state through INIT, RELEASE_TO_*, REFRESHING or LOADING, and
 * DONE. Each change calls requestLayout, and onLayout shifts the head, content and foot by the
 * combined offset. After the listener's work, a finish call shows the result, and hideRunnable
 * closes everything after HIDE_DELAY.
 */
package xm.com.xiumi.module.home.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xm.com.xiumi.R;
import xm.com.xiumi.module.home.pullableView.Pullable;

/**
 * 下拉刷新、上拉加载更多的布局。布局文件中只放一个实现了Pullable的内容View，
 * 头部（pull_to_refresh_head）和底部（pull_to_refresh_foot）由本控件加入。
 * 松手时超过头部（底部）高度即回调OnRefreshListener，结果由refreshFinish/loadmoreFinish告知：0成功，1失败。
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Values of state. SUCCEED and FAIL share numbers with INIT and RELEASE_TO_REFRESH, but they
     * are only compared as results and never stored in state.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    private int state = INIT;

    /**
     * 手指移动距离与下拉距离之比
     */
    private static final float RATIO = 2f;
    /**
     * 显示结果后收起的延时
     */
    private static final long HIDE_DELAY = 1000;

    private View headView;
    private TextView refreshStateText;
    private View pullableView;
    private View loadmoreView;
    private TextView loadStateText;

    /**
     * 下拉距离（>=0）与上拉距离（<=0）
     */
    private float pullDownY = 0;
    private float pullUpY = 0;
    /**
     * Y of the previous event, so each MOVE adds only the change since then.
     */
    private float lastY;

    private OnRefreshListener mListener;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must be read before the head and foot are added. The single content child must implement
        // Pullable, or the cast in dispatchTouchEvent throws ClassCastException.
        pullableView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headView = inflater.inflate(R.layout.pull_to_refresh_head, this, false);
        refreshStateText = (TextView) headView.findViewById(R.id.state_tv);
        // Head and foot are added after the content, so getChildAt(0) stays the content; their
        // positions come only from onLayout.
        addView(headView);
        loadmoreView = inflater.inflate(R.layout.pull_to_refresh_foot, this, false);
        loadStateText = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
        addView(loadmoreView);
        // changeState sets text on both TextViews, so it can only run after both have been
        // inflated.
        changeState(INIT);
    }

    /**
     * Stores the state and updates the matching text. DONE leaves the result text that
     * refreshFinish or loadmoreFinish set.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                refreshStateText.setText("下拉刷新");
                loadStateText.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                refreshStateText.setText("释放立即刷新");
                break;
            case REFRESHING:
                refreshStateText.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText("释放立即加载");
                break;
            case LOADING:
                loadStateText.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only while DONE, so a second runnable posted by a repeated finish call finds
            // INIT and does nothing.
            if (state == DONE) {
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
                requestLayout();
            }
        }
    };

    /**
     * 刷新结束
     *
     * @param refreshResult 0成功，1失败
     */
    public void refreshFinish(int refreshResult) {
        refreshStateText.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        state = DONE;
        // The head keeps its refresh offset and shows the result for HIDE_DELAY ms before
        // hideRunnable closes it.
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    /**
     * 加载更多结束
     *
     * @param refreshResult 0成功，1失败
     */
    public void loadmoreFinish(int refreshResult) {
        loadStateText.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        state = DONE;
        // The shared DONE state means the foot is released by the same runnable as the head.
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = (Pullable) pullableView;
        // The masked action lets ACTION_POINTER_DOWN and ACTION_POINTER_UP from a second finger be
        // recognised.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Re-anchoring whenever a finger goes down or up keeps the jump between two
                // fingers' Y from counting as a drag.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // RATIO halves the finger distance: moving 120 px down pulls the head 60 px.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                // While a result shows, drags are ignored, but lastY still follows the finger.
                if (state == DONE) {
                    break;
                }
                // Pull-down applies when no pull-up is open and no load runs, and either a pull is
                // already open or the finger moves down with the content at its top. Once open,
                // moving back up shrinks it, clamped at 0.
                if (pullUpY == 0 && state != LOADING && (pullDownY > 0 || (dy > 0 && pullable.canPullDown()))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    if (state != REFRESHING) {
                        // With a 150 px head, a pullDownY of 149 keeps INIT and 150 or more gives
                        // RELEASE_TO_REFRESH. During REFRESHING only the offset moves.
                        changeState(pullDownY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
                    }
                    requestLayout();
                } else if (pullDownY == 0 && state != REFRESHING && (pullUpY < 0 || (dy < 0 && pullable.canPullUp()))) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    if (state != LOADING) {
                        changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
                    }
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    // On release past the threshold, the head snaps to exactly its height and
                    // stays shown while refreshing. The listener is called after the layout
                    // request.
                    pullDownY = headView.getMeasuredHeight();
                    changeState(REFRESHING);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    pullUpY = -loadmoreView.getMeasuredHeight();
                    changeState(LOADING);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else if (state == REFRESHING) {
                    // Pulling further during a refresh is undone on release, while a smaller
                    // offset stays where it was left.
                    pullDownY = Math.min(pullDownY, headView.getMeasuredHeight());
                    requestLayout();
                } else if (state == LOADING) {
                    pullUpY = Math.max(pullUpY, -loadmoreView.getMeasuredHeight());
                    requestLayout();
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
                break;
        }
        // The content still receives every event. Returning true keeps this layout receiving the
        // whole gesture even when no child handles the down event.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The guards keep only one offset nonzero, so their sum is the shift. A positive shift
        // moves everything down to reveal the head; a negative one moves it up to reveal the foot.
        int offset = (int) (pullDownY + pullUpY);
        // The head sits just above the content, so at offset 0 it lies outside the layout's top
        // edge.
        headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + pullableView.getMeasuredHeight());
        int bottom = offset + pullableView.getMeasuredHeight();
        loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(), bottom + loadmoreView.getMeasuredHeight());
    }
}
