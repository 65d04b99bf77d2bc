/*
 * Turns the pull-to-refresh list into a grid. init keeps the adapter and column count and then
 * hands over to the parent's init. The layout manager built from those two fields gives footer
 * items a whole row and every other item one column.
 */
package xm.com.xiumi.widget.gridview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import java.util.List;

import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.widget.listview.SwipeRefreshRecyclerView;

/**
 * 具有下拉刷新、上拉加载更多的网格：SwipeRefreshRecyclerView换成网格布局，
 * 列数由init的span指定，footer占满一行。
 */
public class SwipeRefreshGridView<T> extends SwipeRefreshRecyclerView<T> {

    private AbsRecyclerViewAdapter mAdapter;
    private int span;

    public SwipeRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(AbsRecyclerViewAdapter adapter, List<T> list, int span) {
        this.mAdapter = adapter;
        // mAdapter and span are stored before the parent's init runs, because createLayoutManager
        // and its lookup read both.
        this.span = span;
        init(adapter, list);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
        // footer（最后一项）占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With span 3, the footer type returns 3 and fills its own row, while every other
                // item returns 1 and takes one of the three columns.
                return mAdapter.getItemViewType(position) == AbsRecyclerViewAdapter.TYPE_FOOTERVIEW ? span : 1;
            }
        });
        return gridLayoutManager;
    }
}
