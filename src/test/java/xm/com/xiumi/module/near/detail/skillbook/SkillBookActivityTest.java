/*
 * Books a published skill through the screens and checks the order from both sides. The first test
 * reaches SkillBookActivity from a member's profile row and from SkillItemDetailActivity. It fills
 * the address, the content and a date from DatePickerDialog, then reads the order back as the
 * client and, after logging in as the owner, through the owner's id. The second test checks that
 * the empty-field toasts come in order and that booking one's own skill fails and leaves no order.
 * orders wraps GetMySkillOrdersRequest: as used here, an empty id lists the current member's
 * bookings and an owner's id lists bookings of that owner's skills.
 */
package xm.com.xiumi.module.near.detail.skillbook;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.SkillTestBase;
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.module.order.request.GetMySkillOrdersRequest;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class SkillBookActivityTest extends SkillTestBase {

    @Test
    public void aBookingFromAProfileOrTheSkillDetailReachesTheStandInAndShowsInBothMembersOrders() throws Exception {
        String owner = login("修理工");
        // The owner's mobile is kept so that loginAs can return to this account after the client
        // has logged in.
        String ownerMobile = AccountModule.getModule().getUserMobile();
        String skill = publish("修电视", "19", "1902", "90", "");
        String client = login("邻居");
        ActivityController<UserDetailActivity> profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("memberid", owner)).setup();
        final ListView skills = (ListView) profile.get().findViewById(R.id.skill_listview); // 发布的技能
        waitFor("the skill row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The skill rows load asynchronously, so the row's book button is only tapped once
                // a child exists.
                return skills.getChildCount() > 0;
            }
        });
        skills.getChildAt(0).findViewById(R.id.btnbook).performClick();
        // The row's book button must pass this skill's id as ID.
        assertEquals(skill, started(profile.get(), SkillBookActivity.class).getStringExtra("ID"));
        // The profile is destroyed before the next screen is built from the same test.
        profile.destroy();

        Activity detail = Robolectric.buildActivity(SkillItemDetailActivity.class, new Intent().putExtra("SkillId", skill)).setup().get();
        waitForText(detail, "修电视");
        detail.findViewById(R.id.appointment).performClick();
        // The booking screen is built from the intent the detail actually started, so the extras
        // are exactly what the app passes.
        Activity book = Robolectric.buildActivity(SkillBookActivity.class, started(detail, SkillBookActivity.class)).setup().get();
        ((EditText) book.findViewById(R.id.book_address)).setText("幸福路8号");
        ((EditText) book.findViewById(R.id.book_content)).setText("电视没有声音");
        book.findViewById(R.id.book_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from zero, so month 4 is shown as 05 in the field.
        date.updateDate(2030, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback write its text before the field is read.
        idleMainLooper();
        assertEquals("2030-05-20", ((TextView) book.findViewById(R.id.book_date)).getText().toString());
        book.findViewById(R.id.btn_book).performClick();
        waitForToast("预约成功");
        // A successful booking closes the screen.
        assertTrue(book.isFinishing());

        MySkillOrderBean mine = orders("").get(0); // 预约, as MySkillOrdersListFragment asks
        assertEquals("修电视|幸福路8号|电视没有声音", mine.skillname + "|" + mine.address + "|" + mine.content);
        // Switches to the owner with empty coordinates; only the account matters for the order
        // lists.
        loginAs(ownerMobile, "", "");
        MySkillOrderBean theirs = orders(owner).get(0); // 受预约, as OrderMySkillListFragment asks
        // Both members' lists hold the same order, and in the owner's list it names the client as
        // the member who booked.
        assertEquals(mine.id, theirs.id);
        assertEquals(client, theirs.memberid);
    }

    @Test
    public void aBookingNeedsAnAddressAndContentAndOnesOwnSkillIsRefused() throws Exception {
        login("摄影师");
        String skill = publish("婚纱照", "12", "1201", "500", "");
        Activity book = Robolectric.buildActivity(SkillBookActivity.class, new Intent().putExtra("ID", skill)).setup().get();
        // Checks run address first: with both fields empty only the address toast appears.
        book.findViewById(R.id.btn_book).performClick();
        waitForToast("请输入预约地址");
        ((EditText) book.findViewById(R.id.book_address)).setText("公园");
        book.findViewById(R.id.btn_book).performClick();
        waitForToast("请输入预约内容");
        ((EditText) book.findViewById(R.id.book_content)).setText("拍一组照片");
        book.findViewById(R.id.btn_book).performClick();
        // Both fields are filled, but the booker owns the skill, so the request is refused.
        waitForToast("预约失败");
        // The refused booking must leave the owner's own booking list empty.
        assertTrue(orders("").isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<MySkillOrderBean> orders(String skillmemberid) throws Exception {
        Replies replies = new Replies();
        // Asks for page 1 with 10 per page, so only the newest ten orders come back.
        new GetMySkillOrdersRequest(replies, skillmemberid, 10, 1).doPostWithJson("orders");
        Message reply = replies.await();
        assertEquals(10, reply.what);
        return (List<MySkillOrderBean>) reply.obj;
    }
}
