/*
 * Tests sending feedback from the login screen's link and from FeedBackActivity, and refusing a
 * malformed phone. send fills a valid phone and the text, taps send, waits for the screen to
 * finish and checks the thank-you message. It then confirms that the server kept the text. To do
 * so it sends a second feedback through FeedBackRequset and searches the rows that reply returns.
 */
package xm.com.xiumi.module.login;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.feedback.FeedBackActivity;
import xm.com.xiumi.module.feedback.request.FeedBackRequset;
import xm.com.xiumi.module.home.bean.ShowMeBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.login.LoginActivityTest.type;

public class LoginFeedBackActivityTest extends AppTest {

    /** Sends the text from the screen and checks that the user is told and the stand-in keeps it. */
    private static void send(final Activity activity, String text) throws Exception {
        // An 11-digit number that passes the phone check which rejects "12345".
        type(activity, R.id.phone, "13900000000");
        type(activity, R.id.feedback_info, text);
        click(activity.findViewById(R.id.feedback));
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishing marks that the send got its reply.
                return activity.isFinishing();
            }
        });
        assertEquals("反馈成功，感谢您的意见", toast());
        JSONObject params = new JSONObject();
        params.put("content", "再次反馈");
        Replies replies = new Replies();
        // The reply to this second feedback carries the stored feedback rows, which are searched
        // for the text sent from the screen.
        new FeedBackRequset(params, replies).doPostWithJson("feedback");
        boolean kept = false;
        for (ShowMeBean row : (List<ShowMeBean>) replies.await().obj) {
            // |= keeps kept true once any row matches.
            kept |= text.equals(row.content);
        }
        assertTrue(kept);
    }

    @Test
    public void feedbackFromTheLoginScreenIsSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.login_to_feedback).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The newMobile() suffix sets this text apart from other feedback with the same prefix.
        send(Robolectric.buildActivity(LoginFeedBackActivity.class, intent).setup().get(), "登录页反馈" + newMobile());
    }

    @Test
    public void feedbackFromTheMinePageIsSent() throws Exception {
        loginNewMember();
        send(Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get(), "我的页反馈" + newMobile());
    }

    @Test
    public void aWrongPhoneIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginFeedBackActivity.class, new Intent()).setup().get();
        type(activity, R.id.phone, "12345");
        type(activity, R.id.feedback_info, "内容");
        click(activity.findViewById(R.id.feedback));
        // The malformed phone is refused with a message readable at once, with no wait.
        assertEquals("请输入正确的手机号", toast());
    }
}
