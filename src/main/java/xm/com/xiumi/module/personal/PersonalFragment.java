/*
 * Shows the signed-in user's profile (avatar, nickname, sex, age, job, region, address,
 * self-introduction) and sends a tap on each row to an editing screen, except age, which is picked
 * inline. onCreateView inflates the layout and calls initView, and onResume calls initView again,
 * so values changed in those screens are read back from AccountModule when the fragment returns.
 * Picking a birth date turns it into an age in years and sends it with UploadUserProfileRequest.
 * On a success message the handler stores that age in the saved account and pushes the user name
 * to the chat module. mAge is the state shared by the picker, buildParams and the handler.
 */
package xm.com.xiumi.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.AbsPictureFragment;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.util.StringUtils;

/**
 * 我页面
 */
public class PersonalFragment extends AbsPictureFragment implements View.OnClickListener {
    /**
     * Avatar display settings: the default image shows both while loading and when the URI is
     * empty, and loaded images are cached on disk.
     */
    protected DisplayImageOptions options;
    private TextView nickName;
    private TextView occupation;
    private TextView address;
    private TextView introduces;
    private View lineshow;
    private LinearLayout proHeadPic;
    private LinearLayout proNickName;
    private LinearLayout proOccupation;
    private LinearLayout proAddress;
    private LinearLayout proIntroduces;
    private LinearLayout pro_city;
    private LinearLayout pro_age;
    private LinearLayout pro_sex;
    private ImageView headPic;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView et_city;
    private String headPicPath;
    /**
     * Copied from the account in initView; 0 is shown as the female label and any other value as
     * the male one.
     */
    private int sex;
    private AccountModule accountModule;
    /**
     * Last age picked; it stays 0 until a date is chosen, and buildParams and modityHandler both
     * read it.
     */
    private int mAge = 0;

