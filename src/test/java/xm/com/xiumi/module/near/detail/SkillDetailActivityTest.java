/*
 * Checks the skill detail screens against skills published in the test. The older
 * SkillDetailActivity shows the owner's skill and distance, starts the picture, booking, chat and
 * share screens, and makes its follow icon unclickable once the follow is done. The owner's own
 * view, MySkillDetailActivity, hides booking and refuses a follow; an unknown id disables booking,
 * and with no network the book button starts nothing. The last test shifts the default time zone
 * so that the post falls at 15 o'clock local time, then reads the hour shown.
 */
package xm.com.xiumi.module.near.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import share.OnekeyShare;
import share.ShareSheetActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.SkillTestBase;
import xm.com.xiumi.module.near.detail.skillbook.SkillBookActivity;
import xm.com.xiumi.module.near.mine.MySkillDetailActivity;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SkillDetailActivityTest extends SkillTestBase {

    @Test
    public void theOlderDetailShowsTheSkillAndOpensTheAvatarBooksChatsSharesAndFollows() throws Exception {
        double lng = 100 + Math.random() * 10, lat = 20 + Math.random() * 5;
        // 0.018 degrees of latitude × about 111 km comes to about 2 km, the 2千米 expected below.
        loginAt("教练", lng, lat + 0.018); // 2 km away
        // The owner's mobile is read now, before the next login replaces the account; chat later
        // targets the owner by it.
        String ownerMobile = AccountModule.getModule().getUserMobile();
        Replies replies = new Replies();
        // Gives the owner an avatar path so that tapping headpic must hand exactly that path to
        // the picture viewer.
        new UploadUserProfileRequest(replies, new JSONObject().put("avatar", "upload/coach.png")).doPostWithJson("avatar");
        replies.await();
        String skill = publish("游泳课", "4", "402", "150", "");
        // Logging in again makes the viewer someone other than the owner, so booking and following
        // stay open.
        loginAt("学员", lng, lat);

        final Activity detail = Robolectric.buildActivity(SkillDetailActivity.class,
                new Intent().putExtra("ID", skill)).setup().get();
        // Waiting for the owner's name means the detail has loaded before the texts are read.
        waitForText(detail, "教练");
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("技能详情", "运动健身", "150元/次",
                "游泳课的介绍", "2千米")));

        detail.findViewById(R.id.headpic).performClick();
        assertArrayEquals(new String[]{"upload/coach.png"},
                started(detail, PicViewActivity.class).getStringArrayExtra("picview_res"));
        // started drains every queued intent and checks the last one, so each tap is checked on
        // its own.
        detail.findViewById(R.id.btnbook).performClick();
        assertEquals(skill, started(detail, SkillBookActivity.class).getStringExtra("ID"));
        detail.findViewById(R.id.req_detail_chat).performClick();
        assertEquals(ownerMobile, started(detail, ChatActivity.class).getStringExtra("targetID"));
        detail.findViewById(R.id.skill_detail_share).performClick();
        assertEquals("游泳课", started(detail, ShareSheetActivity.class).getStringExtra(OnekeyShare.EXTRA_TEXT));
        detail.findViewById(R.id.skill_detail_fav_icon).performClick();
        waitFor("the follow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The icon becomes unclickable once the follow is done, which ends the wait.
                return !detail.findViewById(R.id.skill_detail_fav_icon).isClickable();
            }
        });
    }

    @Test
    public void onesOwnSkillHasNoBookingAndRefusesTheFollowAndAMissingSkillDisablesBooking() throws Exception {
        login("自己");
        String skill = publish("跑步", "4", "403", "30", "");
        Activity mine = Robolectric.buildActivity(MySkillDetailActivity.class, new Intent().putExtra("ID", skill)).setup().get();
        waitForText(mine, "跑步的介绍");
        // On one's own skill the book button is hidden, not just disabled.
        assertEquals(View.GONE, mine.findViewById(R.id.btnbook).getVisibility());
        mine.findViewById(R.id.skill_detail_fav_icon).performClick();
        waitForToast("不能收藏自己的技能呦~");

        // For id 999999 the screen toasts 信息不存在 and leaves the book button disabled.
        Activity missing = Robolectric.buildActivity(SkillDetailActivity.class, new Intent().putExtra("ID", "999999")).setup().get();
        waitForToast("信息不存在");
        assertFalse(missing.findViewById(R.id.btnbook).isEnabled());

        // Offline the detail never comes; booking waits for it.
        ConnectivityManager cm = (ConnectivityManager) missing.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored once the offline screen is built.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is gone only while setup runs, so the detail request fails and nothing is
        // loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(SkillDetailActivity.class, new Intent().putExtra("ID", skill)).setup().get();
        // The network is back before the click, so nothing is started because the detail never
        // arrived.
        shadowOf(cm).setActiveNetworkInfo(network);
        offline.findViewById(R.id.btnbook).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void thePostingTimeIsShownOnTheTwentyFourHourClock() throws Exception {
        login("画家");
        String skill = publish("素描", "5", "501", "80", "");
        // postdate is in seconds, so dividing by 3600 and taking the result mod 24 gives the UTC
        // hour. For example, 3 means 03:xx UTC.
        int hour = (int) (Long.parseLong(mySkills().get(0).postdate) / 3600 % 24); // posted at this hour UTC
        TimeZone zone = TimeZone.getDefault();
        // The offset is 15 minus the UTC hour. Hour 3 gives GMT+12:00 and hour 20 gives GMT-05:00,
        // both 15:xx. Hour 0 uses -9, which is 15 hours on the clock taken the other way.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hour == 0 ? -9 : 15 - hour))); // where it was 15:xx
        try {
            Activity detail = Robolectric.buildActivity(SkillDetailActivity.class, new Intent().putExtra("ID", skill)).setup().get();
            waitForText(detail, "素描的介绍");
            // Characters 10 to 13 must be " 15:", the hour after a ten-character date, which a
            // twelve-hour clock would show as 03.
            assertEquals(" 15:", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString().substring(10, 14));
        } finally {
            // The default zone is restored even on failure, so later tests see the usual clock.
            TimeZone.setDefault(zone);
        }
    }
}
