/*
 * Tests the forced logout and the removal of IM listeners. The first test logs in a new member,
 * opens MainActivity, waits until JMessageServer has that member logged in, and then triggers a
 * login elsewhere. It expects exactly one kick-out notice, whose confirm button opens
 * LoginActivity, finishes the main screen and clears the account. The second test destroys the
 * main screen and reads JMessageServer's private receivers list to check that no BaseFragment is
 * still registered.
 */
package xm.com.xiumi.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.AppTest;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.login.LoginActivityTest.nextStarted;

public class BaseFragmentTest extends AppTest {

    private static final String NOTICE = "您的账号已经在另一台设备上登录，您被迫下线";

    /** The shown dialogs with the kick-out notice (the update offer may be shown too). */
    private static List<AlertDialog> notices() {
        List<AlertDialog> notices = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs that are still showing count. String.valueOf turns a missing
            // message into the text "null", which never equals NOTICE, so such dialogs are
            // skipped.
            if (d instanceof AlertDialog && d.isShowing() && NOTICE.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                notices.add((AlertDialog) d);
            }
        }
        return notices;
    }

    @Test
    public void aLoginElsewhereShowsTheNoticeThenTheLoginScreen() throws Exception {
        final String mobile = loginNewMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The kick-out is triggered only after the server records this member's IM login, which
        // the main screen performs on its own.
        waitFor("the IM login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mobile.equals(JMessageServer.loggedInUser());
            }
        });
        JMessageServer.loginElsewhere();
        waitFor("the notice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !notices().isEmpty();
            }
        });
        // A count of one fails if the same kick-out shows more than one notice dialog.
        assertEquals(1, notices().size());
        notices().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(AccountModule.getModule().getAccount());
    }

    /** Once the main screen is closed, none of its fragments is left among the IM event receivers. */
    @Test
    public void aClosedMainScreenLeavesNoFragmentListening() throws Exception {
        loginNewMember();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its opening animation ends
        // Takes the activity through pause, stop and destroy in that order before the receivers
        // list is read.
        main.pause().stop().destroy();
        Field receivers = JMessageServer.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        for (Object receiver : (List<?>) receivers.get(null)) {
            // The failure message names the class of the receiver that was left behind.
            assertFalse(receiver.getClass().getName(), receiver instanceof BaseFragment);
        }
    }
}
