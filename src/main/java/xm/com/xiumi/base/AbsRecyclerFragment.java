/*
 * Base fragment for a paged, pull-to-refresh list, where subclasses supply the adapter, the item
 * click handling and a sendRequest that fetches one page. It inflates a layout holding a
 * SwipeRefreshRecyclerView, hands it the adapter and the shared list, and wires the refresh,
 * load-more, reload and click callbacks into sendRequest or onItemClick. Results come back as
 * Messages to mhandler, which passes each page to the view and advances pageIndex. A subclass's
 * request therefore posts to mhandler with what 10 (items in obj, total in arg1), or -10 when the
 * response cannot be parsed.
 */
package xm.com.xiumi.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.widget.listview.SwipeRefreshRecyclerView;

/**
 * RecyclerView的fragment基类
 * 
 * @param <T>
 */
public abstract class AbsRecyclerFragment<T> extends BaseFragment {

	protected SwipeRefreshRecyclerView mSwiperefreshRecyclerView;
	/**
	 * Page size for subclasses to use when building a request.
	 */
	protected int pageSize = 10;
	/**
	 * 1-based index of the next page to request; reset to 1 on refresh and reload, and incremented
	 * only after a page arrives in mhandler.
	 */
	protected int pageIndex = 1;
    /**
     * Total item count reported by the last successful response (msg.arg1), passed on to the view
     * with each page.
     */
    protected int total = 0;

	/**
	 * Backing list handed to the view through init; it outlives view recreation, which is why
	 * onCreateView skips the first request when it already holds items.
	 */
	protected ArrayList<T> list = new ArrayList<T>();
	protected AbsRecyclerViewAdapter<T> mAdapter = null;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_recyclerview_layout,
				container, false);

		mSwiperefreshRecyclerView = (SwipeRefreshRecyclerView) view
				.findViewById(R.id.swiperefreshrecyclerview);
		// The adapter is created once and reused if the view is recreated.
		if(mAdapter == null)
			mAdapter = this.getAdapter();
		mSwiperefreshRecyclerView.init(mAdapter,list);

		mSwiperefreshRecyclerView.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void click(int position) {
				onItemClick(position);
			}
		});
		mSwiperefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1 and empties the list before requesting, so the
				// first page replaces the old items instead of being appended.
				pageIndex = 1;
				list.clear();
				sendRequest(pageIndex);
			}


		});
		mSwiperefreshRecyclerView
				.setOnLastItemVisibleListener(new SwipeRefreshRecyclerView.LastItemVisibleListener() {

					@Override
					public void lastItemVisible() {
						// Shows the footer loading state, then requests pageIndex, which already
						// points one past the last page received.
						mSwiperefreshRecyclerView.loadingMore();
                        sendRequest(pageIndex);
					}
				});


		mSwiperefreshRecyclerView
				.setOnReloadClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reload restarts from page 1 but leaves the list as it is.
						pageIndex = 1;
						sendRequest(pageIndex);
					}
				});

		// On first display this fetches page 1; when items remain from an earlier view, it only
		// stops the refresh indicator.
		if (list.size() <= 0) {
			sendRequest(pageIndex);
		} else {
			mSwiperefreshRecyclerView.hideRefreshing();
		}

		return view;
	}

	protected Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
                // Success: pageIndex advances only here, so after pages 1 and 2 arrive it is 3,
                // and a failed request is retried at the same page.
                case 10:
                    ArrayList<T> datalist = (ArrayList<T>) msg.obj;
                    total = msg.arg1;
                    mSwiperefreshRecyclerView.onDataChanged(datalist, total, true);
                    pageIndex++;

                    break;

				// Parse failure only shows a toast; pageIndex and the list stay unchanged.
				case -10:
					Toast.makeText(App.getAppContext(), R.string.error_parsedata,
							Toast.LENGTH_SHORT).show();
					break;
			}
			// Runs for every message, so the refresh indicator stops on success, failure or any
			// other what code.
			mSwiperefreshRecyclerView.hideRefreshing();
		}
	};


	public abstract void sendRequest(int pagecurrent); //发送请求

	public abstract void onItemClick(int position); //条目的点击事件

	public abstract AbsRecyclerViewAdapter<T> getAdapter(); //创建adapter

}
