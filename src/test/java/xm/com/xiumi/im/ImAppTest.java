package xm.com.xiumi.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.module.home.HomeAppTest;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the IM tests: HomeAppTest's fresh home page (MainActivity opens on it), IM sign-in as the app does it. */
public abstract class ImAppTest extends HomeAppTest {

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** A new member logged in to the app and, through JpushModule as MainActivity does it, to IM. */
    protected static String signIn() throws Exception {
        final String mobile = loginNewMember();
        JpushModule.getModule().loginToIM();
        waitFor("IM sign-in", new Callable<Boolean>() {
            public Boolean call() {
                return mobile.equals(JMessageServer.loggedInUser());
            }
        });
        return mobile;
    }

    /** Gives the logged-in member a name and an avatar (an uploaded picture, whose path it returns), as the profile screens save them. */
    protected static String setProfile(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Replies replies = new Replies();
        new UploadHeadPicRequest(replies, png.getPath(), "png").doPostWithJson("head");
        String avatar = (String) replies.await().obj;
        new UploadUserProfileRequest(replies, new JSONObject().put("membername", name).put("avatar", avatar))
                .doPostWithJson("profile");
        assertEquals(10, replies.await().what);
        return avatar;
    }

    /** Opens a tab of MainActivity's bottom bar or of its title bar, as a tap does. */
    protected static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first list view under the given view. */
    protected static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (ToastUtil's have their own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : visibleTexts(toast.getView()).get(0);
    }

    /** Starts the activity that the app started next (from the given one or from the application), with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
