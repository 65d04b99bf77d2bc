package xm.com.xiumi.module.interactivelist;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.module.interactivelist.adapter.TuCaoAdapter;
import xm.com.xiumi.module.interactivelist.bean.TuCaoBean;
import xm.com.xiumi.module.interactivelist.request.GetTuCaoRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

/**
 * 吐槽列表: the members who complained about the skill InteractiveListActivity.id; a row opens
 * the member.
 */
public class TuCaoFragment extends AbsListFragment<TuCaoBean> {
    /**
     * Likes and complaints are both member_skill_pin entries; status "2" is a complaint (吐槽),
     * "1" a like (点赞, ClickGoodListFragment).
     */
    private static final String STATUS = "2";

    private Handler countHandler = InteractiveListActivity.countHandler(this, mhandler, R.id.intractive_tuCao_text);

    @Override
    public void sendRequest(int pageCurrent) {
        GetTuCaoRequest request = new GetTuCaoRequest(countHandler, InteractiveListActivity.id, pageCurrent, STATUS);
        request.doPostWithJson(GetTuCaoRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<TuCaoBean> getAdapter() {
        return new TuCaoAdapter(getActivity(), mhandler);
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
