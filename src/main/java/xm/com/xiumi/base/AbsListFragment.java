/*
 * Base fragment for paged lists built on SwipeRefreshLoadingListView, with pull-to-refresh and
 * load-more triggered either by scrolling to the end or by a more button. Subclasses supply the
 * adapter and sendRequest, which posts its reply to mhandler. The handler shows the data, advances
 * pageIndex only when a page succeeds, and clears requesting. requesting keeps the triggers to one
 * request at a time, and refreshDue lets a refresh made during a later-page load discard that
 * reply.
 */
package xm.com.xiumi.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.widget.listview.SwipeRefreshLoadingListView;

/**
 * @param <T>
 * 基本列表的Fragment的基类，使用该类型，布局中必须包含
 * base_listview_layout的内容（pullloadinglistview），子类必须
 * 通过getAdapter将使用的适配器传入，否则会报错。
 */
public abstract class AbsListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

	public static final int PAGESIZE = 10;
	protected SwipeRefreshLoadingListView<T> listView;
	protected AbsAdapter<T> adapter;
	/**
	 * Passed to setCacelRefreshLoad when the view is built, so subclasses must set it before
	 * onCreateView.
	 */
	protected boolean cacel = false;
	protected int pageSize = PAGESIZE;
	protected int pageIndex = 1;
	/**
	 * Total row count from the last successful reply; more pages are requested only while it
	 * exceeds list.size().
	 */
	protected int total = 0;
	protected ArrayList<T> list = new ArrayList<>();
	private View view = null;

	/**
	 * True from a sendRequest made here until mhandler handles a reply, so the scroll, more and
	 * refresh triggers have at most one request pending at a time.
	 */
	protected boolean requesting = false;

	/**
	 * Set by a refresh made while a later page is still loading: that page's reply is dropped and
	 * page 1 requested in its place.
	 */
	protected boolean refreshDue = false;

    protected Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
			// Example: page 3 is loading when the user refreshes, so refreshDue is set and
			// pageIndex becomes 1 with nothing sent. The page 3 reply is then dropped here and
			// page 1 is requested, with requesting still true. The page 1 reply is handled
			// normally and leaves pageIndex at 2.
			if (refreshDue) {
				refreshDue = false;
				sendRequest(pageIndex);
				return;
			}
			// Every code but 10 shows an empty result and leaves pageIndex unchanged, so the next
			// trigger asks for the same page again; -10 also toasts a parse error.
			switch(msg.what){
				case -19:
					listView.onDataChanged(new ArrayList<T>(), 0);
					break;
				case -18:
					listView.onDataChanged(new ArrayList<T>(), 0);
					break;
				case -10:
					listView.onDataChanged(new ArrayList<T>(), 0);
					ToastUtil.toast(App.getAppContext().getResources().getString(R.string.error_parsedata));
					break;
				case 10:
					ArrayList<T> datalist = (ArrayList)msg.obj;
					total = msg.arg1;
					listView.onDataChanged(datalist, total);
					// pageIndex moves on only after a page arrives successfully.
					pageIndex ++;
					break;
				case 30:
					listView.onDataChanged(new ArrayList<T>(), 0);
					break;
				default:
					break;
			}
            // Cleared for every reply that is not dropped, unknown codes included.
            requesting = false;
			listView.hideRefreshing();
        }
    };

	/**
	 * 列表的layout，如果在子类中没有改动，默认为base_listview_layout，
	 * 如果需要改动，在子类中赋值即可。
	 */
	protected int layout = R.layout.base_listview_layout;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(layout, container, false);
		ButterKnife.bind(this, view);
		listView = (SwipeRefreshLoadingListView<T>) view
				.findViewById(R.id.pullloadinglistview);
		listView.setCacelRefreshLoad(cacel);
		adapter = getAdapter();
		// The fragment, the adapter and the list view all work on the same list instance.
		adapter.setList(list);
		listView.init(list, 0, adapter);
		// Fragment fields outlive the view, so when the view is rebuilt with rows already kept, no
		// request is made and those rows are shown instead.
		if (list != null && list.size() <= 0) {
			listView.showLoading();
			this.pageIndex = 1;
			sendRequest(pageIndex);
			requesting = true;
		}
		if (total > list.size()) {

			List<T> templist = new ArrayList<T>();
			templist.addAll(list);
			listView.onDataChanged(templist, total);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			boolean isLastRow = false;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with total 25 and 20 rows after two pages, pageIndex is 3. Stopping the
				// scroll at the last row shows the loading footer and requests page 3 unless a
				// request is already pending.
				if (isLastRow
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& total > list.size()) {
					listView.showLoadingMore();
					if (!requesting) {
						sendRequest(pageIndex);
						requesting = true;
					}
					isLastRow = false;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& totalItemCount > 0) {
					isLastRow = true;
				}
				// getChildAt counts visible children, not adapter positions, but firstView is
				// examined only when firstVisibleItem is 0, where the two match. A missing child
				// counts as being at the top, so pull-to-refresh is enabled only at the very top
				// of the list.
				View firstView = view.getChildAt(firstVisibleItem);
				if (firstVisibleItem == 0
						&& (firstView == null || firstView.getTop() == 0)) {
					listView.setRefreshEnable(true);
				} else
					listView.setRefreshEnable(false);

			}
		});
		listView.setOnRefreshListener(new SwipeRefreshLoadingListView.OnListViewRefreshListener() {
			@Override
			public void onRefresh() {
				listView.showRefreshing();
				// A pending first page serves as the refresh; a pending later page is replaced by
				// page 1 when its reply arrives.
				if (requesting && pageIndex > 1) refreshDue = true;
				pageIndex = 1;
				if (!requesting) {
					sendRequest(pageIndex);
					requesting = true;
				}
			}
		});

		listView.setOnMoreClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The more button does nothing once list.size() has reached total.
				if(list.size() < total)
				{
					listView.showLoadingMore();
					if (!requesting) {
						sendRequest(pageIndex);
						requesting = true;
					}

				}
			}
		});
		listView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Does nothing until onCreateView has set listView.
	 */
	public void setEmptyText(int txtRes)
	{
		if(listView != null)
		{
			listView.setEmptyText(txtRes);
		}
	}
	@Override
	public void onDestroyView() {
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	/**
	 * 一定要在子类中将具体数据适配器传入，否则报错。
	 * 父类在onCreateView中会调用。
	 * @return
	 */
	public abstract AbsAdapter<T> getAdapter();

	/**
	 * 子类需要在其中实现从网络获取数据的方法，获取到数据之后，异步给mhandler发
	 * 消息，msg.obj为数据集，msg.arg1为请求的数据总数。
	 * @param pageCurrent
	 */
	public abstract void sendRequest(int pageCurrent);


}
