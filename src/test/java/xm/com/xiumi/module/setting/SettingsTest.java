/*
 * Robolectric tests of SettingActivity's version line, hide switch and cache clearing. The hide
 * switch sends its state to the server and the account's isHide follows once the request is
 * answered. toggleAndWait polls that flag, and logging in again shows what the server kept. The
 * failure test cuts the network through the ConnectivityManager shadow and counts finished Volley
 * requests through a listener on the app's queue. The cache test fills ImageLoader's memory and
 * disk caches and an IM conversation, confirms the clear dialog and checks that all three are
 * empty.
 */
package xm.com.xiumi.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.http.HttpRequestController;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.AccountModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (设置), opened from the Mine page: the version, the hide switch and clearing the cache (log out is SettingActivityTest's). */
public class SettingsTest extends AppTest {

    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    private static boolean hideSwitchOn(SettingActivity settings) {
        return ((CompoundButton) settings.findViewById(R.id.setting_hide)).isChecked();
    }

    /**
     * Clicks the switch and polls until the logged-in account's isHide equals hidden, so the wait
     * covers the request's round trip before the caller reads anything.
     */
    private static void toggleAndWait(SettingActivity settings, final boolean hidden) throws Exception {
        click(settings.findViewById(R.id.setting_hide));
        waitFor("the status change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountModule.getModule().getAccount().isHide == hidden;
            }
        });
    }

    @Test
    public void showsTheVersionAndTheHideSwitchHidesTheMemberOnTheServerAndShowsHimAgain() throws Exception {
        String me = loginNewMember();
        SettingActivity settings = openSettings();
        // A fresh member starts shown, so the switch starts unchecked.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
        assertFalse(hideSwitchOn(settings));

        toggleAndWait(settings, true);
        // Logging in again reads isHide back from the server; a freshly built SettingActivity must
        // then show the switch checked.
        loginAs(me);
        assertTrue("the server keeps him hidden", AccountModule.getModule().getAccount().isHide);
        settings = openSettings();
        assertTrue(hideSwitchOn(settings));

        toggleAndWait(settings, false);
        loginAs(me);
        assertFalse(AccountModule.getModule().getAccount().isHide);
        assertFalse(hideSwitchOn(openSettings()));
    }

    @Test
    public void aFailedHideAndTheSwitchBackLeaveTheMemberShown() throws Exception {
        String me = loginNewMember();
        SettingActivity settings = openSettings();
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the click only gives the 设置失败 toast; the saved NetworkInfo is
        // restored right after so the next click can go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(settings.findViewById(R.id.setting_hide));
        assertEquals("设置失败", toast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // A one-element array, because the anonymous listener cannot assign a local variable but
        // can change an array element.
        final int[] answered = new int[1];
        // mRequestQueue is private to HttpRequestController, so reflection opens it to add a
        // listener that counts every request the queue finishes.
        Field queue = HttpRequestController.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(HttpRequestController.getController())).addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                answered[0]++;
            }
        });
        click(settings.findViewById(R.id.setting_hide)); // back to shown, which the server accepts
        // The switch reads unchecked at once, before any answer. The listener was added after the
        // failed click, so the one request it waits for is the un-hide.
        assertFalse(hideSwitchOn(settings));
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered[0] == 1;
            }
        });
        assertFalse(AccountModule.getModule().getAccount().isHide);
        loginAs(me);
        assertFalse(AccountModule.getModule().getAccount().isHide);
    }

    @Test
    public void clearingTheCacheEmptiesBothImageCachesAndTheConversations() throws Exception {
        final String me = loginNewMember();
        // The IM login is asynchronous; JMessageServer reports the logged-in user once it
        // completes, and the incoming message then makes exactly one conversation.
        JpushModule.getModule().loginToIM();
        waitFor("IM login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.equals(JMessageServer.loggedInUser());
            }
        });
        JMessageServer.receiveTextMessage(registerMember("123456"), "你好");
        String uri = server.baseUrl() + "upload/avatar.png";
        // The memory key follows ImageLoader's uri_widthxheight form for the 4x4 bitmap. The disk
        // cache stores three bytes under the bare uri, and cached keeps that file so its deletion
        // can be checked afterwards.
        ImageLoader.getInstance().getMemoryCache().put(uri + "_4x4", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageLoader.getInstance().getDiskCache().save(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}), null);
        File cached = ImageLoader.getInstance().getDiskCache().get(uri);
        assertTrue(cached.exists());
        assertEquals(1, JMessageClient.getConversationList().size());

        SettingActivity settings = openSettings();
        // Tapping the cache row shows a confirm AlertDialog; the clearing follows its positive
        // button, and the checks below run right after that click with no wait.
        click(settings.findViewById(R.id.layout_cache));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertFalse(cached.exists());
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }
}
