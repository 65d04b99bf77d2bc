/*
 * Lists, page by page through AbsListFragment, the members keeping the skill whose id
 * InteractiveListActivity.id holds. Each page request reports to countHandler, and tapping a row
 * opens that member's detail screen.
 */
package xm.com.xiumi.module.interactivelist;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.module.interactivelist.adapter.CollectAdapter;
import xm.com.xiumi.module.interactivelist.bean.CollectBean;
import xm.com.xiumi.module.interactivelist.request.GetCollectRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

/**
 * 收藏列表: the members who keep the skill InteractiveListActivity.id as a favourite; a row
 * opens the member.
 */
public class CollectListFragment extends AbsListFragment<CollectBean> {

    /**
     * The request reports to this handler instead of mhandler.
     * InteractiveListActivity.countHandler builds it from this fragment, mhandler and the id of
     * the collect count text.
     */
    private Handler countHandler = InteractiveListActivity.countHandler(this, mhandler, R.id.intractive_collect_text);

    @Override
    public void sendRequest(int pageCurrent) {
        GetCollectRequest request = new GetCollectRequest(countHandler, InteractiveListActivity.id, pageCurrent);
        request.doPostWithJson(GetCollectRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<CollectBean> getAdapter() {
        return new CollectAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has id -1.
        if (id != -1) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            // The row id is used as the index into list, and that entry's memberid names the
            // member to show.
            intent.putExtra("memberid", list.get((int) id).memberid);
            getActivity().startActivity(intent);
        }
    }
}
