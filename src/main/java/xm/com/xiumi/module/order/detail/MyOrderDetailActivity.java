/*
 * Shows the details of one MyOrderBean passed in the starting Intent and lets the user open the
 * other member's profile or start a chat. onCreate sets the layout, binds the views and configures
 * the toolbar. Then init reads the bean and a BUY or SELL type, chooses the member ID for the
 * profile button, and fills every view. toUserDetail and talk are click handlers wired by the view
 * binder, and both depend on the orderBean and memberID that init stores.
 */
package xm.com.xiumi.module.order.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.order.bean.MyOrderBean;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

public class MyOrderDetailActivity extends BaseActivity {

    /**
     * BUY and SELL are the values accepted in the "type" extra. Any other int leaves memberID
     * empty, so the profile click only shows an error toast.
     */
    public static final int BUY = 0x0101;
    public static final int SELL = 0x0102;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.order_name)
    TextView orderName;
    @Bind(R.id.order_pricesss)
    TextView orderPrice;
    @Bind(R.id.order_createTime)
    TextView orderCreateTime;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.order_address)
    TextView orderAddress;
    @Bind(R.id.order_content)
    TextView orderContent;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex_age)
    TextView sexAge;
    @Bind(R.id.order_skillName)
    TextView orderSkillName;

    private MyOrderBean orderBean;
    /**
     * Starts empty so that toUserDetail can tell when init matched neither type.
     */
    private String memberID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, because binding looks views up in
        // it and fails on any missing required ID.
        setContentView(R.layout.myorder_detail_layout);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("详细");
        init();
    }

    private void init() {
        // The caller must put a MyOrderBean under "orderBean", since init reads its fields without
        // a null check. A missing "type" extra defaults to BUY.
        orderBean = (MyOrderBean) getIntent().getSerializableExtra("orderBean");
        int type = getIntent().getIntExtra("type", BUY);

        // BUY links the profile button to requestmemberid and SELL to memberid. Both checks are
        // separate ifs, but the two constants differ, so at most one applies.
        if (type == BUY) {//买
            memberID = orderBean.requestmemberid;
        }
        if (type == SELL) {//卖
            memberID = orderBean.memberid;
        }

        //设置预约订单需求
        orderName.setText(String.format("预约需求：%s", orderBean.requestname));
        //设置价格
        orderPrice.setText(String.format("价格：%1$s/%2$s", orderBean.price, orderBean.unit));
        //设置创建时间
        String createDateStr = "未知";
        //设置订单时间
        String orderDateStr = "未知";

        // Both timestamps are seconds multiplied by 1000 into milliseconds. postdate is shown as a
        // day only and thedate with time of day, for example "60" becomes 60000 ms. An empty field
        // keeps "未知", and a non-numeric one throws NumberFormatException from parseLong.
        if (StringUtils.isNotEmpty(orderBean.postdate)) {
            long timestamp = Long.parseLong(orderBean.postdate) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            createDateStr = sdf.format(new Date(timestamp));
        }

        if (StringUtils.isNotEmpty(orderBean.thedate)) {
            long timestamp = Long.parseLong(orderBean.thedate) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            orderDateStr = sdf.format(new Date(timestamp));
        }

        orderCreateTime.setText(String.format("创建时间：%s", createDateStr));
        orderAddress.setText(String.format("地址:%s", orderBean.address));
        orderTime.setText(String.format("预约时间：%s", orderDateStr));
        orderContent.setText(orderBean.content);

        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + orderBean.avatar, pic, mOptions);

        name.setText(orderBean.membername);

        Drawable gril = getResources().getDrawable(R.drawable.ic_gender_girl);
        Drawable boy = getResources().getDrawable(R.drawable.ic_gender_man);
        gril.setBounds(0, 0, gril.getMinimumWidth(), gril.getMinimumHeight());
        boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());

        // Sex 1 selects blue and the man icon. Sex 0 and any other value select pink and the girl
        // icon, whose bounds were set above so setCompoundDrawables can draw them.
        switch (orderBean.sex) {
            case 0:
                sexAge.setTextColor(getResources().getColor(R.color.skill_pink));
                sexAge.setCompoundDrawables(gril, null, null, null);
                break;
            case 1:
                sexAge.setTextColor(getResources().getColor(R.color.skill_blue));
                sexAge.setCompoundDrawables(boy, null, null, null);
                break;
            default:
                sexAge.setTextColor(getResources().getColor(R.color.skill_pink));
                sexAge.setCompoundDrawables(gril, null, null, null);
        }

        sexAge.setText(orderBean.age);

        // The skill-name view also shows requestname, the same text as orderName without its
        // prefix.
        orderSkillName.setText(orderBean.requestname);
    }

    @OnClick(R.id.user_layout)
    public void toUserDetail(View view) {
        // An empty memberID means the type matched neither BUY nor SELL, or the chosen bean field
        // was empty, so no profile is opened.
        if (StringUtils.isEmpty(memberID)) {
            ToastUtil.toast("数据异常");
            return;
        }
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("memberid", memberID);
        startActivity(intent);
    }

    @OnClick(R.id.req_detail_chat)
    public void talk(TextView chatTextView) {
        if (orderBean == null) {
            return;
        }
        // The chat partner is identified by the order's mobile field. The chat is refused when
        // that field is empty or equals the logged-in account's mobile.
        String targetID = orderBean.mobile;
        if (TextUtils.isEmpty(targetID)) {
            ToastUtil.toast("获取用户信息错误");
            return;
        }

        if (targetID.equals(AccountModule.getModule().getUserMobile())) {
            ToastUtil.toast("抱歉，自己不可以和自己聊天哦~");
            return;
        }

        // Passes the partner's mobile, the member name as the title, and isGroup false to
        // ChatActivity.
        Intent intent = new Intent();
        intent.putExtra("targetID", targetID);
        intent.putExtra("title", orderBean.membername);
        intent.putExtra("isGroup", false);
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }
}
