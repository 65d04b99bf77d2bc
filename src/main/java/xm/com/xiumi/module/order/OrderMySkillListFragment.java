/*
 * Second skill tab. It inherits the list, the delete menu and the handlers of
 * MySkillOrdersListFragment. It changes only two things: page requests carry the member ID from
 * AccountModule in place of an empty string, and the detail screen is sent SELL.
 */
package xm.com.xiumi.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.module.order.detail.MySkillDetailActivity;
import xm.com.xiumi.module.order.request.GetMySkillOrdersRequest;

public class OrderMySkillListFragment extends MySkillOrdersListFragment{

    /**
     * Obtained when the fragment is constructed; each page request reads the member ID from it
     * afresh.
     */
    private AccountModule accountModule = AccountModule.getModule();

    @Override
    public void sendRequest(int startIndex) {
        GetMySkillOrdersRequest request = new GetMySkillOrdersRequest(mhandler, accountModule.getMemberID(), PAGESIZE, startIndex);
        request.doPostWithJson(GetMySkillOrdersRequest.class.getSimpleName());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the same extra key as the parent, so MySkillDetailActivity reads the bean
        // identically from either tab.
        if(i>=0){
            MySkillOrderBean bean = list.get(i);
            Intent it = new Intent(getActivity(), MySkillDetailActivity.class);
            // Type SELL sets this tab apart from MySkillOrdersListFragment, which sends BUY.
            it.putExtra("type", MySkillDetailActivity.SELL);
            it.putExtra("skillBean", bean);
            getActivity().startActivity(it);
        }
    }
}
