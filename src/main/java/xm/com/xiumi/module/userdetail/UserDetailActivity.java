/*
 * Shows one member's profile screen. sendRequest posts a UserDetailRequest keyed by the "memberid"
 * extra, or else by the "Mobile" extra. The reply arrives on handler, which parses the JSON into
 * detailBean, fills the header views and refills skilllist and requirelist, which the two inner
 * adapters display. Follow, chat, block and unblock all read detailBean.member, so they depend on
 * that reply having been parsed. Block and unblock live in a bottom menu that menuWindowVisvible
 * toggles between popShow and popMiss, and the back key closes that menu before it leaves the
 * screen.
 */
package xm.com.xiumi.module.userdetail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.favourite.request.DeleteFavouriteRequest;
import xm.com.xiumi.module.home.RequireDetilActivity;
import xm.com.xiumi.module.home.order.RequireOrderActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.NearListFragment;
import xm.com.xiumi.module.near.detail.skillbook.SkillBookActivity;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.userdetail.bean.UserDetailBean;
import xm.com.xiumi.module.userdetail.request.DefriendRequest;
import xm.com.xiumi.module.userdetail.request.FriendRequest;
import xm.com.xiumi.module.userdetail.request.UserDetailRequest;
import xm.com.xiumi.share.ShareModule;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.Utils;
import xm.com.xiumi.widget.listview.ListViewInside;

/**
 * 用户详情界面
 */
public class UserDetailActivity extends BaseActivity {
    /**
     * Set true in onResume and false in onDestroy, so code outside this class can check whether
     * the screen exists; onPause does not reset it.
     */
    public static boolean isOpen = false ;
    /**
     * Menu.FIRST shifted left by 8 bits (1 << 8 = 256) gives the id that onCreateOptionsMenu
     * assigns and onOptionsItemSelected matches.
     */
    private static final int MENU_MORE=(Menu.FIRST<<8);
    public static String mCount ;

    private SkillItemAdapter skillAdapter = null;
    private RequireItemAdapter requireAdapter = null;

