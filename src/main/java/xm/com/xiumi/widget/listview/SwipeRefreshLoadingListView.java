/*
 * A vertical LinearLayout that shows a ListView inside one SwipeRefreshLayout, or an empty page
 * inside a second SwipeRefreshLayout, and switches between them. init must be called first,
 * because the constructors only store the context and every child view is created there. The show
 * methods record a status in currentStatus. onDataChanged reads that status to decide whether the
 * new data replaces the held list or is appended to it, then compares the list size with the total
 * to pick the footer or the empty page. A pull on either layout reaches onRefresh, which shows the
 * refreshing state and then forwards to the OnListViewRefreshListener.
 */
package xm.com.xiumi.widget.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.widget.EmptyView;
import xm.com.xiumi.widget.ReloadView;

/**
 * 具有刷新功能的ListView
 *
 */
@SuppressLint("ViewConstructor")
public class SwipeRefreshLoadingListView<T> extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Wraps the list; the swipe layout at emptySwipeRefreshLayout wraps the empty page, and the
     * show methods keep one of the two visible.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListViewInside listView;
    /**
     * This is static, so one LayoutParams object is shared by every instance. It is MATCH_PARENT
     * for both width and height.
     */
    protected static LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Holds both the EmptyView and the ReloadView, which the show methods toggle separately.
     */
    private LinearLayout emptyContainer;
    private EmptyView emptyView;
    private ReloadView reloadView;
    /**
     * Added as the ListView footer; of its children footerMore, footerLoading and footerError, the
     * show methods make at most one visible.
     */
    private View footerContainer;
    private View footerMore;
    private View footerLoading;
    private View footerError;
    private BaseAdapter adapter;
    private Context context;
    //SwipeRefresh取消刷新动画和上拉更多动画
    private boolean CACEL_REFRESH_LOADINGMORE = false;
    /**
     * Read only by showLoading and showLoadingMore, so it takes effect on their next call.
     */
    public void setCacelRefreshLoad(boolean cancel){
        this.CACEL_REFRESH_LOADINGMORE = cancel;
    }

    /**
     * The caller's list object passed to init; onDataChanged clears and adds to it in place.
     */
    private List<T> currentList;
    /**
     * Total count reported with the data; onDataChanged compares it with currentList.size() to
     * tell whether more items remain.
     */
    private int currentTotal;

    /**
     * onDataChanged merges data only for STATE_AIDL, STATE_REFRESHING and STATE_LOADING_MORE; any
     * other status falls to its default branch, which leaves the list unchanged.
     */
    public static final int STATE_AIDL = 0;
    public static final int STATE_LOADCOMPLETE = 1;
    public static final int STATE_REFRESHING = 257;
    public static final int STATE_LOADING_MORE = 273;
    public static final int LOADED_MORE = 16;
    public static final int LOADED_FAILED = 17;
    public static final int LOADED_MORE_FAILED = 256;
    /**
     * Starts idle, so the first onDataChanged replaces the list contents.
     */
    private int currentStatus = STATE_AIDL;


    private SwipeRefreshLayout emptySwipeRefreshLayout = null;

    /**
     * Builds no child views; init does that.
     */
    public SwipeRefreshLoadingListView(Context context) {
        super(context);
        this.context = context;
    }

    public SwipeRefreshLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 必备初始化
     * 代替构造器
     * @param list    适配器的数据集
     * @param total    数据总数
     * @param adapter  数据适配器
     */
    public void init(List<T> list, int total, BaseAdapter adapter) {
        // The adapter must be stored before initUI, which hands it to the ListView as its last
        // step.
        this.currentList = list;
        this.currentTotal = total;
        this.adapter = adapter;
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated without a parent and then added with the shared MATCH_PARENT params.
        View sreenView = inflate.inflate(R.layout.listview_layout, null);
        addView(sreenView, LAYOUT_PARAMS);

        mSwipeRefreshLayout = (SwipeRefreshLayout) sreenView.findViewById(R.id.swiperefreshlayout);
        emptySwipeRefreshLayout = (SwipeRefreshLayout) sreenView.findViewById(R.id.emptyswiperefreshlayout);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_dark);
        // Converts 50dp to pixels for the spinner's end offset; at a density of 2.0 this gives 100
        // px.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // Both swipe layouts report to this class's onRefresh, so a pull on the list or on the
        // empty page takes the same path.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        emptySwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_dark);
        emptySwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        emptySwipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        emptySwipeRefreshLayout.setOnRefreshListener(this);

        emptyContainer = (LinearLayout) sreenView.findViewById(R.id.emptylayout);
        emptyView = new EmptyView(context);
        emptyContainer.addView(emptyView, LAYOUT_PARAMS);
        reloadView = new ReloadView(context);
        emptyContainer.addView(reloadView, LAYOUT_PARAMS);

        listView = (ListViewInside) sreenView.findViewById(R.id.listview);

        footerContainer = inflate.inflate(R.layout.listview_footer_container, null);
        footerMore = footerContainer.findViewById(R.id.listview_footer_more);
        footerLoading = footerContainer.findViewById(R.id.listview_footer_loading);
        footerError = footerContainer.findViewById(R.id.listview_footer_error);
        // The footer is added before setAdapter, because ListView before API 19 rejects footers
        // added after an adapter is set.
        listView.addFooterView(footerContainer);
        listView.setAdapter(adapter);
    }

    /**
     * 设置空白页提示文字
     */
    public void setEmptyText(int txtRes) {
        // emptyView is null until init has run.
        if (emptyView != null) {
            emptyView.setText(App.getAppContext().getResources().getString(txtRes));
        }
    }

    /**
     * 隐藏刷新动画并恢复下拉刷新可用
     */
    public void hideRefreshing() {
        // Re-enables both layouts, undoing the setEnabled(false) that showLoading and
        // showRefreshing apply.
        mSwipeRefreshLayout.setRefreshing(false);
        emptySwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        emptySwipeRefreshLayout.setEnabled(true);
    }

    /**
     * 刷新是否可用
     *
     * @param enable
     */
    public void setRefreshEnable(boolean enable) {
        // Affects only the list's layout; the empty page's layout keeps its own enabled state.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 加载中显示
     */
    public void showLoading() {
        // Runs only when nothing is listed; with items present the call changes nothing, not even
        // currentStatus.
        if (currentList.isEmpty()) {
            // With the cancel flag set, no spinner is shown and currentStatus is left as it was,
            // so the next onDataChanged merges using the earlier status.
            if(!CACEL_REFRESH_LOADINGMORE){
                currentStatus = STATE_REFRESHING;
                mSwipeRefreshLayout.setRefreshing(true);
                // Pulling is disabled while loading so a second refresh cannot start;
                // hideRefreshing turns it back on.
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(false);
            }
            emptyView.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            emptySwipeRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新中显示
     */
    public void showRefreshing() {
        // Unlike showLoading, this runs whether or not items are held, so the next onDataChanged
        // replaces the list.
        currentStatus = STATE_REFRESHING;
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        emptyView.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        emptySwipeRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    /**
     * 显示加载更多 footer
     */
    public void showLoadingMore() {
        // Both branches set STATE_LOADING_MORE, so onDataChanged appends the next page; the cancel
        // flag only hides the loading footer.
        if(!CACEL_REFRESH_LOADINGMORE){
            currentStatus = STATE_LOADING_MORE;
            footerMore.setVisibility(View.GONE);
            footerLoading.setVisibility(View.VISIBLE);
            emptySwipeRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            footerError.setVisibility(View.GONE);
        }else{
            currentStatus = STATE_LOADING_MORE;
            footerMore.setVisibility(View.GONE);
            footerLoading.setVisibility(View.GONE);
            emptySwipeRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            footerError.setVisibility(View.GONE);
        }

    }

    /**
     * 加载被停止
     */
    private void showLoadingStop() {
        // Hides the empty page, including the reload view, and shows the list.
        emptyView.setVisibility(View.GONE);
        emptySwipeRefreshLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示更多 footer
     */
    private void showListMore() {
        // LOADED_MORE falls to the default branch of onDataChanged, so data arriving before
        // showLoadingMore or showRefreshing is called is not merged.
        currentStatus = LOADED_MORE;
        if (currentList.size() == 0) {
            showLoadingStop();
        }
        footerMore.setVisibility(View.VISIBLE);
        emptySwipeRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        footerLoading.setVisibility(View.GONE);
        footerError.setVisibility(View.GONE);
    }

    private void showListLoaded() {
        if (currentList.size() == 0) { // 如果列表为空显示
            // An empty result returns to idle, so the next onDataChanged replaces the contents;
            // the reload view's visibility is not changed here.
            currentStatus = STATE_AIDL;
            emptyView.setVisibility(View.VISIBLE);
            emptySwipeRefreshLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            // STATE_LOADCOMPLETE also falls to the default branch, so later data is ignored until
            // a show method changes the status.
            currentStatus = STATE_LOADCOMPLETE;
            showLoadingStop();
        }
        footerMore.setVisibility(View.GONE);
        footerLoading.setVisibility(View.GONE);
        footerError.setVisibility(View.GONE);
    }

    /**
     * 数据状态变化
     */
    public void onDataChanged(List<T> list, int total) {
        // Example: in STATE_LOADING_MORE with 20 held, a page of 10 and a total of 45 gives a size
        // of 30, and since 45 > 30 the "more" footer is shown; with a total of 30 the list is
        // finished instead.
        switch (currentStatus) {
            case STATE_AIDL:
                currentList.clear();
                currentList.addAll(list);
                currentTotal = total;
                break;
            case STATE_REFRESHING:
                // Either branch ends with the list equal to the new data.
                if(currentList != null && currentList.size() > 0){
                    currentList.clear();
                    currentList.addAll(list);
                    currentTotal = total;
                }else{
                    currentList.addAll(list);
                    currentTotal = total;
                }
                break;
            case STATE_LOADING_MORE:
                currentList.addAll(list);
                currentTotal = total;
                break;
            default:
                break;
        }

        // When the total exceeds the size but the size is 0, for example a total of 5 with an
        // empty page, the empty page is shown rather than the footer.
        int currentSize = currentList.size();
        if (currentTotal > currentSize) {
            //有更多 且 长度不为0 显示点击更多
            if (currentSize != 0) {
                this.showListMore();
            } else{
                this.showListLoaded();
            }
        } else {
            //数据加载完全
            this.showListLoaded();
        }
        // The adapter is notified last, after the list and views have been updated.
        adapter.notifyDataSetChanged();
    }

    /**
     * OnItemClick
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * OnLongItemClick
     */
    public void setOnLongItemClickListener(AdapterView.OnItemLongClickListener longItemClickListener) {
        listView.setOnItemLongClickListener(longItemClickListener);
    }

    /**
     * OnMoreClick
     */
    public void setOnMoreClickListener(OnClickListener listener) {
        // Clicks reach this only while footerMore is visible, which showListMore sets.
        footerMore.setOnClickListener(listener);
    }

    /**
     * ReloadClick
     */
    public void setOnReloadClickListener(OnClickListener listener) {
        reloadView.setOnClickListener(listener);
    }

    /**
     * OnMoreErrorClick
     */
    public void setOnMoreErrorClickListener(OnClickListener listener) {
        footerError.setOnClickListener(listener);
    }

    /**
     * OnScroll 会替换ListView上已设置的滚动监听
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    /**
     * 刷新回调监听器
     */
    public interface OnListViewRefreshListener {
        /**
         * SwipeRefreshLayout onRefresh 回调
         */
        public void onRefresh();
    }

    ;
    /**
     * 刷新回调监听器
     */
    private OnListViewRefreshListener mRefreshListener = null;

    /**
     * 设置刷新回调监听器
     *
     * @param refreshListener
     */
    public void setOnRefreshListener(OnListViewRefreshListener refreshListener) {
        // Passing null stops forwarding.
        this.mRefreshListener = refreshListener;
    }

    /**
     * 刷新动作监听回調
     */
    @Override
    public void onRefresh() {
        // The status is set first, so data loaded by the listener replaces the list instead of
        // being appended to it.
        showRefreshing();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
