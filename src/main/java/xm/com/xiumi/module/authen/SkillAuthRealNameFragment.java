/*
 * Real-name verification form: the user enters a name and an ID number, uploads an ID photo, and
 * then submits all three. Tapping the empty photo slot opens the inherited picture window; after a
 * crop, clipsuccess uploads the image, and mHandler stores the returned server path and shows it.
 * The next button validates the inputs and, when they pass, posts them with that path, and
 * authHandler handles the reply. Both handlers dismiss the shared progress dialog before acting,
 * so every outcome clears it.
 */
package xm.com.xiumi.module.authen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.pic.AbsPictureFragment;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.authen.request.AuthenRequest;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.ValitateUtils;

public class SkillAuthRealNameFragment extends AbsPictureFragment {

    @Bind(R.id.realName)
    EditText realName;
    @Bind(R.id.idNum)
    EditText idNum;
    @Bind(R.id.image_item)
    ImageView imageItem;

    /**
     * Server path of the uploaded ID photo; it stays empty until an upload succeeds, which blocks
     * submission in validate and keeps showPop opening the picture window.
     */
    private String idPicPath = "";

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs for every result, so a failed upload also clears the dialog started in
            // clipsuccess.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch ( msg.what ){
                //上传图片成功
                case 10:
                    // The stored value is the path as returned, without the YXT_SERVICE prefix
                    // that is added only for display; this unprefixed path is what next submits.
                    idPicPath = (String)msg.obj;
                    ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + msg.obj, imageItem, mOptions);
                    break;
                case -10:
                    Toast.makeText(App.getAppContext(), "上传图片失败", Toast.LENGTH_SHORT).show();
                    break;
            }


        }
    };
    /**
     * Receives the submit result; 10 marks the account as pending (istrue 1), saves it and returns
     * AUTH_RESAULT to the guide screen while the form is still there.
     */
    private Handler authHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what){
                //请求成功
                case 10:
                    Account account = AccountModule.getModule().getAccount();
                    account.istrue = 1;
                    PrefModule.getModule().setAccountInfo(account);
                    // A form left while the request was pending has no screen to answer.
                    if (getActivity() != null) {
                        Intent it = new Intent(getActivity(),SkillAuthGuideActivity.class);
                        getActivity().setResult(SkillAuthGuideActivity.AUTH_RESAULT,it);
                        getActivity().finish();
                    }
                    break;
                case -10:
                    // A failure with no message text falls back to a generic toast.
                    ToastUtil.toast(StringUtils.isEmpty((String)msg.obj)?"提交失败":(String)msg.obj);
                    break;
                default:
                    ToastUtil.toast("提交失败");
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.skill_authen_realname_layout, null);
        ButterKnife.bind(this, mView);
        init();
        return mView;
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false; for example, a
     * filled name with ID "12345" fails the pattern, which accepts 15 digits, 18 digits, or 17
     * digits followed by a digit, X or x.
     */
    private boolean validate(){
        boolean result = false;
        if (StringUtils.isEmpty(realName.getText().toString().trim())){
            ToastUtil.toast("请输入真实姓名");
        }else if(StringUtils.isEmpty(idNum.getText().toString().trim())){
            ToastUtil.toast("请输入身份证号码");
        }else if(!ValitateUtils.validate(idNum.getText().toString().trim(),"^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")) {
            ToastUtil.toast("输入的身份证号码错误");
        }else if(StringUtils.isEmpty(idPicPath)){
            ToastUtil.toast("请上传身份证照片");
        }else{
            result = true;
        }
        return result;
    }

    @OnClick(R.id.next)
    public void next(View v){
        if (validate()){
            AuthenRequest request = new AuthenRequest(realName.getText().toString().trim(),idNum.getText().toString().trim(),idPicPath,authHandler);
            request.doPostWithJson(AuthenRequest.class.getSimpleName());
            iniProgress();
        }
    }

    @OnClick(R.id.image_item)
    public void showPop(View v){
        // Once a photo is uploaded, tapping it does nothing, so the slot cannot be replaced from
        // here.
        if (StringUtils.isEmpty(idPicPath)) {
            picWindowVisvible();
        }
    }

    @OnClick(R.id.empty_view)
    public void dismissPicPop(View v) {
        picWindowVisvible();

    }

    @Override
    public void clipsuccess(String picPath) {
        // Sends the cropped file as png; mHandler expects 10 with the stored path in obj, or -10
        // on failure.
        UploadHeadPicRequest upload = new UploadHeadPicRequest(mHandler, picPath, "png");
        upload.doPostWithJson(UploadHeadPicRequest.class.getSimpleName());
        iniProgress();
    }


}
