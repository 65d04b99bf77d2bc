package xm.com.xiumi.module.home;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.module.near.request.CreateSkillRequest;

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
        loginAs(registerMember("123456"), lng, lat);
        name(name, profile);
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

    /** Lets the main looper's clock run on (delayed messages, layout). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
