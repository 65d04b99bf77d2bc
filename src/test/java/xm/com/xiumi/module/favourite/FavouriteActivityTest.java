/*
 * Tests the follows screen through two public static helpers that take the screen class and a
 * blocks flag, so the same steps can run against a screen of blocked members. Each helper creates
 * members, adds them with CreateFavouriteRequest or DefriendRequest, opens the screen, and waits
 * with rows until its list shows the expected count. listOpenAndDelete also opens a row, deletes
 * it through the long-press dialog, and reopens the screen to check that the deletion was kept.
 * listAMemberWithoutAPlace checks that a member who logged in without coordinates is listed at
 * 0.00千米.
 */
package xm.com.xiumi.module.favourite;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.module.userdetail.request.DefriendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.userdetail.UserDetailActivityTest.newMember;

/** My follows (Mine page row my_favourite). */
public class FavouriteActivityTest extends AppTest {

    /** Waits until the list of the screen's shown fragment has the given number of rows. */
    public static ListView rows(final Activity activity, final int count) throws Exception {
        final ListView[] list = new ListView[1];
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) activity.findViewById(R.id.listview);
                // Footer views are subtracted so only member rows are counted, and a child count
                // above zero waits until rows are actually laid out.
                return list[0].getAdapter().getCount() - list[0].getFooterViewsCount() == count && list[0].getChildCount() > 0;
            }
        });
        return list[0];
    }

    /** Lists the two members I follow (or block); a row opens its member, a long press and 删除 take him off. */
    public static void listOpenAndDelete(Class<? extends Activity> screen, String title, boolean blocks) throws Exception {
        String first = newMember("甲");
        String second = newMember("乙");
        newMember("我");
        Replies replies = new Replies();
        // Both adds share one Replies, and each awaits its answer before the next request is sent.
        for (String id : new String[]{first, second}) {
            (blocks ? new DefriendRequest(id, replies) : new CreateFavouriteRequest(id, replies)).doPostWithJson("add");
            assertEquals(10, replies.await().what);
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = rows(activity, 2);
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList(title, "甲", "乙")));
        // Row 0 must open 乙, the member added last, so the newest entry is listed first.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(second, profile.getStringExtra("memberid"));
        // The long press on row 0 targets 乙, which the check below confirms is gone.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_delete).performClick();
        rows(activity, 1);
        assertEquals("删除成功", toast());
        assertFalse(visibleTexts(activity).contains("乙"));
        // A fresh screen loads the list again, so 甲 alone remaining shows the deletion was stored.
        activity = Robolectric.buildActivity(screen).setup().get();
        rows(activity, 1);
        assertTrue(visibleTexts(activity).contains("甲"));
    }

    /** Lists a member who gave no place when he logged in, at 0 km. */
    public static void listAMemberWithoutAPlace(Class<? extends Activity> screen, boolean blocks) throws Exception {
        // Logging in with empty place arguments leaves this member without a place.
        loginAs(registerMember("123456"), "", "");
        String nowhere = AccountModule.getModule().getMemberID();
        // A second new member logs in and is the one who adds the first.
        loginNewMember();
        Replies replies = new Replies();
        (blocks ? new DefriendRequest(nowhere, replies) : new CreateFavouriteRequest(nowhere, replies)).doPostWithJson("add");
        assertEquals(10, replies.await().what);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        rows(activity, 1);
        // A member with no place is listed at a distance of 0.00千米 rather than being left out.
        assertTrue(visibleTexts(activity).contains("0.00千米"));
    }

    @Test
    public void aFollowedMemberWithoutAPlaceIsListed() throws Exception {
        listAMemberWithoutAPlace(FavouriteActivity.class, false);
    }

    @Test
    public void myFollowsAreListedARowOpensTheMemberAndALongPressDeletesHim() throws Exception {
        listOpenAndDelete(FavouriteActivity.class, "我的关注", false);
    }
}
