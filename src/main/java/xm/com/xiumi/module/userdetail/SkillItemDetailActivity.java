/*
 * Shows one skill listing. onCreate reads the "SkillId" extra, sends a SkillDetailRequest that
 * answers through mHandler, and shows a progress dialog until the handler runs. The handler parses
 * the JSON into info, then fills either the picture pager or a category background, the text
 * fields and the share data, and it dismisses the dialog on every message. Each click handler does
 * nothing until info is set; after that it opens the user page, chat, booking or sharing with
 * values taken from info. MyPagerAdapter and PagerListener share the imgs list, which drives both
 * the pages and the "n/total" counter.
 */
package xm.com.xiumi.module.userdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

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
import xm.com.xiumi.module.near.request.SkillDetailRequest;
import xm.com.xiumi.share.ShareModule;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.Utils;
import xm.com.xiumi.widget.CircleImageView;

/**
 * 技能行家——>具体播主的动态，技能，点击进入此详情页面
 */

public class SkillItemDetailActivity extends BaseActivity {
    /**
     * header
     */
    @Bind(R.id.skill_toolbar)
    Toolbar toolbar;
    /**
     * 滚动视图
     */
    @Bind(R.id.dynamic_detail_imgshow)
    ViewPager mViewPager;
    /**
     * 显示当前第几张图
     */
    @Bind(R.id.dynamic_detail_imgnumber)
    TextView imgNumber;
    /**
     * One ImageView per picture path, created in the handler. The adapter reuses these views and
     * PagerListener reads the list's size for the counter, so it stays null when the listing has
     * no pictures.
     */
    private List<ImageView> imgs;

    /**
     * 技能名
     */
    @Bind(R.id.dynamic_detail_title)
    TextView skillname;
    /**
     * 价格
     */
    @Bind(R.id.dynamic_detail_price)
    TextView price;
    /**
     * 分享*
     */
    @Bind(R.id.dynamic_detail_share)
    TextView share;

    /**
     * 播主头像 名字
     */
    @Bind(R.id.dynamic_detail_user_message)
    RelativeLayout layout;
    @Bind(R.id.dynamic_detail_headimg)
    CircleImageView head;
    @Bind(R.id.dynamic_detail_user)
    TextView membername;
    /**
     * 图片资源,男女分别对应
     */
    private final int[] Draw = {
            R.drawable.women,
            R.drawable.men, R.drawable.shape_textview_women,
            R.drawable.shape_textview_men};
    /**
     * 年龄，性别判断
     */
    @Bind(R.id.dynamic_detail_age)
    TextView age;
    /**
     * 技能分类
     */
    @Bind(R.id.dynamic_detail_contents)
    TextView contents;
    /**
     * 技能描述
     */
    @Bind(R.id.dynamic_detail_describe)
    TextView describe;
    /**
     * 成交单数*
     */
    @Bind(R.id.dynamic_detail_number)
    TextView number;
    /**
     * 添加时间
     */
    @Bind(R.id.dynamic_detail_date)
    TextView date;

