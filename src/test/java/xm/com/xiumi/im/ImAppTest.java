package xm.com.xiumi.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.module.home.HomeAppTest;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;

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
        Replies replies = new Replies();
        new UploadHeadPicRequest(replies, png("head.png").getPath(), "png").doPostWithJson("head");
        String avatar = (String) replies.await().obj;
        name(name, "avatar", avatar);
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

    /** Starts the activity that the app started next (from the given one or from the application), with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