    /**
     * Copied from member.hits when the profile loads, then raised or lowered by one each time
     * favourite toggles the follow state.
     */
    private int hits = 0 ;
    /**
     * Starts as an empty bean whose member, skill, require and share stay null until handler
     * parses the detail reply.
     */
    private UserDetailBean detailBean = new UserDetailBean();
    @Bind(R.id.user_toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_return_back)
    ImageView returnback;
    @Bind(R.id.headpic)
    ImageView headpic;
    @Bind(R.id.tv_membername)
    TextView tvMembername;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.req_detail_location)
    TextView reqDetailLocation;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.toplayout)
    LinearLayout toplayout;
    @Bind(R.id.skill_listview)
    ListViewInside skillListview;
    @Bind(R.id.require_listview)
    ListViewInside requireListview;
    @Bind(R.id.skill_detail_fav_layout)
    LinearLayout favLayout;
    @Bind(R.id.skill_detail_fav_icon)
    ImageView ivFav;
    @Bind(R.id.skill_detail_fav_count)
    TextView tvFavCount;
    @Bind(R.id.skill_emptyview)
    View skill_emptyview;  //空的技能数据
    @Bind(R.id.require_emptyview)
    View require_emptyview;  //空的需求数据
    @Bind(R.id.menu_win)
    LinearLayout popMenu;//弹出框视图
    @Bind(R.id.menu_layout)
    LinearLayout menuLayout;//弹出框布局
    @Bind(R.id.btn_friend)
    TextView btnFriend;  //取消拉黑
    @Bind(R.id.btn_defriend)
    TextView btnDefriend;  //拉黑
    @Bind(R.id.req_detail_chat)
    TextView talk;
    @Bind(R.id.tv_skill_memberskillsmallclassnames)
    TextView skillsmallclassnames;
    @Bind(R.id.tv_jobname)
    TextView jobname;
    @Bind(R.id.tv_sign)
    TextView sign;
    @Bind(R.id.tv_sendskill)
    TextView sendskill;
    @Bind(R.id.tv_needskill)
    TextView needskill;


    /**
     * Receives the UserDetailRequest result. For what 10, msg.obj is a JSONObject whose "Data"
     * holds "member", "skill", "request" and "share", each parsed with fastjson into detailBean.
     * Any exception prints a stack trace and skips the remaining view updates. The progress dialog
     * is dismissed for every message code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    JSONObject response = (JSONObject) msg.obj;
                    try {
                        // getJSONObject and getJSONArray throw JSONException when a key is
                        // missing, which jumps straight to the catch below.
                        JSONObject data = response.getJSONObject("Data");

                        JSONObject member = data.getJSONObject("member");
                        detailBean.member = JSON.parseObject(member.toString(), new TypeReference<UserDetailBean.MemberEntity>() {
                        });

                       detailBean.skill = JSON.parseArray(data.getJSONArray("skill").toString(), UserDetailBean.SkillEntity.class);

                        // The server key is "request", while the bean field is require.
                        detailBean.require = JSON.parseArray(data.getJSONArray("request").toString(), UserDetailBean.RequireEntity.class);

                        detailBean.share = JSON.parseObject(data.getJSONObject("share").toString(), new TypeReference<UserDetailBean.ShareEntity>() {
                        });
                        // Runs before the lists are filled, and hides follow and chat when the
                        // loaded profile belongs to the logged-in user.
                        refreashUI();

                        // The list is cleared and refilled in place because onCreate handed this
                        // same object to the adapter through setList; assigning a new list would
                        // leave the adapter showing the old one.
                        skilllist.clear();
                        // The skill empty view is hidden only when at least one skill arrived;
                        // with zero skills it stays as the list's empty view and sendskill keeps
                        // its layout visibility.
                        if (detailBean.skill.size() > 0 ) {
                            skilllist.addAll(detailBean.skill);
                            sendskill.setVisibility(View.VISIBLE);
                            skill_emptyview.setVisibility(View.GONE);
                        }
                        skillAdapter.notifyDataSetChanged();
                        requirelist.clear();
                        // require is null-checked before its size is read; with no requests the
                        // ListView's own empty-view handling shows require_emptyview.
                        if (detailBean.require != null && detailBean.require.size() > 0) {
                            requirelist.addAll(detailBean.require);
                            needskill.setVisibility(View.VISIBLE);
                        }
                        requireAdapter.notifyDataSetChanged();

                        if (detailBean.member != null) {
                            // The avatar path is relative and gets the YXT_SERVICE base prepended;
                            // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha
                            // channel.
                            Picasso.with(UserDetailActivity.this).load(Global.getProperty("YXT_SERVICE") + detailBean.member.avatar)
                                    .placeholder(R.drawable.icon_loading)
                                    .error(R.drawable.icon_load_fail)
                                    .config(Bitmap.Config.RGB_565)
                                    .into(headpic);
                            // When gpslong is empty the distance shows 0 metres, and
                            // Utils.getDistance is not called.
                            if(TextUtils.isEmpty(detailBean.member.gpslong)){
                                tvDistance.setText("0米");
                            }else{
                                tvDistance.setText(Utils.getDistance(detailBean.member.gpslong));
                            }
                            tvMembername.setText(detailBean.member.membername);
                        }

                        // A blank address shows a single space.
                        reqDetailLocation.setText(StringUtils.isEmpty(detailBean.member.address) ? " " : detailBean.member.address);
                        //性别颜色按钮处理
                        Drawable girl = getResources().getDrawable(R.drawable.ic_gender_girl);   //女
                        Drawable man = getResources().getDrawable(R.drawable.ic_gender_man);//男
                        // 这一步必须要做,否则不会显示.
                        girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
                        man.setBounds(0, 0, man.getMinimumWidth(), man.getMinimumHeight());

                        //根据不同的性别显示不同的按钮颜色
                        switch (detailBean.member.sex){
                            case "0":
                                //女
                                tvMembername.setCompoundDrawables(null, null, girl, null); //设置右图标
                                break;
                            case "1":
                                //男
                                tvMembername.setCompoundDrawables(null, null, man, null); //设置右图标
                                break;
                        }

                        tvAge.setText(detailBean.member.age);
                        if(StringUtils.isNotEmpty(detailBean.member.jobname)){
                            jobname.setText(detailBean.member.jobname);
                        }

                        if(StringUtils.isNotEmpty(detailBean.member.smallclassname)){
                            // smallclassname is comma-separated, and the HashSet drops duplicates.
                            // For example "a,b,a" shows as "a b " with a trailing space, in set
                            // order rather than input order.
                            Set<String> set = new HashSet<String>(Arrays.asList(detailBean.member.smallclassname.split(",")));
                            String skillname = "";
                            for (String smallClass : set
                                    ) {
                                skillname += smallClass + " ";
                            }
                            skillsmallclassnames.setText(skillname);
                        }
                        if(StringUtils.isNotEmpty(detailBean.member.sign)){
                            sign.setText(detailBean.member.sign);
                        }
                        hits = detailBean.member.hits;
                        // Any non-empty fav means the current user already follows this member, so
                        // the followed icon and text are shown.
                        if(StringUtils.isNotEmpty(detailBean.member.fav)){
                            ivFav.setBackgroundResource(R.drawable.ic_people_focus);
                            tvFavCount.setText("已关注");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
            // Runs after every message code, including unhandled ones, so the dialog shown by
            // sendRequest always closes.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    List<UserDetailBean.SkillEntity> skilllist = new ArrayList<>();
    List<UserDetailBean.RequireEntity> requirelist = new ArrayList<>();


    /**
     * Handles the DefriendRequest result. On 10 it stores the member's own id in member.black, so
     * the next popShow offers unblock instead of block. On -10 it toasts the server message, or a
     * default text when that message is empty.
     */
    private Handler defriendHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            switch (msg.what){
                case 10:
                    ToastUtil.toast("已拉黑");
                    detailBean.member.black = detailBean.member.id;
                    break;
                case -10 :
                    ToastUtil.toast((StringUtils.isEmpty((String) msg.obj))?"拉黑失败" : (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Handles the FriendRequest result. On success it swaps the menu back to the block button and
     * clears member.black, which is the state popShow reads. On -10 it shows the server message or
     * a default text.
     */
    private Handler friendHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            switch (msg.what){
                case 10:
                    ToastUtil.toast("已取消");
                    btnDefriend.setVisibility(View.VISIBLE);
                    btnFriend.setVisibility(View.GONE);
                    detailBean.member.black = "";
                    break;
                case -10 :
                    ToastUtil.toast((StringUtils.isEmpty((String) msg.obj))?"取消失败" : (String) msg.obj);
                    break;
            }
        }
    };


    private ShareModule shareModule = ShareModule.getModule();
    /**
     * Shares the title, url and server-relative picture from the reply when share has loaded;
     * otherwise it falls back to the module's default share.
     */
    @OnClick(R.id.skill_detail_share)
    public void share(View view) {
        if (detailBean != null && detailBean.share != null) {
            shareModule.share(detailBean.share.title, detailBean.share.url, Global.getProperty("YXT_SERVICE") + detailBean.share.pic);
        } else {
            shareModule.share();
        }
    }


    /**
     * The chat target is the member's mobile. A profile not loaded, an empty mobile, or one equal
     * to the logged-in user name, stops with a toast. The button's top-right screen point goes to
     * ChatActivity as reveal_start_location, and overridePendingTransition(0, 0) turns off the
     * system transition.
     */
    @OnClick(R.id.req_detail_chat)
    public void talk(TextView talk){
        if(detailBean !=null){
            String targetID = detailBean.member == null ? null : detailBean.member.mobile ;
            if (TextUtils.isEmpty(targetID)) {
                ToastUtil.toast("获取用户信息错误");
                return ;
            }
            if(targetID.equals(AccountModule.getModule().getUserName())){
                ToastUtil.toast("抱歉，自己不可以和自己聊天哦！");
                return ;
            }
            //设置聊天过渡动画的起始位置
            int location[] = new int[2];
            talk.getLocationOnScreen(location);
            location[0] += talk.getWidth();
            Intent intent = new Intent(UserDetailActivity.this, ChatActivity.class);
            intent.putExtra("targetID", targetID);
            intent.putExtra("title", detailBean.member.membername);
            intent.putExtra("isGroup", false);
            intent.putExtra("reveal_start_location", location);
            startActivity(intent);
            overridePendingTransition(0, 0);//不设置进入退出动画
        }

    }


    /**
     * Toggles follow based on member.fav: empty means follow, anything else means unfollow. The
     * icon, text, member.fav, hits and the NearListFragment flags all change immediately, without
     * waiting for the request's reply on favHandler.
     */
    @OnClick(R.id.skill_detail_fav_layout)
    public void favourite(View view) {//收藏
        // Disabled to block repeated taps while the request is in flight; favHandler makes it
        // clickable again when any message arrives.
        favLayout.setClickable(false);
        if (detailBean != null && detailBean.member != null) {
            if (TextUtils.isEmpty(detailBean.member.fav)) {
                hits++;
                CreateFavouriteRequest request = new CreateFavouriteRequest(detailBean.member.id, favHandler);
                request.doPostWithJson(CreateFavouriteRequest.class.getSimpleName());

                new AlertDialog.Builder(this).setMessage("添加关注成功").setPositiveButton("确定", null).setCancelable(false).show();
                ivFav.setBackgroundResource(R.drawable.ic_people_focus);
                // Any non-empty value counts as followed, both here and when the profile loads.
                detailBean.member.fav = "fav";
                tvFavCount.setText("已关注");
                // Static flags read by NearListFragment: isOpened is raised on every toggle, and
                // isFav records the new direction.
                NearListFragment.isOpened = true;
                NearListFragment.isFav = true;
            } else {
                hits--;
                DeleteFavouriteRequest deleteRequest = new DeleteFavouriteRequest(detailBean.member.id, favHandler);
                deleteRequest.doPostWithJson(DeleteFavouriteRequest.class.getSimpleName());
                favLayout.setClickable(false);
                new AlertDialog.Builder(this).setMessage("取消关注成功").setPositiveButton("确定", null).setCancelable(false).show();
                ivFav.setBackgroundResource(R.drawable.xihuan);
                detailBean.member.fav = "";
                tvFavCount.setText("关注");
                NearListFragment.isOpened = true;
                NearListFragment.isFav = false;
            }
        }
    }

    private Handler favHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -10:

                    new AlertDialog.Builder(UserDetailActivity.this).setMessage("操作失败！").setPositiveButton("确定", null).setCancelable(false).show();
                    // Restores what favourite showed before the refused request.
                    if (TextUtils.isEmpty(detailBean.member.fav)) {
                        hits++;
                        ivFav.setBackgroundResource(R.drawable.ic_people_focus);
                        detailBean.member.fav = "fav";
                        tvFavCount.setText("已关注");
                        NearListFragment.isFav = true;
                    } else {
                        hits--;
                        ivFav.setBackgroundResource(R.drawable.xihuan);
                        detailBean.member.fav = "";
                        tvFavCount.setText("关注");
                        NearListFragment.isFav = false;
                    }
                    break;

            }
            // Runs for every message code and ends the click lock that favourite set.
            favLayout.setClickable(true);
        }
    };

    private int isLike = 0;


    /**
     * handler belongs to the main thread, so the detail reply cannot be handled until onCreate
     * returns; by then both adapters exist and are bound to skilllist and requirelist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail_layout);
        ButterKnife.bind(this);
        // Must run before sendRequest, which shows this dialog only when mProgressDialog is
        // non-null.
        initProgressDialog("小觅正在努力加载中......");
        sendRequest();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        skillAdapter = new SkillItemAdapter(this);
        skillListview.setAdapter(skillAdapter);
        skillAdapter.setList(skilllist);
        skillListview.setEmptyView(skill_emptyview);
        requireAdapter = new RequireItemAdapter(this);

        requireListview.setAdapter(requireAdapter);
        requireAdapter.setList(requirelist);
        requireListview.setEmptyView(require_emptyview);
        toplayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.userskillbg));
    }


    /**
     * Compares the loaded member id with the logged-in account id and hides follow and chat on the
     * user's own profile; nothing changes while member or its id is missing.
     */
    private void refreashUI(){
        if(detailBean !=null && detailBean.member != null && !TextUtils.isEmpty(detailBean.member.id)){
            if(detailBean.member.id.equals(AccountModule.getModule().getAccount().id)){
                favLayout.setVisibility(View.GONE);
                talk.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "memberid" wins over "Mobile". With only Mobile the request carries the mobile and an empty
     * id. With neither extra no request is sent, no dialog appears, and the screen stays unfilled.
     */
    private void sendRequest() {
        UserDetailRequest request = null;
        String memberid = getIntent().getStringExtra("memberid");

        if (!StringUtils.isEmpty(memberid)) {
            request = new UserDetailRequest("", memberid, handler);
        } else {
            String mobile = getIntent().getStringExtra("Mobile");
            if (!StringUtils.isEmpty(mobile)) {
                request = new UserDetailRequest(mobile, "", handler);
            }
        }
        if (request != null) {
            request.doPostWithJson(UserDetailRequest.class.getSimpleName());
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_MORE, Menu.NONE, "操作").setIcon(getResources().getDrawable(R.drawable.more1))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * MENU_MORE toggles the bottom menu; the super call still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case MENU_MORE:
                menuWindowVisvible();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.user_return_back)
    public void returnBack(ImageView v) {
        finish();
    }


    /**
     * Hands the server-relative avatar path to PicViewActivity as a one-element "picview_res"
     * array.
     */
    @OnClick(R.id.headpic)
    public void showHead(ImageView view) {
        if (detailBean.member != null) {
            Intent intent = new Intent(this, PicViewActivity.class);
            if (detailBean.member != null) {
                intent.putExtra("picview_res", new String[]{detailBean.member.avatar});
            }
            startActivity(intent);
        }
    }

    /**
     * Posts the block request with the member id. It then calls the toggle, which closes the menu
     * because the menu is open when this button is tapped, and shows the dialog that
     * defriendHandler dismisses.
     */
    @OnClick(R.id.btn_defriend)
    public void defriend(View view) {
        DefriendRequest request = new DefriendRequest(detailBean.member.id, defriendHandler);
        request.doPostWithJson(DefriendRequest.class.getSimpleName());
        menuWindowVisvible();
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Same flow as defriend, but the unblock reply goes to friendHandler.
     */
    @OnClick(R.id.btn_friend)
    public void friend(View view) {
        FriendRequest request = new FriendRequest(detailBean.member.id, friendHandler);
        request.doPostWithJson(FriendRequest.class.getSimpleName());
        menuWindowVisvible();
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Opens ReportActivity with no extras, then fades the menu out.
     */
    @OnClick(R.id.btn_report)
    public void report(View view) {
        Intent intent = new Intent(this, ReportActivity.class);
        startActivity(intent);
        popMiss();
    }


    /**
     * 关闭android:id="@+id/btn_cancel" 这里关闭弹出框的事件
     *
     * @param view
     */
    @OnClick(R.id.btn_cancel)
    public void popDismiss(View view) {
        popMiss();
    }

    /**
     * 关闭android:id="@+id/empty_view"这里关闭弹出框的事件
     *
     * @param view
     */
    @OnClick(R.id.empty_view)
    public void emptyDismiss(View view) {
        // Uses the toggle rather than popMiss, so this backdrop tap closes the menu while it is
        // visible.
        menuWindowVisvible();
    }


    /**
     * Chooses the button from member.black: empty shows block and hides unblock, set shows the
     * reverse. menuLayout then slides up from 280 px below its resting place over 200 ms.
     */
    private void popShow() {
        // Until the profile has loaded there is no member to act on, and no menu.
        if (detailBean.member == null) {
            return;
        }
        // Matches against getMemberID, while refreashUI compares with getAccount().id.
        if (detailBean.member.id.equals(AccountModule.getModule().getMemberID())) {
            Toast.makeText(UserDetailActivity.this, "无法对自己进行操作", Toast.LENGTH_SHORT).show();
            popMenu = null;
        }
        if (popMenu != null) {
            if (StringUtils.isEmpty(detailBean.member.black)){
                btnFriend.setVisibility(View.GONE);
                btnDefriend.setVisibility(View.VISIBLE);
            }else{
                btnFriend.setVisibility(View.VISIBLE);
                btnDefriend.setVisibility(View.GONE);
            }
            //进场动画
            translate_show = new TranslateAnimation(0.1f, 0.1f, 280.0f, 0.0f);
            translate_show.setDuration(200);
            //弹出框显示
            popMenu.setVisibility(View.VISIBLE);
            //底部菜单布局开始动画
            menuLayout.startAnimation(translate_show);
        }
    }

    protected Animation alphaAnimation_miss;
    protected Animation translate_show;

    /**
     * 关闭弹出框，弹出框原本可见时返回true
     */
    private boolean popMiss() {
        boolean isDismissPopup = false;
        if (popMenu != null && View.GONE != popMenu.getVisibility()) {
            //出场动画
            alphaAnimation_miss = new AlphaAnimation(1f, 0.0f);
            alphaAnimation_miss.setDuration(300);
            alphaAnimation_miss.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // popMenu becomes GONE only here, after the fade; until then
                    // menuWindowVisvible still sees it as VISIBLE and a second toggle restarts the
                    // fade.
                    popMenu.setVisibility(View.GONE);
                }
            });
            //底部菜单布局开始动画
            menuLayout.startAnimation(alphaAnimation_miss);
            isDismissPopup = true;

            return isDismissPopup;
        } else {
            return isDismissPopup;
        }
    }

    /**
     * 弹出框显示时关闭弹出框，否则显示弹出框
     */
    protected void menuWindowVisvible() {
        // A null popMenu also goes to popShow.
        if (popMenu != null && popMenu.getVisibility() == View.VISIBLE) {
            popMiss();
        } else {
            popShow();
        }
    }


    /**
     * Back first closes an open menu and returns false, so the screen is not finished on that
     * press; with the menu hidden, normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean dismissPopup = popMiss();
            if (dismissPopup) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds skilllist rows; mList and mInflater come from AbsAdapter, and the activity's handler
     * is passed to it.
     */
    private class SkillItemAdapter extends AbsAdapter<UserDetailBean.SkillEntity> {

        public SkillItemAdapter(Context context) {
            super(context, handler);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserDetailBean.SkillEntity item = mList.get(position);

            // Rows are recycled, so ViewHolder.get looks up each child by id on whichever view is
            // being reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.userdetail_skill_item_layout, null, false);
            }
                ImageView classPic = ViewHolder.get(convertView, R.id.img_class_pic);
                TextView skillname = ViewHolder.get(convertView, R.id.skillname);
                TextView smallskillclass = ViewHolder.get(convertView, R.id.tv_smallskillclass);
                TextView time = ViewHolder.get(convertView, R.id.tv_time);
                Button btnbook = ViewHolder.get(convertView, R.id.btnbook);
                TextView price = ViewHolder.get(convertView, R.id.tv_price);

                switchClassPicture(classPic,item.classid);

                Log.e("USERID","当前的分类id 为 ： "+item.classid);
                skillname.setText(item.skillname);
                smallskillclass.setText(item.classname + "/" + item.smallclassname);
                if (!TextUtils.isEmpty(item.postdate)) {
                    time.setText(Utils.timestampToDate(item.postdate));
                } else {
                    time.setText("未知");
                }
                // The book button is disabled and whitened when the skill belongs to the logged-in
                // account.
                if (AccountModule.getModule().getAccount().id.equals(item.memberid)) {
                    btnbook.setEnabled(false);
                    btnbook.setClickable(false);
                    btnbook.setTextColor(getResources().getColor(R.color.white));
                }

                // With price "30" and unit "小时" the row shows "30元/小时"; an empty unit falls back
                // to "次".
                String priceStr = "0元";
                String unitStr = "次";
                if (!TextUtils.isEmpty(item.price)) {
                    priceStr = item.price;
                }
                if (!TextUtils.isEmpty(item.unit)) {
                    unitStr = item.unit;
                }
                price.setText(priceStr + "元/" + unitStr);
                // The listener is set on every bind, so a recycled row captures its current item.
                btnbook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(UserDetailActivity.this, SkillBookActivity.class);
                            intent.putExtra("ID", item.id);
                            startActivity(intent);
                    }
                });

            // A row tap opens the skill detail under key "SkillId", while the book button passes
            // the same id under "ID".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserDetailActivity.this, SkillItemDetailActivity.class);
                    intent.putExtra("SkillId", item.id);
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Maps a numeric class id to a bundled category image, and any unlisted id gets the "others"
     * image. Integer.parseInt throws NumberFormatException on a null or non-numeric id.
     */
    private void  switchClassPicture(ImageView v,String id){
        switch(Integer.parseInt(id)){
            case 1 :{
                Picasso.with(UserDetailActivity.this).load(R.drawable.casual_social).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 4:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.sports).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 5:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.e_business).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 7:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.hometecher).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 9:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.serviceforcustomer).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 10:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.carservice).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 12:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.wonderfullife).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 13:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.education).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 14:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.fun_service).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 16:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.commonweal).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 17:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.hr).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 18:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.philanthropist).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 19:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.skiimaster).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
            case 20:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.advisory_board).config(Bitmap.Config.RGB_565).into(v);
            }
            break;

            default:{
                Picasso.with(UserDetailActivity.this).load(R.drawable.others).config(Bitmap.Config.RGB_565).into(v);
            }
            break;
        }
    }

    /**
     * Binds requirelist rows into the same row widgets as skills. The name comes from requestname,
     * booking opens RequireOrderActivity, and a row tap opens RequireDetilActivity; both take key
     * "id".
     */
    private class RequireItemAdapter extends AbsAdapter<UserDetailBean.RequireEntity> {

        public RequireItemAdapter(Context context) {
            super(context, handler);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final UserDetailBean.RequireEntity item = mList.get(position);

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.userdetail_require_item_layout, null, false);
            }
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.userdetail_skill_item_layout, null, false);
            }

            ImageView classPic = ViewHolder.get(convertView, R.id.img_class_pic);
            TextView skillname = ViewHolder.get(convertView, R.id.skillname);
            TextView smallskillclass = ViewHolder.get(convertView, R.id.tv_smallskillclass);
            TextView time = ViewHolder.get(convertView, R.id.tv_time);
            Button btnbook = ViewHolder.get(convertView, R.id.btnbook);
            TextView price = ViewHolder.get(convertView, R.id.tv_price);

            Log.e("USERID","当前的分类id 为 ： "+item.classid);

            switchClassPicture(classPic,item.classid);

            skillname.setText(item.requestname);
            smallskillclass.setText(item.classname + "/" + item.smallclassname);
            if (!TextUtils.isEmpty(item.postdate)) {
                time.setText(Utils.timestampToDate(item.postdate));
            } else {
                time.setText("未知");
            }

            // Requests posted by the logged-in account cannot be ordered, so their button is
            // disabled and whitened.
            if(AccountModule.getModule().getAccount().id.equals(item.memberid)){
                btnbook.setEnabled(false);
                btnbook.setClickable(false);
                btnbook.setTextColor(getResources().getColor(R.color.white));
            }

            String priceStr = "0元";
            String unitStr = "次";
            if(!TextUtils.isEmpty(item.price)){
                priceStr = item.price;
            }
            if(!TextUtils.isEmpty(item.unit)){
                unitStr = item.unit;
            }
            // Uses the same price and unit defaults as the skill rows.
            price.setText(priceStr+"元/"+unitStr);

            btnbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserDetailActivity.this, RequireOrderActivity.class);
                    intent.putExtra("id", item.id);
                    startActivity(intent);


                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserDetailActivity.this,RequireDetilActivity.class);
                    intent.putExtra("id", item.id);
                    // The detail screen also gets the request name, so it has a title before it
                    // loads anything.
                    intent.putExtra("name", item.requestname);  //需求名称
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so returning from another screen keeps the flag true.
        isOpen = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only on destroy, which matches the lifetime of the ButterKnife-bound views.
        isOpen = false;
    }
}
