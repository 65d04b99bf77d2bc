/*
 * Shows one skill order passed in through the launching Intent and lets the user open the other
 * party's profile or start a chat with them. onCreate inflates the layout, binds the views, sets
 * up the toolbar and then calls init. init reads the order bean and the buy/sell type, fills every
 * text and image view, and picks the member ID that toUserDetail uses later. talk relies only on
 * the bean and uses its mobile number as the chat target.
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
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

public class MySkillDetailActivity extends BaseActivity {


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


    /**
     * Values of the "type" extra: BUY makes the skill owner (skillmemberid) the other party, SELL
     * the ordering member (memberid).
     */
    public static final int BUY = 257;
    public static final int SELL = 258;
    @Bind(R.id.order_skillName)
    TextView orderSkillName;

    private MySkillOrderBean skillBean;

    /**
     * Starts empty so that toUserDetail can tell when init matched no type.
     */
    private String memberID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_detail_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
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

        // The launcher must supply a MySkillOrderBean under "skillBean", since every line below
        // reads its fields.
        skillBean = (MySkillOrderBean) getIntent().getSerializableExtra("skillBean");
        // A missing "type" extra counts as BUY; any value other than BUY or SELL leaves memberID
        // empty.
        int type = getIntent().getIntExtra("type", BUY);

        if (type == BUY) memberID =  skillBean.skillmemberid;
        if (type == SELL) memberID =  skillBean.memberid;


        orderName.setText(String.format("预约技能：%s",skillBean.skillname));
        orderPrice.setText(String.format("价格：%1$s/%2$s",skillBean.price, skillBean.unit));


        String createDateStr;
         if(StringUtils.isNotEmpty(skillBean.postdate)){
             // postdate holds seconds as a decimal string, and multiplying by 1000 gives the
             // milliseconds Date expects, e.g. "1500000000" becomes 1500000000000.
             long lt = Long.parseLong(skillBean.postdate)*1000;
             SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
             createDateStr = formatter.format(new Date(lt));
         }else {
             createDateStr = "未知";
         }


        String orderDateStr;

        if(StringUtils.isNotEmpty(skillBean.thedate)){
            // Same seconds-to-milliseconds step as postdate, but the appointment time keeps hours,
            // minutes and seconds.
            long lt = Long.parseLong(skillBean.thedate)*1000;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            orderDateStr = formatter.format(new Date(lt));
        }else {
            orderDateStr = "未知";
        }

        orderCreateTime.setText(String.format("创建时间：%s", createDateStr));
        orderAddress.setText(String.format("地址:%s", skillBean.address));
        orderTime.setText(String.format("预约时间：%s",orderDateStr));
        orderContent.setText(skillBean.content);

        // avatar is a path appended to the YXT_SERVICE base address from Global; mOptions is
        // inherited from BaseActivity.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + skillBean.avatar, pic, mOptions);
        name.setText(skillBean.membername);

        Drawable iconW = getResources().getDrawable(R.drawable.ic_gender_girl);
        Drawable iconM = getResources().getDrawable(R.drawable.ic_gender_man);
        // setCompoundDrawables draws nothing without bounds, so each icon is first sized to its
        // minimum width and height.
        iconW.setBounds(0, 0, iconW.getMinimumWidth(), iconW.getMinimumHeight());
        iconM.setBounds(0, 0, iconM.getMinimumWidth(), iconM.getMinimumHeight());

        // Sex 1 gets the blue male icon; 0 and every other value get the pink female icon.
        switch (skillBean.sex) {
            case 0: //女
                sexAge.setTextColor(getResources().getColor(R.color.skill_pink));
                sexAge.setCompoundDrawables(iconW, null, null, null);
                break;
            case 1:
                sexAge.setTextColor(getResources().getColor(R.color.skill_blue));
                sexAge.setCompoundDrawables(iconM, null, null, null);
                break;
            default:
                sexAge.setTextColor(getResources().getColor(R.color.skill_pink));
                sexAge.setCompoundDrawables(iconW, null, null, null);
                break;
        }
        sexAge.setText(skillBean.age);
        orderSkillName.setText(skillBean.skillname);
    }


    @OnClick(R.id.user_layout)
    public void toUserDetail(View v){
        // memberID is empty when init saw neither BUY nor SELL, and then a toast replaces
        // navigation.
        if(StringUtils.isEmpty(memberID)){
            ToastUtil.toast("数据异常");
        }else {
            Intent intent = new Intent(this,UserDetailActivity.class);
            intent.putExtra("memberid",memberID);
            startActivity(intent);
        }
    }

    @OnClick(R.id.req_detail_chat)
    public void talk(TextView v){
        if(skillBean != null){
            // The chat target is the other party's mobile number; comparing it with the signed-in
            // user's mobile stops a user from chatting with themselves.
            String rongID = skillBean.mobile;
            if (TextUtils.isEmpty(rongID)) {
                ToastUtil.toast("获取用户信息错误");
                return;
            }
            if (rongID.equals(AccountModule.getModule().getUserMobile())) {
                ToastUtil.toast("抱歉，自己不可以和自己聊天哦~");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("targetID", rongID);
            intent.putExtra("title", skillBean.membername);
            // false asks ChatActivity for a one-to-one conversation, titled with the member's
            // name.
            intent.putExtra("isGroup", false);
            intent.setClass(this, ChatActivity.class);
            startActivity(intent);
        }

    }

}
