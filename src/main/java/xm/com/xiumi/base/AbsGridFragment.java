/*
 * Base fragment for paged grids. onCreateView binds the layout, takes the subclass adapter and
 * starts the SwipeRefreshGridView with the shared list and span. It then wires item click,
 * pull-to-refresh, last-item and reload listeners, and requests page 1. Subclasses fetch data in
 * sendRequest and post the reply to mhandler: what 10 carries a page in obj with the total in
 * arg1, and the listed error codes deliver an empty result.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.widget.gridview.SwipeRefreshGridView;

public abstract class AbsGridFragment<T> extends BaseFragment {

	@Bind(R.id.swiperefreshgridview)
	protected SwipeRefreshGridView mSwiperefreshGridview;

	protected int pageSize = 10;
	/**
	 * Holds the next page to request; every sendRequest call in this class passes the current
	 * value and then increments it.
	 */
	protected int pageIndex = 1;
	protected int total = 0;
	protected int span = 2;
	protected ArrayList<T> list = new ArrayList<>();
	protected AbsRecyclerViewAdapter<T> mAdapter = null;

	protected Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes -19, -18, -10 and 30 all show an empty result and step pageIndex back, undoing
			// the increment made when the request was sent, so the same page is asked for next
			// time; -10 also shows a parse-error toast.
			switch(msg.what){
				case -19:
					mSwiperefreshGridview.onDataChanged(new ArrayList<T>(), 0, false);
					pageIndex --;
					break;
				case -18:
					mSwiperefreshGridview.onDataChanged(new ArrayList<T>(), 0, false);
					pageIndex --;
					break;
				case -10:
					mSwiperefreshGridview.onDataChanged(new ArrayList<T>(), 0, false);
					pageIndex --;
					Toast.makeText(App.getAppContext(), R.string.error_parsedata, Toast.LENGTH_SHORT).show();
					break;
				case 10:
					// Unchecked cast: msg.obj must be an ArrayList of T.
					ArrayList<T> datalist = (ArrayList)msg.obj;
					total = msg.arg1;
					mSwiperefreshGridview.onDataChanged(datalist, total, true);
					break;
				case 30:
					mSwiperefreshGridview.onDataChanged(new ArrayList<T>(), 0, false);
					pageIndex --;
					break;
				default:
					break;
			}
			// Runs for every message, unknown codes included.
			mSwiperefreshGridview.hideRefreshing();
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_gridview_layout, container, false);
		ButterKnife.bind(this, view);
		mAdapter = getAdapter();
		mSwiperefreshGridview.init(mAdapter, list, span);

		mSwiperefreshGridview.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void click(int position) {
				onItemClick(position);
			}
		});

		mSwiperefreshGridview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh starts over by emptying the shared list and requesting page 1, which
				// leaves pageIndex at 2.
				pageIndex = 1;
				list.clear();
				sendRequest(pageIndex++);
			}
		});

		mSwiperefreshGridview.setOnLastItemVisibleListener(new SwipeRefreshGridView.LastItemVisibleListener() {
			@Override
			public void lastItemVisible() {
				mSwiperefreshGridview.loadingMore();
				sendRequest(pageIndex++);
			}
		});

		mSwiperefreshGridview.setOnReloadClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload asks for page 1 again, but unlike refresh it leaves the list as it is.
				pageIndex = 1;
				sendRequest(pageIndex++);
			}
		});

		// The first request is made inside onCreateView, so subclass state used by sendRequest
		// must be ready by then.
		sendRequest(pageIndex++);

		return view;
	}

	/**
	 * supply adapter to show data
	 */
	public abstract AbsRecyclerViewAdapter<T> getAdapter();

	public abstract void onItemClick(int position);

	/**
	 * supply request data from server
	 * @param pageIndex
	 */
	public abstract void sendRequest(int pageIndex);

}
