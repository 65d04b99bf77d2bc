/*
 * Drives the app's IM sign-in from start to finish. Each test logs a member in through
 * AccountModule or the base-class helpers, starts MainActivity, and then polls JMessageServer and
 * JPushInterface with waitFor until the expected sign-in, profile or retry state appears.
 * failedSignIns is shared by two tests. It resets JMessageServer so the member is unknown there,
 * counts each loginStatus callback reported through JpushModule's listener, and returns the total
 * once retries have settled. Four callbacks are expected: the first attempt plus three retries.
 */
package xm.com.xiumi.im;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.ChangeNameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM sign-in from MainActivity through JpushModule, and the profile pushed to IM. */
public class JpushModuleTest extends ImAppTest {

    @Test
    public void aMemberIsSignedInWithItsMobileAndItsNicknameAndAvatarArePushed() throws Exception {
        final String mobile = loginNewMember();
        setProfile("小秀");
        // Resetting the stored login state first means the wait below succeeds only once this
        // login call has stored LOGIN_SUCCESS, not on a state left over from loginNewMember.
        PrefModule.getModule().setLoginState(0);
        AccountModule.getModule().login(mobile, "123456", "118.8", "32.05");
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return PrefModule.getModule().getLoginState() == AccountModule.LOGIN_SUCCESS;
            }
        });

        startMain();
        // The wait checks only for the avatar file; the sign-in, nickname and alias asserted below
        // are expected to be in place by then.
        waitFor("the nickname and avatar in IM", new Callable<Boolean>() {
            public Boolean call() {
                return JMessageServer.userInfo(mobile).getAvatarFile() != null;
            }
        });
        assertEquals(mobile, JMessageServer.loggedInUser());
        assertEquals("小秀", JMessageServer.userInfo(mobile).getNickname());
        assertTrue(JMessageServer.userInfo(mobile).getAvatarFile().length() > 0);
        // The JPush alias is expected to be the mobile number, the same id the IM account uses.
        assertEquals(mobile, JPushInterface.getAlias());
    }

    @Test
    public void aFailedSignInIsRetriedThreeTimesAtMost() throws Exception {
        loginNewMember();
        // Four callbacks are one first attempt plus three retries, all failing because
        // failedSignIns clears the server first.
        assertEquals(4, failedSignIns());
        assertEquals(null, JMessageServer.loggedInUser());
    }

    /** Starts a main screen with the member unknown to IM; the sign-ins then tried, each failing. */
    private static int failedSignIns() throws Exception {
        // Clearing the server makes the member unknown to IM, so every sign-in attempt fails.
        JMessageServer.reset();
        // A one-element array lets the anonymous listener count, since locals captured by an inner
        // class must be effectively final.
        final int[] attempts = new int[1];
        JpushModule.getModule().addIMListener(new JpushModule.IMListenerAdapter() {
            @Override
            public void loginStatus(int status) {
                // Each reported status must be non-zero; a zero status fails the test inside the
                // callback.
                assertTrue(status != 0);
                attempts[0]++;
            }
        });
        startMain();
        waitFor("the retries", new Callable<Boolean>() {
            public Boolean call() {
                return attempts[0] >= 4;
            }
        });
        // Sleeping and then draining the main looper gives any extra retry time to arrive before
        // the count is returned, so a fifth attempt would break the callers' expectation of four.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return attempts[0];
    }

    @Test
    public void aClosedMainScreenNoLongerRetriesTheSignIn() throws Exception {
        loginNewMember();
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // signed in to IM, the opening animation ended
        // Destroying this screen before failedSignIns starts a second one means only the new
        // screen should retry; if the closed one kept retrying, the count would pass four.
        closed.pause().stop().destroy();
        assertEquals(4, failedSignIns());
    }

    @Test
    public void aNicknameChangedOnTheProfileScreenIsPushedToIm() throws Exception {
        final String mobile = loginNewMember();
        startMain();
        waitFor("IM sign-in", new Callable<Boolean>() {
            public Boolean call() {
                return mobile.equals(JMessageServer.loggedInUser());
            }
        });
        // The nickname screen is opened only after IM sign-in, so the change has a signed-in IM
        // user to update.
        ChangeNameActivity screen = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_change_nickName)).setText("新名字");
        // The test relies on the menu item with id 0x0100 to send the typed nickname on; the wait
        // below then polls JMessageServer for it.
        shadowOf(screen).clickMenuItem(0x0100);
        waitFor("the new nickname in IM", new Callable<Boolean>() {
            public Boolean call() {
                return "新名字".equals(JMessageServer.userInfo(mobile).getNickname());
            }
        });
    }
}
