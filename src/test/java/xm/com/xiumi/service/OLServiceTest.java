/*
 * Checks the idle timer that OLService runs on the main looper, driving Robolectric's clock ahead
 * and reading the signed-in account's online field. A member logged in as "1" is still "1" after
 * 29 idle minutes and turns "0" once the 30th minute passes. A touch on any screen brings it back
 * to "1" by the next 5-second tick. Starting the service twice, or an offline call that fails,
 * must still leave the member a full thirty idle minutes. The offline and online changes are read
 * only after the network answers.
 */
package xm.com.xiumi.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.app.App;
import xm.com.xiumi.http.HttpRequestController;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginFeedBackActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OLServiceTest extends AppTest {

    /**
     * Polls through waitFor rather than asserting once, because the field changes only when the
     * server's answer arrives; comparing from the expected side gives false, not an exception,
     * while the field is still null.
     */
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
        // 29 minutes must not be enough: the member stays online until the thirtieth idle minute
        // has passed.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals("1", AccountModule.getModule().getAccount().online);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitForOnline("0");

        // the user touches any screen (BaseActivity.dispatchTouchEvent); the next 5-second tick sets it online
        LoginFeedBackActivity screen = Robolectric.buildActivity(LoginFeedBackActivity.class, new Intent()).setup().get();
        // A single ACTION_DOWN at 0,0 is enough to count as activity.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitForOnline("1");
    }

    @Test
    public void aSecondStartOrAFailedOfflineCallKeepsTheThirtyMinutes() throws Exception {
        loginNewMember();
        ServiceController<OLService> service = Robolectric.buildService(OLService.class, new Intent()).create();
        // Start ids 1 and 2: the second start must not restart or double the timer.
        service.startCommand(0, 1).startCommand(0, 2);
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored once the failing calls are done.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the first offline call and its retry fail
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        shadowOf(cm).setActiveNetworkInfo(network);
        // 30 failed minutes plus 29 more, 59 in all, still leave the member online, so the failure
        // does not shorten the next thirty minutes; only the sixtieth minute sets "0".
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        waitForAnswers();
        assertEquals("1", AccountModule.getModule().getAccount().online);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitForOnline("0");
        // The wait after destroy lets any request sent while the service stops be answered before
        // the test ends.
        service.destroy();
        waitForAnswers();
    }

    /** Waits until the server has answered every request sent so far (the clock runs ahead of the network). */
    private static void waitForAnswers() throws Exception {
        // Reflection reaches Volley's set of requests that are queued or in flight, since the
        // controller exposes no such count.
        Field queue = HttpRequestController.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        final Set<?> requests = (Set<?>) current.get(queue.get(HttpRequestController.getController()));
        waitFor("the answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the set under its own lock, the one Volley takes when adding and finishing
                // requests, so the check does not race its network threads.
                synchronized (requests) {
                    return requests.isEmpty();
                }
            }
        });
    }
}
