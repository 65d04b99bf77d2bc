package xm.com.xiumi.module.feedback;

import android.os.Bundle;
import android.view.View;

import xm.com.xiumi.module.login.LoginFeedBackActivity;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends LoginFeedBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
    }

    /**
     * Overridden with an empty body, so the inherited feedback action does nothing on this screen.
     */
    @Override
    public void feedback(View view) {

    }
}
