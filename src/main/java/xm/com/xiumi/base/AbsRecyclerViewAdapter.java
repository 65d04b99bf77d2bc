/*
 * Base RecyclerView adapter that shows the item list followed by one footer row. getItemCount adds
 * one row for the footer, and getItemViewType marks the last position as that footer. Subclasses
 * create and bind both row types, and they can call initFootView to show the footer's loading view
 * when the state set through setCurrentDataState is -4. The constructor loads two Roboto typefaces
 * from assets for subclasses to use and keeps the click listener for them to call.
 */
package xm.com.xiumi.base;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;

/**
 * RecyclerView基类适配器
 * 
 * @param <T>
 */
public abstract class AbsRecyclerViewAdapter<T> extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Typeface robotoRegular = null;
	protected Typeface robotoLight = null;

	protected LayoutInflater mInflater = null;
	public static final int TYPE_ITEM = 2;
	public static final int TYPE_FOOTERVIEW = 3;
	protected Context mContext = null;
	protected OnItemClickListener mOnItemClickListener = null;
	protected List<T> mList = new ArrayList<T>();
	/**
	 * Footer state set from outside; it is -1 until set, and initFootView acts only on -4.
	 */
	protected int currentState = -1;

	public AbsRecyclerViewAdapter(Context ctx) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		// Typefaces are created once per adapter and need both font files present in assets.
		this.robotoRegular = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Regular.ttf");
		this.robotoLight = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Light.ttf");
	}

	public void setList(List<T> mList) {
		// Stores the caller's list reference itself, so later changes the caller makes to that
		// list appear here once the adapter is notified.
		this.mList = mList;
	}
	
	public void setCurrentDataState(int state){
		this.currentState = state;
	}

	public static interface OnItemClickListener {
		public void click(int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		// Example: 5 items give 6 rows (positions 0 to 4 are items, 5 is the footer); an empty or
		// null list gives 1 row, the footer alone.
		return (mList != null && mList.size() > 0) ? mList.size() + 1 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer; every other position is an item.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTERVIEW;
		} else {
			return TYPE_ITEM;
		}
	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {


		//基类获取更多的布局
		public View listview_footer_more;
		public View listview_footer_loading;
		public View listview_footer_error;


		public FooterViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			listview_footer_more = view.findViewById(R.id.listview_footer_more);
			listview_footer_loading = view.findViewById(R.id.listview_footer_loading);
			listview_footer_error = view.findViewById(R.id.listview_footer_error);

		}
	}

	protected void initFootView(FooterViewHolder holder) {

		// State -4 shows only the loading view; every other state hides all three footer views.
		if (currentState == -4) {
			holder.listview_footer_error.setVisibility(View.GONE);
			holder.listview_footer_loading.setVisibility(View.VISIBLE);
			holder.listview_footer_more.setVisibility(View.GONE);

		} else {//默认隐藏
			holder.listview_footer_error.setVisibility(View.GONE);
			holder.listview_footer_loading.setVisibility(View.GONE);
			holder.listview_footer_more.setVisibility(View.GONE);
		}
	}
}
