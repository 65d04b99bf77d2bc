/*
 * Tests booking a requirement through RequireOrderActivity. open builds the activity with the
 * requirement id as its id extra. order fills address and content and taps the book button. orders
 * lists the logged-in member's orders through GetMyOrdersRequest. The first test has one member
 * publish and a second member pick a date and book it. It then checks the booker's order and,
 * logged in again as the publisher, the same order seen from the publisher's side. The second test
 * checks the two empty-field messages and the refusal to book one's own requirement.
 */
package xm.com.xiumi.module.home.order;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.order.bean.MyOrderBean;
import xm.com.xiumi.module.order.request.GetMyOrdersRequest;

import static org.junit.Assert.*;
import static xm.com.xiumi.module.home.RequireBoardTest.*;

/** 预约需求: RequireOrderActivity with the extra id, as the detail's 预约 and a profile's booking button open it. */
public class RequireOrderTest extends AppTest {

    static RequireOrderActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequireOrderActivity.class);
        // putExtra returns the same intent, so the id is attached in the build call.
        return Robolectric.buildActivity(RequireOrderActivity.class, intent.putExtra("id", id)).setup().get();
    }

    static void order(RequireOrderActivity order, String address, String content) {
        ((TextView) order.findViewById(R.id.book_address)).setText(address);
        ((TextView) order.findViewById(R.id.book_content)).setText(content);
        order.findViewById(R.id.btn_book).performClick();
    }

    /** The orders GetMyOrdersRequest lists for the logged-in member: "" = those I made, my id = those of my requirements. */
    public static List<MyOrderBean> orders(String requestmemberid) throws Exception {
        Replies replies = new Replies();
        new GetMyOrdersRequest(replies, requestmemberid, 10, 1).doPostWithJson("orders");
        // The reply's obj holds the order list; the cast is unchecked.
        return (List<MyOrderBean>) replies.await().obj;
    }

    @Test
    public void anOrderReachesTheServerAndShowsInBothMembersOrders() throws Exception {
        // The publisher's mobile is kept so the test can log back in as them later.
        String publisherMobile = loginNewMember();
        String id = publish("搬家", "1", "");
        // Read while the publisher is still logged in; after the next login the module holds the
        // booker's id.
        String publisher = AccountModule.getModule().getMemberID();
        loginNewMember();
        String taker = AccountModule.getModule().getMemberID();
        RequireOrderActivity order = open(id);
        order.findViewById(R.id.book_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2030, 0, 15) is 15 January 2030, shown as 2030-01-15.
        picker.updateDate(2030, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-01-15", ((TextView) order.findViewById(R.id.book_date)).getText().toString());
        order(order, "南京路1号", "周末上午");
        waitForToast("预约成功");
        assertTrue(order.isFinishing());

        // A fresh member has made only this one order, so it is the first.
        MyOrderBean mine = orders("").get(0);
        assertEquals("搬家", mine.requestname);
        assertEquals("南京路1号", mine.address);
        assertEquals("周末上午", mine.content);
        Calendar day = Calendar.getInstance();
        // thedate holds seconds since the epoch; times 1000 gives the milliseconds Calendar needs,
        // and only the day of month is compared.
        day.setTimeInMillis(Long.parseLong(mine.thedate) * 1000);
        assertEquals(15, day.get(Calendar.DAY_OF_MONTH));
        loginAs(publisherMobile);
        // The publisher's id lists the orders made on their requirements: the same order, booked
        // by the second member.
        MyOrderBean theirs = orders(publisher).get(0);
        assertEquals(mine.id, theirs.id);
        assertEquals(taker, theirs.memberid);
    }

    @Test
    public void missingFieldsAndOnesOwnRequirementAreRefused() throws Exception {
        loginNewMember();
        RequireOrderActivity order = open(publish("遛狗", "1", ""));
        order(order, "", "内容");
        // The empty-field messages are read as soon as the click returns; the own-requirement
        // refusal is waited for.
        assertEquals("请输入预约地址", toast());
        order(order, "地址", "");
        assertEquals("请输入预约内容", toast());
        order(order, "地址", "内容");
        waitForToast("不能预约自己发布的信息");
        // Refused: the screen stays open and the member has no orders.
        assertFalse(order.isFinishing());
        assertTrue(orders("").isEmpty());
    }
}
