/*
 * Drives the order screens against the test server. makeOrders has one member publish a skill and
 * a requirement, then registers a second member who books the skill and takes the requirement and
 * stays logged in. Every test starts from that state and switches accounts with loginAs, because
 * each list and detail screen shows the orders of whoever is logged in. Tabs are switched by
 * clicking tv_second to tv_fourth, list() reads the listview of the current tab, and the waits
 * poll until the asynchronous replies fill it. Detail screens are built from the intents the list
 * starts, so those intents' extras are checked first.
 */
package xm.com.xiumi.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.home.bean.MyRequireBean;
import xm.com.xiumi.module.home.request.CreateOrderRequest;
import xm.com.xiumi.module.home.request.GetMyRequireListRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.domain.MySkillBean;
import xm.com.xiumi.module.near.request.AddBookRequest;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.near.request.GetMySkillRequest;
import xm.com.xiumi.module.order.detail.MyOrderDetailActivity;
import xm.com.xiumi.module.order.detail.MySkillDetailActivity;
import xm.com.xiumi.module.order.bean.MyOrderBean;
import xm.com.xiumi.module.order.request.DeleteMyRequireOrderRequest;
import xm.com.xiumi.module.order.request.GetMySkillOrdersRequest;
import xm.com.xiumi.module.personal.MyOrderActivityNew;
import xm.com.xiumi.module.require.request.PublishRequireRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends AppTest {
    /**
     * Set by makeOrders: the two login keys returned by loginNewMember and registerMember, and the
     * member ids. The keys go to loginAs and are compared with the chat targetID; the ids are
     * compared with the profile memberid.
     */
    private String owner, taker, ownerId, takerId;

    /** 老王 publishes a skill 修电脑 and a requirement 搬家; 小李 books the one, takes the other and stays logged in. */
    private void makeOrders() throws Exception {
        owner = loginNewMember();
        // Read right after login, because AccountModule answers only for the member currently
        // logged in.
        ownerId = AccountModule.getModule().getMemberID();
        name("老王");
        // One Replies serves every request. Each await takes the next answer, so requests are sent
        // and awaited strictly one at a time.
        Replies replies = new Replies();
        new CreateSkillRequest(new JSONObject("{skillname:'修电脑',classid:'1',classname:'休闲社交',price:'50',unit:'次',"
                + "content:'上门修电脑'}"), replies).doPostWithJson("skill");
        // A what of 10 is the answer this test accepts for each create, book and take request.
        assertEquals(10, replies.await().what);
        new PublishRequireRequest(replies, new JSONObject("{requestname:'搬家',classid:'1',classname:'休闲社交',price:'80',"
                + "unit:'天',content:'周末搬家'}")).doPostWithJson("require");
        assertEquals(10, replies.await().what);
        new GetMySkillRequest(1, "", replies).doPostWithJson("skills");
        // The new member has just one skill, so the first item is the skill created above; its id
        // is needed for the booking.
        String skillId = ((List<MySkillBean>) replies.await().obj).get(0).id;
        new GetMyRequireListRequest(replies, "", 1, 10).doPostWithJson("requires");
        String requireId = ((List<MyRequireBean>) replies.await().obj).get(0).id;

        // The second member is registered with a password and only then logged in, which replaces
        // the owner's session.
        taker = registerMember("123456");
        loginAs(taker);
        takerId = AccountModule.getModule().getMemberID();
        name("小李");
        new AddBookRequest(skillId, taker, "鼓楼区", "修台式机", "1735700400", replies).doPostWithJson("book");
        assertEquals(10, replies.await().what);
        new CreateOrderRequest(replies, requireId, "13800138000", "玄武区", "我来搬", "1735786800").doPostWithJson("take"); // a contact phone
        assertEquals(10, replies.await().what);
        // Uses RequireOrderTest's helper to confirm that the taking was stored with the contact
        // phone sent above.
        assertEquals("13800138000", xm.com.xiumi.module.home.order.RequireOrderTest.orders("").get(0).ordermobile);
    }

    /** Taps, then runs the main looper (ButterKnife takes the next tap only after that). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static ListView list(Activity activity) {
        // Every tab uses the id listview. The result may be null before the list is inflated,
        // which is why listSize checks for null first.
        return (ListView) activity.findViewById(R.id.listview);
    }

    /**
     * As the taker, the first tab shows the booking of the owner's skill and the second tab shows
     * the taking of the requirement. As the owner, the third and fourth tabs show the same two
     * orders from the other side.
     */
    @Test
    public void theFourTabsListMyBookingsMyTakingsAndThoseOfMyItems() throws Exception {
        makeOrders();
        MyOrderActivityNew mine = Robolectric.buildActivity(MyOrderActivityNew.class).setup().get();
        waitForText(mine, "预约：修电脑");
        assertTrue(visibleTexts(mine).containsAll(asList("预约", "应邀", "受预约", "受应邀", "老王", "修台式机")));
        mine.findViewById(R.id.tv_second).performClick();
        waitForText(mine, "预约：搬家");
        assertTrue(visibleTexts(mine).contains("我来搬"));

        // A fresh activity is built after the switch, because the old one already holds the
        // taker's orders.
        loginAs(owner);
        mine = Robolectric.buildActivity(MyOrderActivityNew.class).setup().get();
        mine.findViewById(R.id.tv_third).performClick();
        waitForText(mine, "预约：修电脑");
        assertTrue(visibleTexts(mine).contains("小李"));
        mine.findViewById(R.id.tv_fourth).performClick();
        waitForText(mine, "预约：搬家");
        assertTrue(visibleTexts(mine).contains("价格：80/天"));
    }

    /** Long-presses the first row and taps 删除 in the menu. */
    private static void deleteFirstRow(Activity activity) {
        ListView list = list(activity);
        // Calls the long-click listener directly, for position 0 and id 0. The menu it opens is
        // then the latest dialog, and that dialog's delete item is tapped.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_delete).performClick();
    }

    /**
     * Condition for waitFor: the adapter holds one item more than the rows expected. For example,
     * size 1 waits for a count of 2, and size 0 waits for a count of 1.
     */
    private static Callable<Boolean> listSize(final Activity activity, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(activity) != null && list(activity).getAdapter().getCount() == size + 1;
            }
        };
    }

    @Test
    public void longPressDeletesABookingAndAGoneOneIsRefused() throws Exception {
        makeOrders();
        MyOrderActivityNew mine = Robolectric.buildActivity(MyOrderActivityNew.class).setup().get();
        waitFor("my booking", listSize(mine, 1));
        deleteFirstRow(mine);
        waitFor("the row to go", listSize(mine, 0));
        assertEquals("删除成功", toast());
        Replies replies = new Replies();
        new GetMySkillOrdersRequest(replies, "", 10, 1).doPostWithJson("left");
        // An arg1 of 0 is the answer this test expects once the taker's skill orders are gone on
        // the server, not only from the list.
        assertEquals(0, replies.await().arg1);

        // The owner deletes the taking of his requirement while the taker's list still shows it.
        mine.findViewById(R.id.tv_second).performClick();
        waitFor("my taking", listSize(mine, 1));
        // The session changes to the owner only for this request. The taker's activity stays open
        // with the row still listed.
        loginAs(owner);
        // The id is taken from the row the taker sees, so both sides refer to the same taking.
        new DeleteMyRequireOrderRequest(((MyOrderBean) list(mine).getAdapter().getItem(0)).id, replies).doPostWithJson("del");
        assertEquals(10, replies.await().what);
        loginAs(taker);
        deleteFirstRow(mine);
        waitFor("a refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除失败".equals(toast());
            }
        });
        // A count of 2 is one row plus the extra adapter item, so the refused row is still listed.
        assertEquals(2, list(mine).getAdapter().getCount());
    }

    /**
     * As the taker, the booking row opens MySkillDetailActivity with type 257, and its user row
     * and chat button lead to the owner. As the owner, the taking row opens MyOrderDetailActivity
     * with type 258, and both lead to the taker.
     */
    @Test
    public void aRowOpensItsDetailWithTheOtherMembersProfileAndChat() throws Exception {
        makeOrders();
        MyOrderActivityNew mine = Robolectric.buildActivity(MyOrderActivityNew.class).setup().get();
        waitFor("my booking", listSize(mine, 1));
        list(mine).performItemClick(list(mine).getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous call.
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(MySkillDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(257, open.getIntExtra("type", 0));
        MySkillDetailActivity detail = Robolectric.buildActivity(MySkillDetailActivity.class, open).setup().get();
        assertTrue(visibleTexts(detail).containsAll(asList("预约技能：修电脑", "价格：50/次", "地址:鼓楼区", "修台式机", "老王")));
        tap(detail, R.id.user_layout);
        assertEquals(ownerId, shadowOf(detail).getNextStartedActivity().getStringExtra("memberid"));
        tap(detail, R.id.req_detail_chat);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is the owner's login key, while the profile above is checked against the
        // member id.
        assertEquals(owner, chat.getStringExtra("targetID"));

        loginAs(owner);
        mine = Robolectric.buildActivity(MyOrderActivityNew.class).setup().get();
        mine.findViewById(R.id.tv_fourth).performClick();
        waitFor("the taking of my requirement", listSize(mine, 1));
        list(mine).performItemClick(list(mine).getChildAt(0), 0, 0);
        open = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(258, open.getIntExtra("type", 0));
        MyOrderDetailActivity other = Robolectric.buildActivity(MyOrderDetailActivity.class, open).setup().get();
        assertTrue(visibleTexts(other).containsAll(asList("预约需求：搬家", "地址:玄武区", "小李")));
        tap(other, R.id.user_layout);
        Intent profile = shadowOf(other).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(takerId, profile.getStringExtra("memberid"));
        tap(other, R.id.req_detail_chat);
        assertEquals(taker, shadowOf(other).getNextStartedActivity().getStringExtra("targetID"));
    }

    /**
     * MyOrdersActivity, the ViewPager version, lists the same orders: its opening page shows the
     * taking, and page 2 shows the booking.
     */
    @Test
    public void theOlderPagerListsTheSameOrders() throws Exception {
        makeOrders();
        MyOrdersActivity pager = Robolectric.buildActivity(MyOrdersActivity.class, new Intent()).setup().get();
        waitForText(pager, "预约：搬家");
        assertTrue(visibleTexts(pager).contains("我预约的需求"));
        ((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitForText(pager, "预约：修电脑");
    }
}