    /**
     * 网络加载图片的配置
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.icon_load_none)
            .showImageOnFail(R.drawable.icon_load_fail)
            .showImageOnLoading(R.drawable.icon_loading).cacheInMemory(true)
            .cacheOnDisk(true).build();
    /**
     * Set only by the handler on a successful parse. Every click handler checks it for null, so
     * taps made before the response arrives do nothing.
     */
    private SkillDetailInfo info = null;
    /**
     * Stays null when the response has no share block, and then shareMessage falls back to the
     * no-argument share.
     */
    private SkillDetailInfo.ShareEntity sshare = null;
    /**
     * 滚动播放适配器
     */
    private MyPagerAdapter adapter = null;
    /**
     * 立即联系 约会*
     */
    @Bind(R.id.talk)//立即聊天*
            TextView talk;
    @Bind(R.id.appointment)//立即预约*
            Button appointment;
    @Bind(R.id.chat_with_people)
    LinearLayout buttom_chat;
    /**
     * Created with the activity on the main thread, so it handles messages on that thread's looper
     * and can update views directly. msg.what 10 carries the response as an org.json JSONObject in
     * msg.obj, and -10 shows a failure toast. Any other code only dismisses the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    JSONObject data = (JSONObject) msg.obj;
                    try {
                        // fastjson maps the JSON text onto SkillDetailInfo. Any exception here or
                        // further down, such as a non-numeric classid or sex, is caught at the
                        // end, so fields already filled keep their values and the dialog is still
                        // dismissed.
                        info = JSON.parseObject(data.toString(), SkillDetailInfo.class);
                        if (info != null) {
                            if (!TextUtils.isEmpty(info.pics)) {
                                // pics is a '|'-separated list of relative paths. For example
                                // "a.jpg|b.jpg|c.jpg" gives three ImageViews, three pages, and a
                                // counter that starts at "1/3".
                                String[] pic = info.pics.split("\\|");
                                imgs = new ArrayList<>();
                                for (int i = 0; i < pic.length; i++) {
                                    ImageView imageView = new ImageView(getBaseContext());
                                    imgs.add(imageView);
                                }
                                adapter = new MyPagerAdapter(SkillItemDetailActivity.this, imgs, pic);
                                mViewPager.setAdapter(adapter);
                                imgNumber.setText("1/" + imgs.size());
                                // Registered only when there are pictures, because PagerListener
                                // reads imgs, which is null otherwise.
                                mViewPager.setOnPageChangeListener(new PagerListener());
                            } else {
                                // Without pictures the pager gets no adapter. Its background is a
                                // stock drawable chosen by the numeric classid, any id not listed
                                // falls to the "others" drawable, and the counter is fixed at
                                // "1/1".
                                switch (Integer.parseInt(info.classid)) {
                                    case 1:
                                        mViewPager.setBackgroundResource(R.drawable.casual_social);
                                        break;
                                    case 4:
                                        mViewPager.setBackgroundResource(R.drawable.sports);
                                        break;
                                    case 5:
                                        mViewPager.setBackgroundResource(R.drawable.e_business);
                                        break;
                                    case 7:
                                        mViewPager.setBackgroundResource(R.drawable.hometecher);
                                        break;
                                    case 9:
                                        mViewPager.setBackgroundResource(R.drawable.serviceforcustomer);
                                        break;
                                    case 10:
                                        mViewPager.setBackgroundResource(R.drawable.carservice);
                                        break;
                                    case 12:
                                        mViewPager.setBackgroundResource(R.drawable.wonderfullife);
                                        break;
                                    case 13:
                                        mViewPager.setBackgroundResource(R.drawable.education);
                                        break;
                                    case 14:
                                        mViewPager.setBackgroundResource(R.drawable.fun_service);
                                        break;
                                    case 16:
                                        mViewPager.setBackgroundResource(R.drawable.commonweal);
                                        break;
                                    case 17:
                                        mViewPager.setBackgroundResource(R.drawable.hr);
                                        break;
                                    case 18:
                                        mViewPager.setBackgroundResource(R.drawable.philanthropist);
                                        break;
                                    case 19:
                                        mViewPager.setBackgroundResource(R.drawable.skiimaster);
                                        break;
                                    case 20:
                                        mViewPager.setBackgroundResource(R.drawable.advisory_board);
                                        break;
                                    default:
                                        mViewPager.setBackgroundResource(R.drawable.others);
                                        break;
                                }
                                imgNumber.setText("1/1");
                            }
                            if (!TextUtils.isEmpty(info.skillname)) {
                                skillname.setText(info.skillname);
                            }
                            // Shown only when both parts are present. For example, price "50" with
                            // unit "h" reads "50 元/h".
                            if (!TextUtils.isEmpty(info.price) && !TextUtils.isEmpty(info.unit)) {
                                price.setText(info.price + " 元/" + info.unit);
                            }
                            if (!TextUtils.isEmpty(info.membername)) {
                                membername.setText(info.membername);
                            }
                            if (!TextUtils.isEmpty(info.avatar)) {
                                // The avatar path is relative and is prefixed with the YXT_SERVICE
                                // property. mOption supplies the loading, empty and failure
                                // placeholders and enables memory and disk caching.
                                ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + info.avatar, head, mOption);
                            }
                            if (!TextUtils.isEmpty(info.age)) {
                                // sex indexes the four-entry Draw array: the background is
                                // Draw[sex + 2] and the left icon is Draw[sex]. For example, "1"
                                // gives the shape_textview_men background with the men icon, and
                                // "0" gives the women pair. Only 0 and 1 stay inside the array.
                                int sex = Integer.parseInt(info.sex);
                                age.setBackgroundResource(Draw[sex + 2]);
                                age.setText(info.age);
                                Drawable drawable = getResources().getDrawable(Draw[sex]);
                                // setCompoundDrawables draws nothing unless the drawable has
                                // bounds, unlike the WithIntrinsicBounds variant, so the bounds
                                // are set here from the drawable's minimum size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                age.setCompoundDrawables(drawable, null, null, null);
                            }
                            if (!TextUtils.isEmpty(info.classname) && !TextUtils.isEmpty(info.smallclassname)) {
                                contents.setText(info.classname + "--" + info.smallclassname);
                            }
                            if (!TextUtils.isEmpty(info.content)) {
                                describe.setText(info.content);
                            }
                            if (!TextUtils.isEmpty(info.skillorders)) {
                                number.setText("已成交" + info.skillorders + "单");
                            }
                            if (!TextUtils.isEmpty(info.postdate)) {
                                date.setText(Utils.timestampToDate(info.postdate));
                            }
                            if (info.share != null) {
                                sshare = info.share;
                            }
                            // Hides the chat and booking bar when the listing's memberid matches
                            // the signed-in member's ID.
                            if (info.memberid.equals(AccountModule.getModule().getMemberID())) {
                                buttom_chat.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -10:
                    Toast.makeText(App.getAppContext(), "获取失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Reached for every message code, success or failure, so the dialog shown in onCreate
            // closes once the request answers.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dynamic_item_detail_layout);
        // Creates the dialog that is shown after the request is sent and dismissed by mHandler. It
        // must exist before either of those happens.
        initProgressDialog("小觅正在努力加载中......");
        // Every @Bind field is null until this call, so it must come before the toolbar check and
        // before any response can reach mHandler.
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        String id = getIntent().getStringExtra("SkillId");
        //发送请求
        SkillDetailRequest request = new SkillDetailRequest(id, mHandler);
        // The answer arrives later through mHandler. Until then, info stays null and the click
        // handlers do nothing.
        request.doPostWithJson(SkillDetailRequest.class.getSimpleName());
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @OnClick(R.id.return_back)
    public void returnBack(ImageView v) {
        finish();
    }

    /**
     * 进入用户详情
     */
    @OnClick(R.id.dynamic_detail_user_message)
    public void userMessage(RelativeLayout layout) {
        if (info != null) {
            // If UserDetailActivity's static isOpen flag is set, this screen finishes instead of
            // starting another user page, which returns to whatever lies beneath it.
            if (UserDetailActivity.isOpen) {
                finish();
            } else {
                Intent intent = new Intent(SkillItemDetailActivity.this, UserDetailActivity.class);
                intent.putExtra("memberid", info.memberid);
                intent.putExtra("Mobile", info.mobile);
                startActivity(intent);
            }
        }
    }

