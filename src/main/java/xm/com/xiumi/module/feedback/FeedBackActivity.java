/*
 * Reuses the login feedback screen and changes only its title, which is set after the parent's
 * onCreate has run.
 */
package xm.com.xiumi.module.feedback;

import android.os.Bundle;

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
}
