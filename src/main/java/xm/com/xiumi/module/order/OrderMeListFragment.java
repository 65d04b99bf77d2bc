/*
 * Second demand tab. It reuses the list, the long-press delete menu and the handlers of
 * MyOrderListFragment. Only two things differ: the page request carries the member ID from
 * AccountModule instead of an empty string, and the detail screen is sent SELL.
 */
package xm.com.xiumi.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.order.bean.MyOrderBean;
import xm.com.xiumi.module.order.detail.MyOrderDetailActivity;
import xm.com.xiumi.module.order.request.GetMyOrdersRequest;

public class OrderMeListFragment extends MyOrderListFragment{

    /**
     * Fetched once when the fragment is constructed; getMemberID is called again on each page
     * request.
     */
    private AccountModule accountModule = AccountModule.getModule();

    @Override
    public void sendRequest(int startIndex) {
        GetMyOrdersRequest request = new GetMyOrdersRequest(mhandler, accountModule.getMemberID(), PAGESIZE, startIndex);
        request.doPostWithJson(GetMyOrdersRequest.class.getSimpleName());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Same bounds check and extra key as the parent, so MyOrderDetailActivity finds the bean
        // the same way from either tab.
        if(i>=0){
            MyOrderBean bean = list.get(i);
            Intent it = new Intent(getActivity(), MyOrderDetailActivity.class);
            // Type SELL tells MyOrderDetailActivity this came from this tab, where the parent sends
            // BUY.
            it.putExtra("type", MyOrderDetailActivity.SELL);
            it.putExtra("orderBean", bean);
            getActivity().startActivity(it);
        }
    }
}
