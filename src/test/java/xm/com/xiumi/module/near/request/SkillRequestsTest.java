/*
 * Runs the skill requests directly, without any screen. A member publishes skills with
 * CreateSkillRequest, and others find them by class or keyword, page through them and book one
 * with AddBookRequest. Each request replies through a Replies object that is awaited after every
 * post. The reply carries the list in obj and, for GetAllSkillRequest, the total count in arg1.
 * Names get System.nanoTime suffixes so that keyword searches match only skills from this run.
 */
package xm.com.xiumi.module.near.request;

import android.os.Message;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.domain.MySkillBean;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.module.order.request.GetMySkillOrdersRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The skill requests against the backend stand-in: what one member publishes, others find and book. */
public class SkillRequestsTest extends AppTest {

    /**
     * Sends the same fields as the screens, with fixed class and sub-class names. It returns the
     * name, not an id, since tests find skills by name.
     */
    private static String publish(String classid, String name, String price) throws Exception {
        JSONObject params = new JSONObject();
        params.put("skillname", name);
        params.put("classid", classid);
        params.put("classname", "运动");
        params.put("smallclassid", "41");
        params.put("smallclassname", "健身");
        params.put("pics", "");
        params.put("price", price);
        params.put("unit", "次");
        params.put("content", name + "，欢迎预约");
        Replies replies = new Replies();
        new CreateSkillRequest(params, replies).doPostWithJson("create");
        assertEquals(10, replies.await().what);
        return name;
    }

    private static List<String> names(Message msg) {
        List<String> names = new ArrayList<>();
        // Only NearBean and MySkillBean items are expected; any other item type makes the cast
        // throw.
        for (Object bean : (List<?>) msg.obj) {
            names.add(bean instanceof NearBean ? ((NearBean) bean).skillname : ((MySkillBean) bean).skillname);
        }
        return names;
    }

    @Test
    public void aPublishedSkillIsFoundByClassKeywordAndInMySkillsAndABookingReachesBothMembers() throws Exception {
        String owner = loginNewMember();
        String ownerId = AccountModule.getModule().getMemberID();
        String name = publish("4", "游泳" + System.nanoTime(), "80");
        // One Replies object serves every request in this test, and each post is awaited before
        // the next.
        Replies replies = new Replies();

        new GetAllSkillRequest("4", 1, replies).doPostWithJson("class");
        assertTrue(names(replies.await()).contains(name));
        new GetAllSkillRequest("", 1, replies, "", "", "", "", name).doPostWithJson("keyword");
        // The name is unique to this run, so the keyword search must find exactly one skill.
        assertEquals(1, replies.await().arg1);
        new GetMySkillRequest(1, "", replies).doPostWithJson("my");
        Message mine = replies.await();
        // My skills come newest first, so the one just published is at index 0.
        assertEquals(name, names(mine).get(0));
        String skillId = ((MySkillBean) ((List<?>) mine.obj).get(0)).id;

        String booker = registerMember("123456");
        loginAs(booker);
        new AddBookRequest(skillId, "13800138000", "玄武湖", "周末上课", "", replies).doPostWithJson("book"); // a contact phone
        assertEquals(10, replies.await().what);
        new GetMySkillOrdersRequest(replies, "", 10, 1).doPostWithJson("made");
        MySkillOrderBean made = (MySkillOrderBean) ((List<?>) replies.await().obj).get(0);
        // The booker's order carries the contact phone given at booking, not the account's own.
        assertEquals(name + "|13800138000", made.skillname + "|" + made.ordermobile);

        // owner holds what loginNewMember returned, which loginAs takes to switch back to that
        // account.
        loginAs(owner);
        new GetMySkillOrdersRequest(replies, ownerId, 10, 1).doPostWithJson("received");
        assertEquals(name, ((MySkillOrderBean) ((List<?>) replies.await().obj).get(0)).skillname);
    }

    @Test
    public void listsArePagedByTenAndNarrowedByPrice() throws Exception {
        loginNewMember();
        String keyword = "书法" + System.nanoTime();
        for (int i = 0; i < 11; i++) {
            // Prices run 50, 150, and so on up to 1050, so only the first skill lies in 0-100.
            publish("5", keyword + "-" + i, String.valueOf(50 + 100 * i));
        }
        Replies replies = new Replies();

        new GetAllSkillRequest("", 1, replies, "", "", "", "", keyword).doPostWithJson("page1");
        Message first = replies.await();
        // arg1 counts all eleven matches while obj holds only the ten on page 1.
        assertEquals(11, first.arg1);
        assertEquals(10, names(first).size());
        new GetAllSkillRequest("", 2, replies, "", "", "", "", keyword).doPostWithJson("page2");
        // Page 2 holds the one skill left after the first ten.
        assertEquals(1, names(replies.await()).size());
        new GetAllSkillRequest("", 1, replies, "", "", "", "0-100", keyword).doPostWithJson("cheap");
        // With the 0-100 range only the skill priced 50 matches.
        assertEquals(1, replies.await().arg1);
    }
}
