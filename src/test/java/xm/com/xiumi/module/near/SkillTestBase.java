package xm.com.xiumi.module.near;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

import java.util.List;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.domain.MySkillBean;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.near.request.GetMySkillRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Helpers of the skill tests: named members at places of their own, skills published as CreateSkillFragment sends them. */
public abstract class SkillTestBase extends AppTest {

    /** A new member at a place of its own; returns its id. */
    protected static String login(String name) throws Exception {
        return loginAt(name, 100 + Math.random() * 10, 20 + Math.random() * 5);
    }

    /** A new member logged in at the given place and named (as ChangeNameFragment does); returns its id. */
    protected static String loginAt(String name, double longitude, double latitude) throws Exception {
        loginAs(registerMember("123456"), "" + longitude, "" + latitude);
        name(name);
        return AccountModule.getModule().getMemberID();
    }

    /** Publishes a skill of the logged-in member with CreateSkillFragment's fields; returns its id. */
    protected static String publish(String name, String classid, String smallclassid, String price, String pics) throws Exception {
        JSONObject skill = new JSONObject().put("skillname", name).put("classid", classid).put("smallclassid", smallclassid)
                .put("pics", pics).put("price", price).put("unit", "次").put("content", name + "的介绍");
        Replies replies = new Replies();
        new CreateSkillRequest(skill, replies).doPostWithJson("create");
        assertEquals(10, replies.await().what);
        return mySkills().get(0).id;
    }

    /** The logged-in member's skills, newest first, as MySkillListFragment asks for them. */
    @SuppressWarnings("unchecked")
    protected static List<MySkillBean> mySkills() throws Exception {
        Replies replies = new Replies();
        new GetMySkillRequest(1, "", replies).doPostWithJson("my");
        Message reply = replies.await();
        assertEquals(10, reply.what);
        return (List<MySkillBean>) reply.obj;
    }

    /** The last activity started (the ones before it are dropped), checked to be the given screen. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent last = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            last = next;
        }
        assertNotNull("no activity started", last);
        assertEquals(screen.getName(), last.getComponent().getClassName());
        idleMainLooper(); // ButterKnife takes the next click only after this frame
        return last;
    }

    /** The row at the given position, scrolled into view. */
    protected static View row(AdapterView<?> list, int position) {
        list.setSelection(position);
        idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

}
