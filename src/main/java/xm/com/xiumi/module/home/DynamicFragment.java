/*
 * Shows a paged recycler list of dynamic entries and opens a skill detail screen when an item is
 * tapped. The base fragment calls sendRequest with a page index. This class drops a call for the
 * same index it requested last, so scrolling repeatedly onto the same page does not post duplicate
 * requests. clearList resets that memory and the page counter before reloading.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xm.com.xiumi.base.AbsRecyclerFragment;
import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.module.home.adapter.DynamicAdapter;
import xm.com.xiumi.module.home.bean.DynamicRequestBean;
import xm.com.xiumi.module.home.request.GetDynamicRequest;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;

public class DynamicFragment extends AbsRecyclerFragment<DynamicRequestBean> {
    /**
     * Intent extra key under which the tapped entry's id reaches SkillItemDetailActivity.
     */
    public static final String SKILLID = "SkillId";
    /**
     * Remembers the last requested index. Because it starts at 0, a first request for index 0
     * would be skipped, while index 1 goes through.
     */
    private int lastStartIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void sendRequest(int startIndex) {
        Log.e("STARTINDEX", "当前请求ID： " + startIndex);
        // Example: calls with 1, 1, then 2 post only two requests, one for page 1 and one for page
        // 2.
        if (lastStartIndex != startIndex) {
            GetDynamicRequest request = new GetDynamicRequest(startIndex, mhandler);
            request.doPostWithJson(GetDynamicRequest.class.getSimpleName());
            lastStartIndex = startIndex;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), SkillItemDetailActivity.class);
        intent.putExtra(SKILLID, list.get(position).id);
        getActivity().startActivity(intent);
    }

    @Override
    public AbsRecyclerViewAdapter<DynamicRequestBean> getAdapter() {
        return new DynamicAdapter(getActivity());
    }

    public void clearList() {
        list.clear();
        // Resetting to 0 before requesting page 1 matters. If the old value were still 1, the
        // duplicate check would swallow the reload.
        lastStartIndex = 0;
        pageIndex = 1;
        sendRequest(pageIndex);
        Log.e("REFRESH", "刷新");
        mAdapter.notifyDataSetChanged();
    }
}
