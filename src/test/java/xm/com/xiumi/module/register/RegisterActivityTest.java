/*
 * Tests RegisterActivity as the login screen opens it. open keeps the login controller in a field
 * so a test can hand it the registration result. sendCode types a phone, asks for a code and reads
 * back the code the test server recorded for that phone. The full path checks the resend
 * countdown, registers, lands on home and finishes the login screen; the other tests cover a wrong
 * code and a malformed phone.
 */
package xm.com.xiumi.module.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.login.LoginActivityTest.assertHome;
import static xm.com.xiumi.module.login.LoginActivityTest.nextStarted;
import static xm.com.xiumi.module.login.LoginActivityTest.type;

public class RegisterActivityTest extends AppTest {

    /**
     * Kept so aNewMemberRegisters can deliver the result to the same login activity that started
     * registration.
     */
    private ActivityController<LoginActivity> login;

    /** The registration screen as LoginActivity's 注册新用户 opens it (the login screen goes to the background). */
    private RegisterActivity open() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        login.get().findViewById(R.id.login_register).performClick();
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        // Pausing and stopping the login screen matches its state once it is covered by
        // registration.
        login.pause().stop();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Types the phone and asks for the SMS code; returns the code the stand-in sent. */
    private static String sendCode(Activity activity, final String mobile) throws Exception {
        type(activity, R.id.register_phone, mobile);
        activity.findViewById(R.id.register_btn_code).performClick();
        waitForToast("发送成功");
        // smsCode returns the code recorded for the number; the bad-phone test expects null when
        // no code was sent.
        return server.smsCode(mobile);
    }

    @Test
    public void aNewMemberRegistersWithTheSmsCodeAndIsLoggedInOnTheHomePage() throws Exception {
        RegisterActivity activity = open();
        String mobile = newMobile();
        String code = sendCode(activity, mobile);
        Button btnCode = (Button) activity.findViewById(R.id.register_btn_code);
        assertEquals("重新发送(60)", btnCode.getText().toString());
        // Advancing the main looper by one second runs one countdown tick, from 60 to 59.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新发送(59)", btnCode.getText().toString());
        type(activity, R.id.register_code, code);
        type(activity, R.id.register_password, "123456");
        activity.findViewById(R.id.register_submit).performClick();
        assertHome(nextStarted(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(mobile, AccountModule.getModule().getUserMobile());
        // The result is delivered by hand, as the system would on return. A RESULT_OK makes the
        // login screen finish.
        shadowOf(login.get()).receiveResult(new Intent(login.get(), RegisterActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        final RegisterActivity activity = open();
        String mobile = newMobile();
        String code = sendCode(activity, mobile);
        // Any code other than the real one: 111111 is used if the real code happens to be 000000.
        type(activity, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.register_password, "123456");
        activity.findViewById(R.id.register_submit).performClick();
        waitForToast("验证码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBadPhoneGetsNoCode() throws Exception {
        RegisterActivity activity = open();
        type(activity, R.id.register_phone, "12345");
        activity.findViewById(R.id.register_btn_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.smsCode("12345"));
    }
}
