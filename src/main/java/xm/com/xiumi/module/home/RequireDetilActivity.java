/*
 * Shows the detail screen for one requirement, whose id comes in the intent. onCreate binds the
 * views and sends a detail request, and the reply comes back through mHandler: what 10 stores the
 * bean and fills the screen through initView, and what -10 shows the message as a toast. The chat,
 * profile and appointment handlers read the stored bean, so they do nothing until a reply has
 * arrived. Pictures from the pipe-separated pics field are paged by MyPagerAdapter, with
 * PagerListener keeping the "n/total" counter current. A requirement without pictures gets a fixed
 * background chosen by its class id.
 */
package xm.com.xiumi.module.home;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.home.bean.RequireDetailBean;
import xm.com.xiumi.module.home.order.RequireOrderActivity;
import xm.com.xiumi.module.home.request.GetRequireDetailRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.share.ShareModule;
import xm.com.xiumi.share.bean.ShareBean;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.widget.CircleImageView;

/**
 * 需求详情页
 */
public class RequireDetilActivity extends BaseActivity {
    protected static final int ORDER = 256;

    @Bind(R.id.req_toolbar)
    Toolbar toolbar;
    @Bind(R.id.dynamic_detail_imgshow)
    ViewPager mViewPager;
    @Bind(R.id.dynamic_detail_imgnumber)
    TextView imgNumber;
    @Bind(R.id.req_detail_headpic)
    CircleImageView headPic;
    @Bind(R.id.req_detail_name)
    TextView name;
    @Bind(R.id.req_detail_age_sex)
    TextView ageSex;
    @Bind(R.id.req_detail_logintime)
    TextView loginTime;
    @Bind(R.id.req_detail_title)
    TextView title;
    @Bind(R.id.req_detail_cost)
    TextView cost;
    @Bind(R.id.skill_contents)
    TextView contents;
    @Bind(R.id.dynamic_detail_describe)
    TextView describe;
    @Bind(R.id.dynamic_detail_number)
    TextView number;
    @Bind(R.id.chat_with_people)
    LinearLayout linearLayout;


    private List<ImageView> imgs;
    private RequireDetailBean bean;
    private String membername;
    private ShareBean shareBean;
    private ShareModule shareModule = ShareModule.getModule();

    private String id;
    private MyPagerAdapter adapter = null;

    /**
     * Indexes 0 and 1 are the sex icons and 2 and 3 the matching label backgrounds, so initView
     * uses Draw[sex] and Draw[sex + 2]; a sex of 1 selects R.drawable.men and
     * R.drawable.shape_textview_men.
     */
    private final int[] Draw = {R.drawable.women, R.drawable.men, R.drawable.shape_textview_women, R.drawable.shape_textview_men};

