package xm.com.xiumi.module.interactivelist;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.module.interactivelist.adapter.ClickGoodAdapter;
import xm.com.xiumi.module.interactivelist.bean.ClickGoodBean;
import xm.com.xiumi.module.interactivelist.request.GetClickGoodRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

/**
 * 点赞列表: the members who liked the skill InteractiveListActivity.id; a row opens the
 * member.
 */
public class ClickGoodListFragment extends AbsListFragment<ClickGoodBean> {
    /**
     * Likes and complaints are both member_skill_pin entries; status "1" is a like (点赞), "2" a
     * complaint (吐槽, TuCaoFragment).
     */
    private static final String STATUS = "1";

    private Handler countHandler = InteractiveListActivity.countHandler(this, mhandler, R.id.intractive_click_text);

    @Override
    public void sendRequest(int pageCurrent) {
        GetClickGoodRequest request = new GetClickGoodRequest(countHandler, InteractiveListActivity.id, pageCurrent, STATUS);
        request.doPostWithJson(GetClickGoodRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<ClickGoodBean> getAdapter() {
        return new ClickGoodAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has id -1.
        if (id != -1) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("memberid", list.get((int) id).pinmemberid);
            getActivity().startActivity(intent);
        }
    }
}
