/*
 * Shows the user's profile screen: a header with avatar, name and age with a gender icon read from
 * AccountModule, counters filled from a statistics request, and menu rows that each open another
 * activity. onCreateView inflates the layout, binds views, builds a progress dialog and fills the
 * header; onResume refills the header and sends GetStatisticsRequest each time the fragment
 * becomes visible. The request reports back through the handler, which writes the counters on
 * message 10. onDestroyView cancels that request by its tag before ButterKnife clears the bound
 * fields the handler writes to.
 */
package xm.com.xiumi.module.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.http.HttpRequestController;
import xm.com.xiumi.module.authen.SkillAuthGuideActivity;
import xm.com.xiumi.module.favourite.FavouriteActivity;
import xm.com.xiumi.module.feedback.FeedBackActivity;
import xm.com.xiumi.module.guide.GuideActivity;
import xm.com.xiumi.module.hate.HateActivity;
import xm.com.xiumi.module.home.mine.MyReqiuresActivity;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.mine.MySkillListActivity;
import xm.com.xiumi.module.personal.MyOrderActivityNew;
import xm.com.xiumi.module.personal.PersonalActivity;
import xm.com.xiumi.module.setting.request.GetStatisticsRequest;
import xm.com.xiumi.util.StringUtils;

public class SettingFragment extends BaseFragment {

    @Bind(R.id.user_icon)
    ImageView userIcon;

    @Bind(R.id.user_nickname)
    TextView userNickName;

    @Bind(R.id.user_age)
    TextView userAge;

    @Bind(R.id.my_fav_arrow)
    TextView favArrow;

    @Bind(R.id.my_hate_arrow)
    TextView hateArrow;

    @Bind(R.id.my_fav_loading)
    ProgressBar favLoading;

    @Bind(R.id.my_hate_loading)
    ProgressBar hateLoading;

    @Bind(R.id.tv_buy_total)
    TextView tvBuyTotal;

    @Bind(R.id.my_fav_count)
    TextView myFavCount;

    @Bind(R.id.my_hate_count)
    TextView myHateCount;

    @Bind(R.id.tv_myskillcount)
    TextView tv_myskillcount;

    @Bind(R.id.tv_requirecount)
    TextView tv_requirecount;

    /**
     * Ten menu rows collected into one list; publish_require is bound for clicks in menuClick but
     * not included here.
     */
    @Bind({R.id.user_info, R.id.publish_skill, R.id.authen_skill, R.id.my_wallet, R.id.my_hate, R.id.my_service,
            R.id.my_favourite, R.id.novice, R.id.feedback, R.id.system_setting})
    List<LinearLayout> menuViews;