    /**
     * Created while the activity is constructed on the main thread, so replies posted by the
     * request are handled on that thread and may touch views. The progress dialog is dismissed for
     * every message, including ones with an unknown what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (name == null) return; // the screen was left: its views are unbound
            switch (msg.what) {
                case 10:
                    // For what 10 the request puts a RequireDetailBean in obj; the member name and
                    // share data are kept apart for the chat title and for doShare.
                    bean = (RequireDetailBean) msg.obj;
                    membername = bean.membername;
                    shareBean = bean.share;
                    initView(bean);
                    break;
                case -10:
                    Toast.makeText(RequireDetilActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.require_detail_layout);
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Sent only after ButterKnife.bind, so a reply always finds the views bound.
        sendRequest();
    }

    private void sendRequest() {
        // The id from the intent is appended straight to the request URL, and toAppointment later
        // forwards the same value.
        id = getIntent().getStringExtra("id");
        String url = GetRequireDetailRequest.URL + id;
        GetRequireDetailRequest request = new GetRequireDetailRequest(url, mHandler);
        request.doPostWithJson(GetRequireDetailRequest.class.getSimpleName());
        // The dialog is shown after the request starts; mHandler dismisses it when any reply
        // arrives.
        initProgressDialog("请稍候...");
    }

    @Override
    protected void onDestroy() {
        Log.e("error", "onDestroy");
        super.onDestroy();
        // Unbinding nulls the bound views, so mHandler drops a reply handled after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Opens a one-to-one chat whose target id is the poster's mobile, only when the bean has
     * loaded, the mobile is non-empty and the poster is not the logged-in member; tapping on one's
     * own requirement does nothing.
     */
    @OnClick(R.id.req_detail_chat)
    public void talk(TextView talk) {
        String targetID;
        if (bean != null) {
            targetID = bean.mobile;
            if (TextUtils.isEmpty(targetID)) {
                ToastUtil.toast("获取用户信息错误");
                return;
            }
            if (!bean.memberid.equals(AccountModule.getModule().getMemberID())) {
                Intent intent = new Intent();
                intent.putExtra("targetID", targetID);
                intent.putExtra("title", membername);
                intent.putExtra("isGroup", false);
                intent.setClass(this, ChatActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Called only from mHandler with a loaded bean. Image paths in the bean are relative and get
     * the YXT_SERVICE property as prefix.
     */
    private void initView(RequireDetailBean bean) {
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + bean.avatar, headPic, mOptions);
        name.setText(bean.membername);

        if (!TextUtils.isEmpty(bean.pics)) {
            // The pattern is escaped because split takes a regex; "a.jpg|b.jpg" gives two entries,
            // so two ImageViews are built and the counter starts at "1/2".
            String[] pic = bean.pics.split("\\|");
            imgs = new ArrayList<>();
            for (int i = 0; i < pic.length; i++) {
                ImageView imageView = new ImageView(getBaseContext());
                imgs.add(imageView);
            }
            adapter = new MyPagerAdapter(this, imgs, pic);
            mViewPager.setAdapter(adapter);
            imgNumber.setText("1/" + imgs.size());
            mViewPager.setOnPageChangeListener(new PagerListener());

        } else {
            // No pictures: show a default background by skill class
            switch (Integer.parseInt(bean.classid)) {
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
            // With no pictures the pager has no adapter, so PagerListener is never set and the
            // counter stays at "1/1".
            imgNumber.setText("1/1");
        }

        // The age label and its icon are set only when age is non-empty; sex must then parse as an
        // int.
        if (!TextUtils.isEmpty(bean.age)) {
            int sex = Integer.parseInt(bean.sex);
            ageSex.setBackgroundResource(Draw[sex + 2]);
            ageSex.setText(bean.age);
            Drawable drawable = getResources().getDrawable(Draw[sex]);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageSex.setCompoundDrawables(drawable, null, null, null);
        }
        String dateStr;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (StringUtils.isNotEmpty(bean.postdate)) {
            // postdate holds seconds since the epoch and Date takes milliseconds: "1500000000"
            // becomes 1500000000000 ms, formatted in the device's time zone.
            long date = Long.parseLong(bean.postdate) * 1000;
            dateStr = format.format(new Date(date));
        } else {
            dateStr = "未知";
        }
        loginTime.setText(String.format("%s", dateStr));
        title.setText(bean.requestname);
        cost.setText(String.format("%s元 / %s", bean.price, bean.unit));
        contents.setText(bean.classname + "-" + bean.smallclassname);
        describe.setText(bean.content);
        // The status field is shown as the number of completed orders.
        number.setText("已成交" + bean.status + "单");

        // Hiding the chat bar on one's own requirement matches the check in talk.
        if (bean.memberid.equals(AccountModule.getModule().getMemberID())) {
            linearLayout.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.return_back)
    public void returnBack(ImageView v) {
        finish();
    }

    @OnClick(R.id.dynamic_detail_user_message)
    public void userMessage(RelativeLayout layout) {
        if (bean != null) {
            if (UserDetailActivity.isOpen) {
                finish();
            } else {
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("memberid", bean.memberid);
                intent.putExtra("Mobile", bean.mobile);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.req_detail_share)
    public void doShare() {
        // Shares the requirement's own title, link and prefixed picture when the reply carried
        // share data, otherwise falls back to the module's no-argument share.
        if (shareBean != null) {
            shareModule.share(shareBean.title, shareBean.url, Global.getProperty("YXT_SERVICE") + shareBean.pic);
        } else {
            shareModule.share();
        }
    }

    @OnClick(R.id.appointment)
    public void toAppointment() {
        // The order screen gets the requirement id from the intent, not a field of the bean; the
        // bean check only blocks taps before the reply.
        if (bean != null) {
            Intent intent = new Intent(this, RequireOrderActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }


    /**
     * Page positions start at 0, so the counter adds 1: position 2 of 5 pictures reads "3/5".
     */
    class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            imgNumber.setText(position + 1 + "/" + imgs.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Pages are the ImageViews built in initView, one per picture, each added to the container
     * when shown and removed when destroyed.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<ImageView> imgs;
        private String[] pics;
        private Context context;

        public MyPagerAdapter(Context context, List<ImageView> imgs, String[] pics) {
            this.context = context;
            this.imgs = imgs;
            this.pics = pics;
        }

        @Override
        public int getCount() {
            // The page count is the picture count, which equals imgs.size(), so the modulo lookups
            // below keep each position on its own view and path.
            return pics.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is its ImageView itself, so the view and the object are compared
            // by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = imgs.get(position % imgs.size());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + pics[position % pics.length], iv, mOptions);
            // A tap opens PicViewActivity with every picture path and the tapped index, passed as
            // a string.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RequireDetilActivity.this, PicViewActivity.class);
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
            // Removes the same ImageView that instantiateItem added for this position, so it can
            // be added again when the page comes back.
            container.removeView(imgs.get(position % imgs.size()));
        }
    }

}
