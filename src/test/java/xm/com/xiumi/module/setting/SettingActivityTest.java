/*
 * Robolectric test of logging out from SettingActivity: a logged-in member confirms the logout
 * dialog, and the test checks the screens started and finished, the service stopped and the
 * account and auto-login state left behind.
 */
package xm.com.xiumi.module.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.service.OLService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.login.LoginActivityTest.nextStarted;

public class SettingActivityTest extends AppTest {

    @Test
    public void logoutSetsTheMemberOfflineAndReturnsToLogin() throws Exception {
        loginNewMember();
        // MainActivity is built first so the test can check that logging out also finishes it, not
        // only the settings screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        click(setting.findViewById(R.id.login_out));
        AlertDialog dialog = null; // 是否确认注销？ (MainActivity may offer its update too)
        // Keeps the last AlertDialog among all shown ones, since other dialogs may be shown before
        // the logout confirmation.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof AlertDialog ? (AlertDialog) d : dialog;
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        // getNextStoppedService returns the stop request the logout sent, which must name
        // OLService.
        assertEquals(OLService.class.getName(), shadowOf(setting).getNextStoppedService().getComponent().getClassName());
        assertNull(AccountModule.getModule().getAccount());
        assertFalse(PrefModule.getModule().isLoginAuto());
    }
}
