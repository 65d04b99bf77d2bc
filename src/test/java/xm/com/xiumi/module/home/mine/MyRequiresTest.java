/*
 * Tests the member's own requirement list. longPress fakes a held finger by dispatching a DOWN,
 * advancing the main looper past the long-press timeout, then dispatching an UP. The test logs in
 * a new member and publishes two requirements with RequireBoardTest's publish. It then opens
 * MyReqiuresActivity and checks that the list shows both. Opening the first row gives the newest
 * requirement's detail without the chat button. A long press and the menu's delete remove the
 * older one. Finally it asks the server for the member's list to confirm that only the newest
 * remains.
 */
package xm.com.xiumi.module.home.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.*;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.*;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.home.bean.MyRequireBean;
import xm.com.xiumi.module.home.request.GetMyRequireListRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.home.RequireBoardTest.*;

/** 我的需求: the Mine page's publish_require row opens MyReqiuresActivity. */
public class MyRequiresTest extends AppTest {

    /** A finger held on the row past the long-press timeout, then lifted. */
    static void longPress(ListView list, int row) {
        View child = list.getChildAt(row);
        // Middle of the row: x is half its width from the list's left edge, y its top plus half
        // its height, e.g. top 100 and height 80 give y 140.
        float x = child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // Both events share this down time, so the UP ends the same gesture the DOWN began.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the looper 200 ms past the long-press timeout, so the long-press callback fires
        // while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the UP posted, such as showing the menu.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsMineOpensOneAndDeletesOneOnALongPress() throws Exception {
        loginNewMember();
        publish("甲需求", "1", "");
        String newest = publish("乙需求", "1", "");
        MyReqiuresActivity activity = Robolectric.buildActivity(MyReqiuresActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReqiuresActivity.class)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor("my requirements", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list counts as loaded once it has more than two child views.
                return list.getChildCount() > 2;
            }
        });
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("乙需求", "甲需求", "50元")));

        // Row 0 holds the newest requirement, as the id check below shows: the list puts the
        // latest first.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyRequireDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getStringExtra("id"));
        final MyRequireDetailActivity own = Robolectric.buildActivity(MyRequireDetailActivity.class, detail).setup().get();
        waitFor("the requirement", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(own).contains("乙需求");
            }
        });
        // On one's own requirement the chat button is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.chat_with_people).getVisibility());

        // Row 1 is the older requirement, 甲需求, which the delete removes.
        longPress(list, 1);
        // The long press started no detail screen, so it was not also taken as a click.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        click(menu.findViewById(R.id.menu_delete));
        waitForToast("删除成功");
        assertEquals(2, list.getAdapter().getCount());
        Replies replies = new Replies();
        // Reads the first page of up to 10 of the member's requirements straight from the server;
        // its reply's obj is the bean list.
        new GetMyRequireListRequest(replies, "", 1, 10).doPostWithJson("my");
        List<MyRequireBean> left = (List<MyRequireBean>) replies.await().obj;
        assertEquals(1, left.size());
        assertEquals(newest, left.get(0).id);
    }
}