    /**
     * Obtained once from AccountModule.getModule() when the fragment is constructed and read again
     * by each initView call.
     */
    private AccountModule accountModule = AccountModule.getModule();

    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; container only supplies layout parameters here.
        View view = inflater.inflate(R.layout.persional, container, false);
        // Must run before initView, which writes to userIcon, userNickName and userAge; those
        // fields are null until bound.
        ButterKnife.bind(this, view);
        // Configured as an indeterminate spinner that a touch outside the dialog does not dismiss.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        getFavCount();
        getHateCount();
        return view;
    }

    private void sendRequest() {
        GetStatisticsRequest request = new GetStatisticsRequest(handler);
        request.doPostWithJson(GetStatisticsRequest.class.getSimpleName());
    }

    /**
     * Runs after onCreateView on first display and again on each return to this screen, so the
     * header is filled twice at first and account values read since the last visit appear, and the
     * counters are requested anew.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        sendRequest();
    }

    /**
     * Fills the header from accountModule: the avatar through ImageLoader with the mOptions
     * display options, the name or a placeholder, and the age text with a gender icon beside it.
     */
    private void initView() {
        ImageLoader.getInstance().displayImage(accountModule.getHeadPic(), userIcon, mOptions);
        // An empty or missing name shows a placeholder in the secondary font color; a set name is
        // shown in black, and both branches set the color because the same view is reused across
        // calls.
        if (StringUtils.isEmpty(accountModule.getUserName())) {
            userNickName.setText("还未取名的我");
            userNickName.setTextColor(getResources().getColor(R.color.XiuMi_font_secondary));
        } else {
            userNickName.setText(accountModule.getUserName());
            userNickName.setTextColor(getResources().getColor(R.color.black));
        }
        Drawable femaleDrawable = getActivity().getResources().getDrawable(R.drawable.my_gender_female);
        Drawable maleDrawable = getActivity().getResources().getDrawable(R.drawable.my_gender_male);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each one gets
        // bounds of its minimum width and height first.
        femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
        maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
        userAge.setText(accountModule.getAge());
        Account account = accountModule.getAccount();
        // With no account object the age text is still set, but the icon from any earlier call
        // stays as it was.
        if (account != null) {
            // sex 0 picks the female icon; any other value, such as 1, picks the male icon.
            userAge.setCompoundDrawables(account.sex == 0 ? femaleDrawable : maleDrawable, null, null, null);
        }
    }

    private void getFavCount() {
    }

    private void getHateCount() {
    }

    @OnClick({R.id.feedback, R.id.user_info, R.id.publish_skill, R.id.publish_require,
            R.id.my_favourite, R.id.my_service, R.id.my_hate, R.id.my_wallet,
            R.id.authen_skill, R.id.novice, R.id.system_setting})
    public void menuClick(View view) {
        Intent intent = new Intent();
        // Each case sets the target activity on the fresh Intent; an id with no case, if one were
        // ever passed, starts nothing.
        switch (view.getId()) {
            case R.id.user_info: {
                intent.setClass(getActivity(), PersonalActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.publish_skill: {
                intent.setClass(getActivity(), MySkillListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.publish_require: {
                intent.setClass(getActivity(), MyReqiuresActivity.class);
                // Started through the host activity instead of the fragment's own startActivity;
                // with no result requested, the screen that opens is the same.
                getActivity().startActivity(intent);
            }
            break;
            case R.id.my_favourite: {
                intent.setClass(getActivity(), FavouriteActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.my_service: {
                intent.setClass(getActivity(), MyOrderActivityNew.class);
                startActivity(intent);
            }
            break;
            case R.id.my_hate: {
                intent.setClass(getActivity(), HateActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.my_wallet: {
                intent.setClass(getActivity(), ExpectActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.authen_skill: {
                intent.setClass(getActivity(), SkillAuthGuideActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.novice: {
                intent.setClass(getActivity(), GuideActivity.class);
                // GuideActivity is given a "from" extra, which it can read to tell this entry
                // point apart from others.
                intent.putExtra("from", "");
                startActivity(intent);
            }
            break;
            case R.id.feedback: {
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.system_setting: {
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment, and the view updates below happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message 10 is handled, with msg.obj holding the response JSON; any other
                // what value is ignored.
                case 10:
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        JSONObject dataObj = obj.getJSONObject("Data");
                        myFavCount.setText(dataObj.getString("total_favorite"));
                        myHateCount.setText(dataObj.getString("total_black"));
                        // The inner parentheses add the four order totals as integers before
                        // joining with the empty string: 2, 3, 1 and 0 give "6", while without
                        // them the result would be "2310".
                        tvBuyTotal.setText(""
                                + (dataObj.getInt("total_request_order")
                                + dataObj.getInt("total_skill_order")
                                + dataObj.getInt("total_request_order_me")
                                + dataObj.getInt("total_skill_order_me")));
                        tv_requirecount.setText(dataObj.getString("total_request"));
                        tv_myskillcount.setText(dataObj.getString("total_skill"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Uses the same tag as sendRequest, the request class's simple name, so the statistics
        // request is the one targeted; this runs before unbind nulls the fields the handler writes
        // to.
        HttpRequestController.getController().cacelRequest(GetStatisticsRequest.class.getSimpleName());
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
