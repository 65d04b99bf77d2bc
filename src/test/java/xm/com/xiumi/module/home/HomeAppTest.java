package xm.com.xiumi.module.home;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the home tests: members and skills made through the app's requests. */
public abstract class HomeAppTest extends AppTest {

    /** The home page's page counters and tab (its lists AppTest empties). */
    @Before
    public void resetHomePages() throws Exception {
        for (String name : new String[]{"IndexPage_HotPeople", "IndexPager_Dynamic", "FLAG"}) {
            Field field = HomeFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("FLAG") ? 0 : 1);
        }
    }

    /** A new member logged in at the given place, with his name and other profile fields (sex, age) set. */
    public static String member(String name, String lng, String lat, String... profile) throws Exception {
        String mobile = registerMember("123456");
        PrefModule.getModule().setLoginState(0);
        AccountModule.getModule().login(mobile, "123456", lng, lat);
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefModule.getModule().getLoginState() == AccountModule.LOGIN_SUCCESS;
            }
        });
        JSONObject params = new JSONObject().put("membername", name);
        for (int i = 0; i < profile.length; i += 2) {
            params.put(profile[i], profile[i + 1]);
        }
        Replies replies = new Replies();
        new UploadUserProfileRequest(replies, params).doPostWithJson("profile");
        assertEquals(10, replies.await().what);
        return name;
    }

    /** Publishes a skill as the logged-in member. */
    public static String publish(String classid, String smallclassname, String name, String price, String pics)
            throws Exception {
        JSONObject params = new JSONObject().put("skillname", name).put("classid", classid)
                .put("smallclassname", smallclassname).put("pics", pics).put("price", price).put("unit", "次")
                .put("content", name + "，欢迎预约");
        Replies replies = new Replies();
        new CreateSkillRequest(params, replies).doPostWithJson("create");
        assertEquals(10, replies.await().what);
        return name;
    }

    /** The text of the latest of ToastUtil's toasts. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_content_tv)).getText().toString();
    }

    /** Lets the main looper's clock run on (delayed messages, layout). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
