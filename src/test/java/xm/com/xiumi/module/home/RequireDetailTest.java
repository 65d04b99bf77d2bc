/*
 * Tests the requirement detail screen built from an id extra: it shows the requirement's texts and
 * picture counter and starts the picture viewer, chat, publisher profile, order screen and share
 * with the right extras; the posting time uses a 24-hour clock; and a reply arriving after the
 * screen is destroyed causes no failure. open waits until the picture counter has text, which
 * marks the detail as loaded, and next clicks a view and checks which screen it started.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import share.OnekeyShare;
import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.home.request.GetRequireDetailRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.home.RequireBoardTest.*;

/** 需求详情: RequireDetilActivity as a profile's requirement row opens it (extras id, name). */
public class RequireDetailTest extends AppTest {

    static RequireDetilActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequireDetilActivity.class);
        final RequireDetilActivity detail = Robolectric.buildActivity(RequireDetilActivity.class,
                intent.putExtra("id", id).putExtra("name", "需求")).setup().get();
        waitFor("the requirement", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.dynamic_detail_imgnumber)).length() > 0;
            }
        });
        return detail;
    }

    static Intent next(RequireDetilActivity detail, int clicked, Class<?> screen) {
        click(detail.findViewById(clicked));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheRequirementAndOpensPicturesChatPublisherShareAndBooking() throws Exception {
        // The first member's value from loginNewMember, kept as mobile, is what the chat must
        // target; a second member then views the requirement.
        String mobile = loginNewMember();
        String id = publish("修电脑", "1", "catalogue/guide1.png|catalogue/guide2.png");
        String publisher = AccountModule.getModule().getMemberID();
        loginNewMember();
        UserDetailActivity.isOpen = false;
        RequireDetilActivity detail = open(id);
        // 50元 / 次 comes from the price and unit publish sends; the counter starts at 1/2 for two
        // pictures.
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("1/2", "修电脑", "50元 / 次", "内容修电脑", "已成交0单")));

        ViewPager pictures = (ViewPager) detail.findViewById(R.id.dynamic_detail_imgshow);
        pictures.setCurrentItem(1);
        assertTrue(visibleTexts(detail).contains("2/2"));
        pictures.getChildAt(1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertArrayEquals(new String[]{"catalogue/guide1.png", "catalogue/guide2.png"}, viewer.getStringArrayExtra("picview_res"));
        assertEquals("1", viewer.getStringExtra("NOWPAGER"));

        assertEquals(mobile, next(detail, R.id.req_detail_chat, xm.com.xiumi.im.activity.ChatActivity.class).getStringExtra("targetID"));
        assertEquals(publisher, next(detail, R.id.dynamic_detail_user_message, UserDetailActivity.class).getStringExtra("memberid"));
        assertEquals(id, next(detail, R.id.appointment, xm.com.xiumi.module.home.order.RequireOrderActivity.class).getStringExtra("id"));
        click(detail.findViewById(R.id.req_detail_share));
        // The share screen is started from the application context, so it is read from the
        // application's shadow, not the screen's.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("修电脑", share.getStringExtra(OnekeyShare.EXTRA_TEXT));
        assertTrue(share.getStringExtra(OnekeyShare.EXTRA_URL).endsWith("id=" + id));
        assertEquals(server.baseUrl() + "catalogue/guide1.png", share.getStringExtra(OnekeyShare.EXTRA_IMAGE_URL));
    }

    @Test
    public void theTimeIsOnTheTwentyFourHourClockAndARequirementArrivingAfterTheScreenIsLeftIsDropped() throws Exception {
        loginNewMember();
        String id = publish("修水管", "1", "");
        // Whole hours since the epoch, mod 24, give the current UTC hour.
        int hour = (int) (System.currentTimeMillis() / 3600000 % 24); // posted at this hour UTC
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The offset is 15 minus that hour, so local time is 15:xx: at 9 UTC it is GMT+06:00, at
        // 20 GMT-05:00, and at 0 GMT-09:00, 15:xx of the day before. %+03d writes a sign and two
        // digits.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", hour == 0 ? -9 : 15 - hour)));
        try { // where it was 15:xx, the posting time is on the 24-hour clock
            // Characters 10 to 13 of the time text hold a space, the hour and a colon; a 12-hour
            // clock would show 03 there.
            assertEquals(" 15:", ((TextView) open(id).findViewById(R.id.req_detail_logintime)).getText().toString().substring(10, 14));
        } finally {
            // The default zone is put back even when the check fails, so later tests run in the
            // original zone.
            java.util.TimeZone.setDefault(zone);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequireDetilActivity.class).putExtra("id", id);
        // The screen is run through its whole lifecycle at once, so any reply to its loading comes
        // after it is destroyed; awaiting an identical request on its own reply holder gives that
        // reply time to arrive, and the test fails only if the late delivery throws.
        Robolectric.buildActivity(RequireDetilActivity.class, intent).create().start().resume().pause().stop().destroy();
        Replies later = new Replies();
        new GetRequireDetailRequest("?n=api&a=member_request&c=member_request&m=detail&id=" + id, later).doPostWithJson("later");
        later.await();
    }
}
