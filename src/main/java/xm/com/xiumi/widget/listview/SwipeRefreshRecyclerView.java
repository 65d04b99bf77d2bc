/*
 * A vertical LinearLayout whose constructors inflate a RecyclerView inside one SwipeRefreshLayout
 * and an empty page (an EmptyView or a ReloadView) inside a second one. init attaches the adapter
 * and the caller's list, wires both swipe layouts and a scroll listener, and ends in the
 * refreshing state. The state methods set currentState and mirror a state code to the adapter
 * through setCurrentDataState. onDataChanged uses currentState to replace the list or append to
 * it, then uses the total to pick the list, the empty page or the reload view. When scrolling
 * stops with the last item fully visible, LastItemVisibleListener is called, unless loading is
 * complete.
 */
package xm.com.xiumi.widget.listview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.base.FullyLinearLayoutManager;
import xm.com.xiumi.widget.EmptyView;
import xm.com.xiumi.widget.ReloadView;

public class SwipeRefreshRecyclerView<T> extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * RecyclerView
     */
    RecyclerView recycleview;
    /**
     * SwipeRefreshLayout
     */
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * 空页面Container
     */
    LinearLayout emptyContainerLayout;

    /**
     * Null until init; the methods that touch the adapter check for this.
     */
    private AbsRecyclerViewAdapter mAdapter;
    private LayoutInflater mInflater = null;
    private View rootView;
    /**
     * The initial empty list is replaced by the caller's list in init.
     */
    private List<T> mList = new ArrayList<>();

    /**
     * 空页面SwipeRefreshLayout
     */
    SwipeRefreshLayout emptySwipeRefreshlayout;

    /**
     * 列表数据状态
     */
    public static final int STATE_AIDL = -1;
    /**
     * These codes are also passed to the adapter through setCurrentDataState.
     */
    public static final int STATE_LOADING = -2;
    public static final int STATE_REFRESHING = -3;
    public static final int STATE_LOADMORE = -4;
    public static final int STATE_LOADCOMPLETE = -5;
    public static final int STATE_EMPTY = 0;
    public static final int STATE_RELOAD = 4;
    public static final int STATE_ALLLOADVIEW = 3;
    /**
     * init ends in showRefreshing, so after init this is STATE_REFRESHING and the first successful
     * onDataChanged replaces the list.
     */
    private int currentState = STATE_AIDL;

    /**
     * One instance per view, reused for the empty view, the reload view and the root.
     */
    private LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private Context mContext = null;

    private EmptyView emptyView = null;
    private ReloadView reloadView = null;


    /**
     * Every constructor builds the views at once, but nothing that needs the adapter works until
     * init.
     */
    public SwipeRefreshRecyclerView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initUI();
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(mContext);
        rootView = mInflater.inflate(R.layout.swiperefreshgridview_layout, null);
        recycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);
        // Adds a vertical divider between rows.
        recycleview.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        swiperefreshlayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        emptySwipeRefreshlayout = (SwipeRefreshLayout) rootView.findViewById(R.id.emptySwipeRefreshlayout);
        emptyContainerLayout = (LinearLayout) rootView.findViewById(R.id.emptyContainerLayout);
        emptyView = new EmptyView(mContext);
        // The empty view and the reload view share emptyContainerLayout; reload and showEmpty each
        // make one of them visible.
        emptyContainerLayout.addView(emptyView, LAYOUT_PARAMS);
        reloadView = new ReloadView(mContext);
        emptyContainerLayout.addView(reloadView, LAYOUT_PARAMS);
        addView(rootView, LAYOUT_PARAMS);
    }

    /**
     * The same list object goes to the adapter and to mList, so onDataChanged updates the adapter's
     * data in place. An item click listener set before init is passed to the adapter here.
     */
    public void init(AbsRecyclerViewAdapter adapter, List<T> list) {
        mAdapter = adapter;
        mList = list;
        mAdapter.setList(mList);
        if (mOnItemClickListener != null) mAdapter.setOnItemClickListener(mOnItemClickListener);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_dark);
        // Converts 50dp to pixels for the spinner's end offset, for example 100 px at a density of
        // 2.0.
        swiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setOnRefreshListener(this);

        emptySwipeRefreshlayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_dark);
        emptySwipeRefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        emptySwipeRefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        emptySwipeRefreshlayout.setOnRefreshListener(this);

        // Created once and captured by the scroll listener, which reads positions from it.
        final LinearLayoutManager linearLayoutManager = createLayoutManager();
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(mAdapter);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Stays -1 until the first scroll event.
            private int lastVisibleItem = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Replaces the value from onScrolled with the last completely visible position,
                // which is -1 if no item is fully shown.
                lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Only the adapter's state changes here; currentState stays as it is until
                // loadingMore is called, so onDataChanged appends only after that call.
                if (mAdapter != null && currentState != STATE_LOADCOMPLETE)
                    mAdapter.setCurrentDataState(STATE_LOADMORE);
                // 停止滚动且最后一项完全可见时通知加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == (mAdapter.getItemCount()) && currentState != STATE_LOADCOMPLETE) {
                    // Example: with getItemCount of 20 and position 19 fully visible at idle, 19 +
                    // 1 == 20 and the listener is called.
                    if (mLastItemVisibleListener != null) mLastItemVisibleListener.lastItemVisible();
                }
            }
        });
        // Starts in the refreshing state with the spinner shown.
        showRefreshing();
    }

    /**
     * The list's layout manager, made in init: vertical, measuring all items.
     */
    protected LinearLayoutManager createLayoutManager() {
        // Called once from init; a subclass may override it to supply a different
        // LinearLayoutManager.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    public void showRefreshing() {
        currentState = STATE_REFRESHING;
        // The adapter is given STATE_AIDL while currentState becomes STATE_REFRESHING.
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_AIDL);
        swiperefreshlayout.setRefreshing(true);
    }

    public void hideRefreshing() {
        // Leaves the enabled state of both layouts untouched.
        swiperefreshlayout.setRefreshing(false);
        emptySwipeRefreshlayout.setRefreshing(false);
    }

    public void setRefreshEnable(boolean enable) {
        // Also stops any spinner that is showing.
        swiperefreshlayout.setEnabled(enable);
        swiperefreshlayout.setRefreshing(false);
    }

    /**
     * 加载完成
     */
    public void loadComplete() {
        // Stops the scroll listener's load-more calls, and onDataChanged ignores data in this
        // state until a refresh or loadingMore changes it.
        currentState = STATE_LOADCOMPLETE;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_LOADCOMPLETE);
        emptySwipeRefreshlayout.setVisibility(GONE);
        swiperefreshlayout.setVisibility(VISIBLE);
    }

    /**
     * 上拉加载
     */
    public void loadingMore() {
        // The next successful onDataChanged appends; the adapter's state is not changed here.
        currentState = STATE_LOADMORE;
        emptySwipeRefreshlayout.setVisibility(GONE);
        swiperefreshlayout.setVisibility(VISIBLE);
    }

    private void reload() {
        // In STATE_RELOAD the next successful data replaces the list.
        currentState = STATE_RELOAD;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_RELOAD);
        emptySwipeRefreshlayout.setVisibility(VISIBLE);
        swiperefreshlayout.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        reloadView.setVisibility(VISIBLE);
    }

    private void showEmpty() {
        // STATE_EMPTY falls to onDataChanged's default branch, so data is not merged until the
        // state changes, for example through a pull on the empty page.
        currentState = STATE_EMPTY;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_EMPTY);
        emptySwipeRefreshlayout.setVisibility(VISIBLE);
        swiperefreshlayout.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        reloadView.setVisibility(GONE);
    }

    public void onDataChanged(List<T> list, int total, boolean request_succ) {
        // A failure with nothing listed shows the reload view; a failure with items already
        // listed keeps them as they are. mList changes only on success.
        if (!request_succ && mList.size() == 0) {
            reload();
        } else if (request_succ) {
            // Example: in STATE_LOADMORE with 20 held, a page of 10 and a total of 30, the list
            // reaches 30, and since 30 is not > 30 loadComplete runs.
            switch (currentState) {
                case STATE_AIDL:
                    mList.clear();
                    mList.addAll(list);
                    break;
                case STATE_REFRESHING:
                    mList.clear();
                    mList.addAll(list);
                    break;
                case STATE_LOADING:
                    mList.clear();
                    mList.addAll(list);
                    break;
                case STATE_LOADMORE:
                    mList.addAll(list);
                    break;
                case STATE_RELOAD:
                    mList.clear();
                    mList.addAll(list);
                    break;
                default:
                    break;
            }
            // With more remaining and some items held, the list is shown and the state kept. For
            // example, total 50 with 20 held stays in its current state, such as STATE_LOADMORE,
            // ready for the next page.
            if (total > mList.size()) {
                // More remain but nothing is held, for example a total of 8 with an empty page, so
                // the empty page is shown.
                if (mList.size() == 0) {
                    showEmpty();
                } else {
                    emptySwipeRefreshlayout.setVisibility(GONE);
                    swiperefreshlayout.setVisibility(VISIBLE);
                }
            } else {
                if (mList.size() == 0) {
                    showEmpty();
                } else {
                    loadComplete();
                }
            }
            // Notified after the views are switched, because the adapter holds the same list
            // object.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    private LastItemVisibleListener mLastItemVisibleListener = null;

    /**
     * Called from the scroll listener set up in init.
     */
    public interface LastItemVisibleListener {
        void lastItemVisible();
    }

    public void setOnLastItemVisibleListener(LastItemVisibleListener mLastItemVisibleListener) {
        this.mLastItemVisibleListener = mLastItemVisibleListener;
    }

    private AbsRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(AbsRecyclerViewAdapter.OnItemClickListener listener) {
        // Stored as well as applied, so init can hand it to an adapter that is attached later.
        this.mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = null;

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        if (reloadView != null)
            reloadView.setOnClickListener(listener);
    }

    /**
     * 刷新动作监听回調
     */
    @Override
    public void onRefresh() {
        // Both swipe layouts call this; unlike showRefreshing, it leaves the adapter's state and
        // the spinner alone.
        currentState = STATE_REFRESHING;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }
}
