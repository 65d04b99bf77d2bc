/*
 * Robolectric tests of SkillItemDetailActivity opened by skill id. One member publishes a skill
 * through SkillTestBase's login and publish, another views it, and the test checks the shown
 * texts, the picture pager and the screens its buttons start. A second test views one's own skill
 * that has no pictures.
 */
package xm.com.xiumi.module.userdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import share.OnekeyShare;
import share.ShareSheetActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.SkillTestBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class SkillItemDetailActivityTest extends SkillTestBase {

    @Test
    public void theDetailShowsTheSkillAndOpensTheTappedPictureTheOwnerShareAndChat() throws Exception {
        String owner = login("琴师");
        String ownerMobile = AccountModule.getModule().getUserMobile();
        // Two pictures joined by |, so the pager's counter reads 1/2 at first and 2/2 after moving
        // to the second page.
        String skill = publish("古琴", "14", "1402", "120", "upload/a.png|upload/b.png");
        login("听众");
        UserDetailActivity.isOpen = false; // a profile another test left open would make the owner tap close this screen

        Activity detail = Robolectric.buildActivity(SkillItemDetailActivity.class, new Intent().putExtra("SkillId", skill)).setup().get();
        waitForText(detail, "古琴");
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1/2", "120 元/次", "琴师", "娱乐服务--吉他",
                "古琴的介绍", "已成交0单", "立即聊天", "立即预约")));
        // Only the yyyy-MM-dd HH:mm:ss form of the publish date is checked, not its value.
        assertTrue(((TextView) detail.findViewById(R.id.dynamic_detail_date)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        ViewPager pager = (ViewPager) detail.findViewById(R.id.dynamic_detail_imgshow);
        // idleMainLooper runs the main-thread work queued by the page change before the counter is
        // read.
        pager.setCurrentItem(1);
        idleMainLooper();
        assertTrue(visibleTexts(detail).contains("2/2"));
        pager.getChildAt(1).performClick(); // the second page's picture
        // PicViewActivity receives both paths in upload order; built from that intent, its own
        // counter reads 2 / 2, spaced unlike the detail screen's.
        Intent pictures = started(detail, PicViewActivity.class);
        assertArrayEquals(new String[]{"upload/a.png", "upload/b.png"}, pictures.getStringArrayExtra("picview_res"));
        Activity viewer = Robolectric.buildActivity(PicViewActivity.class, pictures).setup().get();
        assertTrue(visibleTexts(viewer).contains("2 / 2"));

        detail.findViewById(R.id.dynamic_detail_user_message).performClick();
        // The user tap sends the owner's member id, while chat below targets his mobile number.
        assertEquals(owner, started(detail, UserDetailActivity.class).getStringExtra("memberid"));
        detail.findViewById(R.id.dynamic_detail_share).performClick();
        assertEquals("古琴", started(detail, ShareSheetActivity.class).getStringExtra(OnekeyShare.EXTRA_TEXT));
        detail.findViewById(R.id.talk).performClick();
        assertEquals(ownerMobile, started(detail, ChatActivity.class).getStringExtra("targetID"));
    }

    @Test
    public void onesOwnSkillWithoutPicturesShowsOneOfOneAndHidesChatAndBook() throws Exception {
        login("自己");
        // An empty pics string leaves the pager with one page, so the counter shows 1/1.
        String skill = publish("书法课", "13", "1303", "60", "");
        Activity detail = Robolectric.buildActivity(SkillItemDetailActivity.class, new Intent().putExtra("SkillId", skill)).setup().get();
        waitForText(detail, "书法课");
        assertTrue(visibleTexts(detail).contains("1/1"));
        assertEquals(View.GONE, detail.findViewById(R.id.chat_with_people).getVisibility());
    }
}
