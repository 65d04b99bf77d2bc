/*
 * Tests logging in and offers static helpers to other account tests. type sets a TextView's text.
 * nextStarted waits for the next intent an activity starts and takes it. assertHome builds
 * MainActivity from that intent and checks that it shows HomeFragment. login builds LoginActivity,
 * types phone and password and taps submit. The tests cover a registered member's login, and a
 * login from stored credentials after singletons are reset and GuideActivity opens the login. They
 * also cover refusal of a wrong password and of an empty phone.
 */
package xm.com.xiumi.module.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.module.guide.GuideActivity;
import xm.com.xiumi.module.home.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login; its static helpers serve the other account tests too. */
public class LoginActivityTest extends AppTest {

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static Intent nextStarted(final Activity activity) throws Exception {
        waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the get below returns the same intent; a get
                // here would consume it inside the wait.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the started screen and checks that it is MainActivity showing the home page. */
    public static void assertHome(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so MainActivity gets whatever extras the login passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof HomeFragment);
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(activity, R.id.login_phone, phone);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    @Test
    public void aRegisteredMemberLogsInAndSeesTheHomePage() throws Exception {
        String mobile = registerMember("123456");
        LoginActivity activity = login(mobile, "123456");
        assertHome(nextStarted(activity));
        // The login screen finishes once it has moved on.
        assertTrue(activity.isFinishing());
        // The account module now holds the member's mobile and counts as logged in.
        assertEquals(mobile, AccountModule.getModule().getUserMobile());
        assertTrue(AccountModule.getModule().isLogin());
    }

    @Test
    public void storedCredentialsLogInAgainOnTheNextStart() throws Exception {
        String mobile = loginNewMember();
        // With the guide turned off, GuideActivity goes straight on, and its started intent opens
        // the login screen.
        PrefModule.getModule().setShowGuide(false);
        resetSingletons(); // a new process: only the stored preferences remain
        Activity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Nothing is typed: the login must come from the credentials stored by the earlier login.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        assertHome(nextStarted(activity));
        assertEquals(mobile, AccountModule.getModule().getUserMobile());
    }

    @Test
    public void aWrongPasswordOrAnEmptyPhoneIsRefused() throws Exception {
        LoginActivity activity = login(registerMember("123456"), "654321");
        // The wrong password is refused by the server, so its message is waited for; the empty
        // phone's message is read at once.
        waitForToast("密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        login("", "123456");
        assertEquals("手机号不能为空", toast());
    }
}
