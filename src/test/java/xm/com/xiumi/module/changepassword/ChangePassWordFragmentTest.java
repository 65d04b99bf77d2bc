/*
 * Tests the password reset screen reached from LoginActivity's 忘记密码 row. The main test requests an
 * SMS code and reads it back from the test server. It then sets a new password and logs in through
 * LoginRequest directly, checking that the new password is accepted and the old one refused. The
 * other tests cover the code button's countdown after a send that failed for lack of network, and
 * the checks made before any request is sent.
 */
package xm.com.xiumi.module.changepassword;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.login.request.LoginRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.login.LoginActivityTest.type;

public class ChangePassWordFragmentTest extends AppTest {

    /** The reset screen as LoginActivity's 忘记密码 opens it. */
    private static ChangePassWordActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePassWordActivity.class, intent).setup().get();
    }

    /**
     * Posts the login without any screen and blocks on Replies for the answer, returning its what
     * code; the test below expects 10 for the new password and -10 for the old one.
     */
    private static int login(String mobile, String password) throws Exception {
        Replies replies = new Replies();
        new LoginRequest(replies, mobile, password, "118.8", "32.0").doPostWithJson("login");
        return replies.await().what;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        String mobile = registerMember("123456");
        ChangePassWordActivity activity = open();
        type(activity, R.id.tellNumb, mobile);
        click(activity.findViewById(R.id.btn_code));
        waitForToast("发送成功");
        // The code the server sent to this number is read back from the server itself.
        type(activity, R.id.code, server.smsCode(mobile));
        type(activity, R.id.new_pass, "654321");
        type(activity, R.id.pass, "654321");
        click(activity.findViewById(R.id.login_btn));
        waitForToast("密码修改成功");
        // 17 is the result code the screen is expected to set after a successful change.
        assertEquals(17, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(10, login(mobile, "654321"));
        assertEquals(-10, login(mobile, "123456"));
    }

    @Test
    public void aFailedSendLeavesNoCountdownSoARetryCountsDownOnce() throws Exception {
        ChangePassWordActivity activity = open();
        Button btnCode = (Button) activity.findViewById(R.id.btn_code);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the first send fail; the original network info is kept
        // so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(activity, R.id.tellNumb, newMobile());
        click(btnCode);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a second of looper time the button still shows its idle text, so the failed send
        // started no countdown.
        assertEquals("获取验证码", btnCode.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(btnCode);
        waitForToast("发送成功");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after the successful send the button reads 59, matching a single countdown.
        assertEquals("重新发送(59)", btnCode.getText().toString());
    }

    @Test
    public void anEmptyPhoneOrUnequalPasswordsAreRefusedBeforeSending() throws Exception {
        ChangePassWordActivity activity = open();
        click(activity.findViewById(R.id.btn_code));
        // With no phone number typed, the code button is refused with a toast.
        assertEquals("手机号不能为空", toast());
        type(activity, R.id.tellNumb, newMobile());
        type(activity, R.id.code, "123456");
        type(activity, R.id.new_pass, "654321");
        // The two passwords differ by one digit and must be refused when the form is submitted.
        type(activity, R.id.pass, "654320");
        click(activity.findViewById(R.id.login_btn));
        assertEquals("密码必须一致", toast());
    }
}
