/*
 * Shows a paged recycler list of hot-skill members and opens a member's detail screen on tap.
 * Unlike DynamicFragment, sendRequest has no duplicate check, so every call posts a request.
 * claerList resets paging to page 1 and reloads.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xm.com.xiumi.base.AbsRecyclerFragment;
import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.module.home.adapter.HotSkillAdapter;
import xm.com.xiumi.module.home.request.HotSkillRequest;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

public class HotSkillListFragmentNew extends AbsRecyclerFragment<NearBean> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void sendRequest(int startIndex) {
        HotSkillRequest request = new HotSkillRequest(startIndex, mhandler);
        request.doPostWithJson(HotSkillRequest.class.getSimpleName());
    }

    @Override
    public void onItemClick(int position) {
        NearBean bean = list.get(position);
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        // Both the entry id and the member id are passed, under the keys "ID" and "memberid".
        intent.putExtra("ID", bean.id);
        intent.putExtra("memberid", bean.memberid);
        getActivity().startActivity(intent);
        // Passing 0 for both animations switches off the transition when the detail screen opens.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public AbsRecyclerViewAdapter<NearBean> getAdapter() {
        return new HotSkillAdapter(getActivity());
    }

    public void claerList() {
        // The list is cleared and the adapter notified, so the old rows disappear. pageIndex goes
        // back to 1 so the following loads start from the first page again.
        list.clear();
        pageIndex = 1;
        sendRequest(pageIndex);
        mAdapter.notifyDataSetChanged();
    }
}