    /**
     * 分享功能
     */
    @OnClick(R.id.dynamic_detail_share)
    public void share(TextView share) {
        if (info != null) {
            // sshare may still be null, in which case shareMessage uses the default share.
            shareMessage(sshare);
        }
    }

    /**
     * 立即聊天
     */
    @OnClick(R.id.talk)
    public void talk(TextView talk) {
        if (info != null) {
            // The chat target is the member's mobile number. When it is empty, the user gets a
            // toast and no chat opens.
            String targetID = info.mobile;
            if (TextUtils.isEmpty(targetID)) {
                ToastUtil.toast("获取用户信息错误");
            } else {
                // Screen position of the talk view's top-right corner. For example, a view at
                // x=100 with width 200 gives x=300. ChatActivity receives it as
                // "reveal_start_location".
                int[] startingLocation = new int[2];
                talk.getLocationOnScreen(startingLocation);
                startingLocation[0] += talk.getWidth();
                Intent intent = new Intent(SkillItemDetailActivity.this, ChatActivity.class);
                intent.putExtra("targetID", targetID);
                intent.putExtra("title", info.membername);
                intent.putExtra("isGroup", false);
                intent.putExtra("reveal_start_location", startingLocation);
                startActivity(intent);
                // Passing zero for both animations suppresses the default window transition when
                // the chat screen opens.
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 立即预约
     */
    @OnClick(R.id.appointment)
    public void goToAppointment() {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(SkillItemDetailActivity.this, SkillBookActivity.class);
        // Booking is keyed by the listing's id, not by the member's id.
        intent.putExtra("ID", info.id);
        startActivity(intent);

    }

    /**
     * 分享功能
     */
    private ShareModule shareModule = ShareModule.getModule();

    public void shareMessage(SkillDetailInfo.ShareEntity bean) {
        if (bean != null) {
            // The share image path is relative, so it gets the same YXT_SERVICE prefix as the
            // other pictures. Title and url pass through unchanged.
            shareModule.share(bean.title, bean.url, Global.getProperty("YXT_SERVICE") + bean.pic);
        } else {
            shareModule.share();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every bound view field. Nothing below depends on them after this point.
        ButterKnife.unbind(this);
    }

    /**
     * 页卡适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<ImageView> imgs;
        private String[] pics;
        private Context context;

        /**
         * imgs and pics are built with the same length in the handler, so the modulo indexing
         * below maps each position to its own view and path.
         */
        public MyPagerAdapter(Context context, List<ImageView> imgs, String[] pics) {
            this.context = context;
            this.imgs = imgs;
            this.pics = pics;
        }

        @Override
        public int getCount() {
            // The page count comes from pics, so there is one page per path.
            return pics.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView, which is exactly what instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the view prepared for this position. With three pictures, position 2 uses
            // imgs.get(2) and pics[2].
            ImageView iv = imgs.get(position % imgs.size());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + pics[position % pics.length], iv, mOption);
            // A tap opens PicViewActivity with the whole path array and the tapped index, so the
            // viewer can start on the same picture.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SkillItemDetailActivity.this, PicViewActivity.class);
                    intent.putExtra("picview_res", pics);
                    intent.putExtra("NOWPAGER", "" + position);
                    context.startActivity(intent);
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imgs.get(position % imgs.size()));
        }
    }

    class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // position counts from 0, so selecting the second of three pages shows "2/3".
            imgNumber.setText((position + 1 + "/" + imgs.size()));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
