package xm.com.xiumi.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.module.order.detail.MySkillDetailActivity;
import xm.com.xiumi.module.order.request.GetMySkillOrdersRequest;

/**
 * Inherits the skill list and delete flow, and only changes the request filter and the detail
 * type.
 */
public class OrderMySkillListFragment extends MySkillOrdersListFragment{

    private AccountModule accountModule = AccountModule.getModule();

    @Override
    public void sendRequest(int startIndex) {
        // Filters by the logged-in member ID; the parent sends an empty string.
        GetMySkillOrdersRequest request = new GetMySkillOrdersRequest(mhandler, accountModule.getMemberID(), 10, startIndex);
        request.doPostWithJson(GetMySkillOrdersRequest.class.getSimpleName());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(i>=0){
            MySkillOrderBean bean = (MySkillOrderBean) list.get(i);
            Intent it = new Intent(getActivity(), MySkillDetailActivity.class);
            // Type 258 sets this tab apart from MySkillOrdersListFragment, which sends 257.
            it.putExtra("type", 258);
            it.putExtra("skillBean", bean);
            getActivity().startActivity(it);
        }
    }
}
