package xm.com.xiumi.service;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginFeedBackActivity;

import static org.junit.Assert.assertEquals;

public class OLServiceTest extends AppTest {

    private static void waitForOnline(final String online) throws Exception {
        waitFor("online " + online, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return online.equals(AccountModule.getModule().getAccount().online);
            }
        });
    }

    @Test
    public void thirtyIdleMinutesSetTheMemberOfflineAndATouchSetsItOnlineAgain() throws Exception {
        loginNewMember();
        assertEquals("1", AccountModule.getModule().getAccount().online);
        Robolectric.buildService(OLService.class, new Intent()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals("1", AccountModule.getModule().getAccount().online);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitForOnline("0");

        // the user touches any screen (BaseActivity.dispatchTouchEvent); the next 5-second tick sets it online
        LoginFeedBackActivity screen = Robolectric.buildActivity(LoginFeedBackActivity.class, new Intent()).setup().get();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitForOnline("1");
    }
}
