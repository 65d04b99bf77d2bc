/*
 * Shows one skill listing, loaded by the "ID" extra. onCreate sets up the layout, the toolbar and
 * the avatar click, sends the detail request and shows a progress dialog. The response arrives as
 * a Message on handler. On success (what 10) it parses the JSON into info and shareBean and fills
 * the views. On failure (what -10) it disables booking and shows a toast, and either way the
 * dialog is dismissed. Booking, chatting and favouriting all read info, so each one does nothing
 * until the detail has loaded, and each refuses when the skill's member is the logged-in user.
 */
package xm.com.xiumi.module.near.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.detail.skillbook.SkillBookActivity;
import xm.com.xiumi.module.near.domain.SkillDetailInfo;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.near.request.SkillDetailRequest;
import xm.com.xiumi.share.ShareModule;
import xm.com.xiumi.share.bean.ShareBean;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.Utils;

public class SkillDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.btnbook)
    protected Button btnbook;

    @Bind(R.id.skillname)
    TextView skillname;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.price)
    TextView price;

    @Bind(R.id.skill_detail_share)
    TextView share;

    @Bind(R.id.headpic)
    ImageView headpic;

    @Bind(R.id.tv_membername)
    TextView tvMembername;

    @Bind(R.id.tv_age_sex)
    TextView tvAgeSex;

    @Bind(R.id.tv_distance)
    TextView tvDistance;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.skill_detail_fav_icon)
    TextView tvFavIcon;

    @Bind(R.id.req_detail_chat)
    protected TextView btnChat;

    /**
     * Stays null until a successful detail response is parsed; every click handler that reads it
     * checks for null first.
     */
    private SkillDetailInfo info = null;

    Handler handler;

    private String membername;
    
    /**
     * Filled from the "share" object of the detail response; while it is null, share falls back to
     * the no-argument share call.
     */
    private ShareBean shareBean;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skill_detail_layout);
        ButterKnife.bind(this);
        
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("技能详情");

        // handler is already assigned here, because the instance initializer below runs while the
        // activity is constructed, before onCreate.
        sendDetailRequest();

        // The dialog is created after the request is sent and shown only at the end of onCreate;
        // handler dismisses it only if it is showing.
        initProgressDialog("加载中");

        headpic.setOnClickListener(new View.OnClickListener() {//点击用户头像

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SkillDetailActivity.this, PicViewActivity.class);
                ArrayList<String> list = new ArrayList<>();
                // Before the detail arrives, info is null and the viewer receives an empty array.
                // After that it receives the raw avatar value, without the "YXT_SERVICE" prefix
                // that the image loader adds.
                if (SkillDetailActivity.this.info != null) {
                    list.add(info.avatar);
                }
                intent.putExtra("picview_res", list.toArray(new String[list.size()]));
                startActivity(intent);
            }
        });

        mProgressDialog.show();
    }

    @OnClick(R.id.btnbook)
    public void book(Button book) {
        if (info != null && !info.memberid.equals(AccountModule.getModule().getMemberID())) {  //是自己 不能预约
            Intent intent = new Intent(this, SkillBookActivity.class);
            // Forwards the same "ID" extra this screen was opened with, not a value from info.
            intent.putExtra("ID", getIntent().getStringExtra("ID"));
            startActivity(intent);
        }
    }

    @OnClick(R.id.req_detail_chat)
    public void talk(TextView chat) {
        if (info != null) {
            // The member's mobile value serves as the chat target id. An empty value stops here
            // with a toast, before the self-check below is reached.
            String targetID = info.mobile;
            if (TextUtils.isEmpty(targetID)) {
                ToastUtil.toast("获取用户信息错误");
                return;
            }

            if (!info.memberid.equals(AccountModule.getModule().getMemberID())) {  //是自己 不能聊天
                Intent intent = new Intent();
                intent.putExtra("targetID", targetID);
                intent.putExtra("title", info.membername);
                intent.putExtra("isGroup", false);
                intent.setClass(SkillDetailActivity.this, ChatActivity.class);
                startActivity(intent);
            }
        }
    }


    private ShareModule shareModule = ShareModule.getModule();
    @OnClick(R.id.skill_detail_share)
    public void share(View view) {
        if(shareBean !=null){
            // The pic value gets the "YXT_SERVICE" property prepended, just as the avatar does in
            // the response handler.
            shareModule.share(shareBean.title, shareBean.url , Global.getProperty("YXT_SERVICE") + shareBean.pic);
        }else{
            shareModule.share();
        }
    }

    @OnClick(R.id.skill_detail_fav_icon)
    public void favourite(View view) {
        if (info != null && !info.memberid.equals(AccountModule.getModule().getMemberID())) {  //是自己 不能收藏
            // The icon below switches to the focused image right away, without waiting for
            // favHandler to report the result.
            CreateFavouriteRequest request = new CreateFavouriteRequest(info.memberid, favHandler);
            request.doPostWithJson(CreateFavouriteRequest.class.getSimpleName());

            //增加收藏按钮图标
            Drawable drawable = getResources().getDrawable(R.drawable.ic_people_focus);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFavIcon.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * Handles the favourite request's result. On 10 it counts the new favourite in info.hits and
     * stops further clicks on the icon. On -10 it shows msg.obj as a toast and leaves the icon
     * clickable.
     */
    private Handler favHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    SkillDetailActivity.this.info.hits++;
                    tvFavIcon.setClickable(false);
                    break;
                case -10:
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(SkillDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used only by handler to format postdate, in the device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    {
        // This initializer runs at construction, after format is set, so handler exists before
        // sendDetailRequest hands it to SkillDetailRequest.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10:
                        // Booking is enabled on any success message, even if parsing below then
                        // fails.
                        btnbook.setEnabled(true);
                        JSONObject data = (JSONObject) msg.obj;
                        // Any exception while parsing or filling the views is printed, and the
                        // views set so far keep their new text. The switch still exits normally,
                        // so the dialog is still dismissed.
                        try {
                            info = JSON.parseObject(data.toString(), SkillDetailInfo.class);
                            if (info != null) {
                                // Each default applies on its own. A price of "50" with an empty
                                // unit shows "50元/次", and an empty price with unit "天" shows
                                // "0元/天".
                                String price_value = "0元";
                                String price_unit = "次";
                                if (!TextUtils.isEmpty(info.price)) {
                                    price_value = info.price;
                                }
                                if (!TextUtils.isEmpty(info.unit)) {
                                    price_unit = info.unit;
                                }

                                price.setText(price_value  + "元/" + price_unit);

                                String content = "暂无内容";
                                if (!TextUtils.isEmpty(info.content)) {
                                    content = info.content;
                                }
                                tvContent.setText(content);
                                skillname.setText(info.classname);
                                membername = info.membername;
                                
                                // org.json's getJSONObject throws when "share" is absent. That
                                // jumps to the outer catch and skips the avatar, distance, name,
                                // favourite and time updates below.
                                JSONObject shareJson = data.getJSONObject("share");
                                shareBean = JSON.parseObject(shareJson.toString(), new TypeReference<ShareBean>() {
                                });
                                
                                ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + info.avatar, headpic, mOptions);

                                // An empty gpslong shows a fixed zero distance; otherwise
                                // Utils.getDistance builds the displayed text.
                                if (TextUtils.isEmpty(info.gpslong)) {
                                    tvDistance.setText("0米");
                                } else {
                                    tvDistance.setText(Utils.getDistance(info.gpslong));
                                }
                                tvMembername.setText(info.membername);

                                //判断有没有收藏过
                                if (StringUtils.isNotEmpty(info.fav)) {
                                    // A non-empty fav marks an existing favourite, so the focused
                                    // icon is shown and clicks are disabled; otherwise clicks stay
                                    // enabled.
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_people_focus);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvFavIcon.setCompoundDrawables(drawable, null, null, null);
                                    tvFavIcon.setClickable(false);
                                } else {
                                    tvFavIcon.setClickable(true);
                                }

                                //时间
                                try{
                                    String time = "未知";
                                    if(StringUtils.isNotEmpty(info.postdate)){
                                        // postdate is taken as seconds and multiplied by 1000 for
                                        // Date, so "90" becomes 90000 ms. A non-numeric value
                                        // throws here and is caught by the inner try, which leaves
                                        // tvTime unchanged but keeps the other views filled.
                                        long dateL = Long.parseLong(info.postdate);
                                        dateL = dateL * 1000;
                                        time = format.format(new Date(dateL));
                                    }
                                    tvTime.setText(time);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case -10:
                        // A failed load disables booking. The toast shows msg.obj when it is
                        // non-empty, otherwise a fixed failure text.
                        btnbook.setEnabled(false);
                        String err = (String) msg.obj;
                        if (!TextUtils.isEmpty(err)) {
                            Toast.makeText(App.getAppContext(), err, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(App.getAppContext(), "技能详情获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                // Runs after every message, including unknown what values, so the loading dialog
                // closes whichever way the request ends.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            }
        };
    }

    protected void sendDetailRequest() {
        // The "ID" extra goes into the request as received, and the request's simple class name is
        // passed to doGet.
        String id = getIntent().getStringExtra("ID");
        SkillDetailRequest request = new SkillDetailRequest(id, handler);
        request.doGet(SkillDetailRequest.class.getSimpleName());
    }

}
