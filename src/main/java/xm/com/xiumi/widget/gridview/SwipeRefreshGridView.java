package xm.com.xiumi.widget.gridview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import xm.com.xiumi.widget.EmptyView;
import xm.com.xiumi.widget.ReloadView;

/**
 * 具有下拉刷新、上拉加载更多的网格（SwipeRefreshRecyclerView的网格版），
 * 列数由init的span指定，footer占满一行。
 */
public class SwipeRefreshGridView<T> extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycleview;
    SwipeRefreshLayout swiperefreshlayout;
    SwipeRefreshLayout emptySwipeRefreshlayout;
    LinearLayout emptyContainerLayout;

    private AbsRecyclerViewAdapter mAdapter;
    private List<T> mList = new ArrayList<>();

    /**
     * 列表数据状态，与SwipeRefreshRecyclerView相同
     */
    public static final int STATE_AIDL = -1;
    public static final int STATE_REFRESHING = -3;
    public static final int STATE_LOADMORE = -4;
    public static final int STATE_LOADCOMPLETE = -5;
    public static final int STATE_EMPTY = 0;
    public static final int STATE_RELOAD = 4;
    private int currentState = STATE_AIDL;

    private LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private Context mContext = null;

    private EmptyView emptyView = null;
    private ReloadView reloadView = null;

    public SwipeRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.swiperefreshgridview_layout, null);
        recycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);
        swiperefreshlayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        emptySwipeRefreshlayout = (SwipeRefreshLayout) rootView.findViewById(R.id.emptySwipeRefreshlayout);
        emptyContainerLayout = (LinearLayout) rootView.findViewById(R.id.emptyContainerLayout);
        emptyView = new EmptyView(mContext);
        emptyContainerLayout.addView(emptyView, LAYOUT_PARAMS);
        reloadView = new ReloadView(mContext);
        emptyContainerLayout.addView(reloadView, LAYOUT_PARAMS);
        addView(rootView, LAYOUT_PARAMS);
    }

    /**
     * 同一个list交给适配器和本控件，onDataChanged直接修改适配器的数据
     */
    public void init(AbsRecyclerViewAdapter adapter, List<T> list, int span) {
        mAdapter = adapter;
        mList = list;
        mAdapter.setList(mList);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_dark);
        swiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setOnRefreshListener(this);

        emptySwipeRefreshlayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_dark);
        emptySwipeRefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        emptySwipeRefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        emptySwipeRefreshlayout.setOnRefreshListener(this);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, span);
        final int spanCount = span;
        // footer（最后一项）占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == AbsRecyclerViewAdapter.TYPE_FOOTERVIEW ? spanCount : 1;
            }
        });
        recycleview.setLayoutManager(gridLayoutManager);
        recycleview.setAdapter(mAdapter);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                if (mAdapter != null && currentState != STATE_LOADCOMPLETE)
                    mAdapter.setCurrentDataState(STATE_LOADMORE);
                // 停止滚动且最后一项完全可见时通知加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == (mAdapter.getItemCount()) && currentState != STATE_LOADCOMPLETE) {
                    if (mLastItemVisibleListener != null) mLastItemVisibleListener.lastItemVisible();
                }
            }
        });
        showRefreshing();
    }

    private void showRefreshing() {
        currentState = STATE_REFRESHING;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_AIDL);
        swiperefreshlayout.setRefreshing(true);
    }

    public void hideRefreshing() {
        swiperefreshlayout.setRefreshing(false);
        emptySwipeRefreshlayout.setRefreshing(false);
    }

    private void loadComplete() {
        currentState = STATE_LOADCOMPLETE;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_LOADCOMPLETE);
        emptySwipeRefreshlayout.setVisibility(GONE);
        swiperefreshlayout.setVisibility(VISIBLE);
    }

    /**
     * 上拉加载
     */
    public void loadingMore() {
        currentState = STATE_LOADMORE;
        emptySwipeRefreshlayout.setVisibility(GONE);
        swiperefreshlayout.setVisibility(VISIBLE);
    }

    private void reload() {
        currentState = STATE_RELOAD;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_RELOAD);
        emptySwipeRefreshlayout.setVisibility(VISIBLE);
        swiperefreshlayout.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        reloadView.setVisibility(VISIBLE);
    }

    private void showEmpty() {
        currentState = STATE_EMPTY;
        if (mAdapter != null) mAdapter.setCurrentDataState(STATE_EMPTY);
        emptySwipeRefreshlayout.setVisibility(VISIBLE);
        swiperefreshlayout.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        reloadView.setVisibility(GONE);
    }

    public void onDataChanged(List<T> list, int total, boolean request_succ) {
        if (!request_succ && mList.size() == 0) {
            reload();
        } else {
            // STATE_LOADMORE追加，AIDL、REFRESHING、RELOAD替换，其他状态忽略新数据
            switch (currentState) {
                case STATE_AIDL:
                case STATE_REFRESHING:
                case STATE_RELOAD:
                    mList.clear();
                    mList.addAll(list);
                    break;
                case STATE_LOADMORE:
                    mList.addAll(list);
                    break;
                default:
                    break;
            }
            if (mList.size() == 0) {
                showEmpty();
            } else if (total <= mList.size()) {
                loadComplete();
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    private LastItemVisibleListener mLastItemVisibleListener = null;

    public interface LastItemVisibleListener {
        void lastItemVisible();
    }

    public void setOnLastItemVisibleListener(LastItemVisibleListener mLastItemVisibleListener) {
        this.mLastItemVisibleListener = mLastItemVisibleListener;
    }

    public void setOnItemClickListener(AbsRecyclerViewAdapter.OnItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = null;

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        reloadView.setOnClickListener(listener);
    }

    /**
     * 刷新动作监听回调
     */
    @Override
    public void onRefresh() {
        currentState = STATE_REFRESHING;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }
}