    /**
     * The AccountModule instance is fetched once here and then used by initView, the handler and
     * updateIMPersoninfo.
     */
    public PersonalFragment() {
        accountModule = AccountModule.getModule();

        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img_bg)
                .showStubImage(R.drawable.default_img_bg).cacheOnDisc().build();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebinds the views and reloads every field, so edits made in the editing activities show
        // up on return.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before initView runs, because every lookup there reads from it.
        mView = inflater.inflate(R.layout.modi_personal_layout, container, false);
        init();
        initView();
        return mView;
    }

    private void initView() {
        proHeadPic = (LinearLayout) mView.findViewById(R.id.pro_headPic);
        proNickName = (LinearLayout) mView.findViewById(R.id.pro_nickName);
        proOccupation = (LinearLayout) mView.findViewById(R.id.pro_occupation);
        proAddress = (LinearLayout) mView.findViewById(R.id.pro_address);
        proIntroduces = (LinearLayout) mView.findViewById(R.id.pro_introduces);
        pro_city = (LinearLayout) mView.findViewById(R.id.pro_city);
        pro_age = (LinearLayout) mView.findViewById(R.id.pro_age);
        pro_sex = (LinearLayout) mView.findViewById(R.id.pro_sex);

        headPic = (ImageView) mView.findViewById(R.id.res_headPic);
        et_city = (TextView) mView.findViewById(R.id.city);
        tv_age = (TextView) mView.findViewById(R.id.age);
        tv_sex = (TextView) mView.findViewById(R.id.sex);
        nickName = (TextView) mView.findViewById(R.id.nickName);
        occupation = (TextView) mView.findViewById(R.id.occupation);
        address = (TextView) mView.findViewById(R.id.address);
        address.setMaxLines(1);
        introduces = (TextView) mView.findViewById(R.id.introduces);
        lineshow = mView.findViewById(R.id.lineshow);

        // The placeholder, in grey, stands while the user name is empty, with or without an
        // account.
        if (StringUtils.isEmpty(accountModule.getUserName())) {
            nickName.setText("还未取名的我");
            nickName.setTextColor(getResources().getColor(R.color.XiuMi_font_secondary));
        } else {
            nickName.setText(accountModule.getUserName());
            nickName.setTextColor(getResources().getColor(R.color.black));
        }

        // With no account, only the nickname is set here and the other rows keep whatever text the
        // layout gives them.
        Account account = accountModule.getAccount();
        if (account != null) {
            ImageLoader.getInstance().displayImage(accountModule.getHeadPic(), headPic, options);//用户头像
            if (StringUtils.isNotEmpty(accountModule.getUserName())) {
                nickName.setText(accountModule.getUserName());//昵称
            }
            // Age is kept on the account as a string and shown unchanged.
            tv_age.setText(account.age);//年龄
            this.sex = account.sex;
            tv_sex.setText(sex == 0 ? "女" : "男");//性别
            occupation.setText(StringUtils.isEmpty(account.jobname) ? "" : account.jobname);//职业
            address.setText(StringUtils.isEmpty(account.address) ? "" : account.address);//地址
            // The introduction and its divider line are shown or hidden together, so an empty
            // introduction leaves no stray divider.
            if (!StringUtils.isEmpty(account.sign)) {//个人简介
                introduces.setText(account.sign);
                introduces.setVisibility(View.VISIBLE);
                lineshow.setVisibility(View.VISIBLE);
            } else {
                introduces.setVisibility(View.GONE);
                lineshow.setVisibility(View.GONE);
            }
            // Joins the non-empty parts with "-": province P, empty city and area A give "P-A"; an
            // empty province with city C gives "-C".
            et_city.setText(
                    (StringUtils.isEmpty(account.provincename) ? "" : account.provincename)//  省
                            + (StringUtils.isEmpty(account.cityname) ? "" : "-" + account.cityname) //市
                            + (StringUtils.isEmpty(account.areaname) ? "" : "-" + account.areaname));//区
        }

        // Row listeners are attached whether or not an account exists.
        proHeadPic.setOnClickListener(this);
        proNickName.setOnClickListener(this);
        proOccupation.setOnClickListener(this);
        proAddress.setOnClickListener(this);
        proIntroduces.setOnClickListener(this);
        pro_city.setOnClickListener(this);
        pro_age.setOnClickListener(this);
        pro_sex.setOnClickListener(this);
    }


    /**
     * 当点击部分
     */
    @Override
    public void onClick(View view) {
        // Each row id opens its own editing activity; the avatar row and empty_view both lead to
        // ChangePicActivity.
        switch (view.getId()) {
            case R.id.pro_headPic:
            case R.id.empty_view:
                Intent intentPic = new Intent(getActivity(), ChangePicActivity.class);
                startActivity(intentPic);
                break;
            case R.id.pro_nickName:
                Intent intentName = new Intent(getActivity(), ChangeNameActivity.class);
                startActivity(intentName);
                break;
            case R.id.pro_sex:
                Intent intentSex = new Intent(getActivity(), ChangeSexActivity.class);
                startActivity(intentSex);
                break;
            case R.id.pro_age:
                TimePickerView pickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
                final Calendar calendar = Calendar.getInstance();
                // Only years from 150 before the current year up to the current year can be
                // chosen.
                pickerView.setRange(calendar.get(Calendar.YEAR) - 150, calendar.get(Calendar.YEAR));//设置可选年份范围
                pickerView.setTime(new Date());//设置初始时间
                pickerView.setCyclic(false);
                pickerView.setCancelable(true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // getTime formats the date as yyyy-MM-dd, so the first part after
                        // splitting on "-" is the four-digit year.
                        String[] dates = getTime(date).split("\\-");
                        Log.e("YEARCALU", "今年 ：" + calendar.get(Calendar.YEAR) + "  +     选年 ： " + dates[0]);
                        // Age counts whole calendar years only, using the year read when the row
                        // was tapped: with current year Y and picked year Y-30 the age is 30,
                        // whatever the month and day.
                        mAge = calendar.get(Calendar.YEAR) - Integer.parseInt(dates[0]);
                        // The label changes right away, before the server confirms the new age.
                        tv_age.setText(mAge + "");
                        updateAge();
                    }
                });
                break;
            case R.id.pro_occupation:
                Intent intentOccupation = new Intent(getActivity(), ChangeOccupationActivity.class);
                startActivity(intentOccupation);
                break;
            case R.id.pro_city:
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                startActivity(intent);
                break;
            case R.id.pro_address:
                Intent intentAddress = new Intent(getActivity(), ChangeAddressActivity.class);
                startActivity(intentAddress);
                break;
            case R.id.pro_introduces:
                Intent intentIntroduces = new Intent(getActivity(), ChangeIntroduceActivity.class);
                startActivity(intentIntroduces);
                break;
            default:
                break;
        }
    }

    /**
     * 更新年龄
     */
    private void updateAge() {
        // modityHandler receives the result; buildParams sends the current mAge.
        UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());
        request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());
    }

    /**
     * 资料修改结果回调，成功后保存年龄
     */
    private Handler modityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 10 (success) is acted on; a -10 failure is dropped and tv_age keeps the
            // newly picked value.
            switch (msg.what) {
                case 10:
                    Account account = accountModule.getAccount();
                    // The picker stops at the current year, so mAge is 0 or more here and the age
                    // is always written.
                    if (mAge >= 0) {
                        account.age = "" + mAge;
                    }
                    // Saves the whole account object, age included, through PrefModule.
                    PrefModule.getModule().setAccountInfo(account);
                    //刷新IM
                    updateIMPersoninfo();
                    break;
            }
        }
    };

    /**
     * A new formatter is built on each call, using the default locale and time zone.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 聊天数据更新
     */
    private void updateIMPersoninfo() {
        // Sends the current user name from AccountModule to the chat layer.
        JpushModule.getModule().updateNickName(accountModule.getUserName());
    }

    private JSONObject buildParams() {
        // The map holds only the age key.
        Map<String, String> pMap = new HashMap<>();
        pMap.put("age", "" + mAge);
        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        try {
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                // Empty values are skipped; "" + mAge is never empty, so age is always sent.
                if (StringUtils.isNotEmpty(pMap.get(key))) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
