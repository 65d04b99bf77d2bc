package xm.com.xiumi.module.home.order;

import android.os.Handler;

import xm.com.xiumi.module.home.request.CreateOrderRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.detail.skillbook.SkillBookActivity;

/**
 * Desc：预约需求. The booking form, sent with CreateOrderRequest as an order taking the requirement
 * in extra "id".
 */
public class RequireOrderActivity extends SkillBookActivity {

    @Override
    protected void send(String address, String content, String thedate, Handler handler) {
        CreateOrderRequest request = new CreateOrderRequest(handler, getIntent().getStringExtra("id"),
                AccountModule.getModule().getUserMobile(), address, content, thedate);
        request.doPostWithJson(CreateOrderRequest.class.getSimpleName());
    }
}
