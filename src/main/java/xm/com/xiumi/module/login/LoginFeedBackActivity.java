/*
 * Screen where a user sends feedback along with a phone number: the inputs are checked and posted
 * as JSON, and the reply code decides between a thank-you message that closes the screen and a
 * failure message.
 */
package xm.com.xiumi.module.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.feedback.request.FeedBackRequset;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ValitateUtils;

public class LoginFeedBackActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.feedback_info)
    EditText feedBackInfo;
    @Bind(R.id.feedback)
    Button feedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_feedback);
        ButterKnife.bind(this);
        if (toolbar != null) {
            // toolbar添加进activity中
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.feedback));


    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty phone,
     * then a phone not matching the mobile pattern, then empty feedback text.
     */
    private boolean validateData() {
        boolean validate = false;
        if (StringUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(this, getResources().getString(R.string.feedback_hint_phone), Toast.LENGTH_SHORT).show();
        } else if (!ValitateUtils.validate(phone.getText().toString().trim(), "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(feedBackInfo.getText().toString().trim())) {
            Toast.makeText(this, getResources().getString(R.string.feedback_hint_info), Toast.LENGTH_SHORT).show();
        } else {
            validate = true;
        }
        return validate;

    }

    @OnClick(R.id.feedback)
    public void feedback(View v) {
        if (validateData()) {
            JSONObject params = new JSONObject();
            try {
                // Both values are trimmed the same way validation trimmed them, so the text that
                // was checked is the text that is sent.
                params.put("mobile", phone.getText().toString().trim());
                params.put("content", feedBackInfo.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FeedBackRequset request = new FeedBackRequset(params, handler);
            request.doPostWithJson(FeedBackRequset.class.getSimpleName());
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 10 counts as success; any other code leaves the screen open so the user
            // can retry.
            switch (msg.what) {
                case 10:
                    Toast.makeText(LoginFeedBackActivity.this, "反馈成功，感谢您的意见", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    Toast.makeText(LoginFeedBackActivity.this, "反馈失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
