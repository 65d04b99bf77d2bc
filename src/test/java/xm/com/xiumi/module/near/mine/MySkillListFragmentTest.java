/*
 * Exercises the member's own skill list in MySkillListActivity. It shows the published skills
 * newest first, opens one on tap and deletes one through the long-press dialog. Its menu item
 * starts SelectTypeActivity, or at five skills shows a refusal dialog instead. rows counts the
 * data rows of the adapter wrapped inside the list's HeaderViewListAdapter, not the views on
 * screen.
 */
package xm.com.xiumi.module.near.mine;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import xm.com.xiumi.R;
import xm.com.xiumi.module.near.SelectTypeActivity;
import xm.com.xiumi.module.near.SkillTestBase;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySkillListFragmentTest extends SkillTestBase {

    @Test
    public void myListShowsMySkillsOpensOneDeletesOneOnALongPressAndItsMenuOpensTheCategoryPick() throws Exception {
        login("厨师");
        String first = publish("川菜", "12", "1203", "150", "");
        String second = publish("粤菜", "12", "1203", "200", "");
        Activity mine = Robolectric.buildActivity(MySkillListActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listview);
        // Waits until both skills are loaded, since the list fills asynchronously.
        waitFor("my two skills", rows(list, 2));
        String texts = visibleTexts(list).toString();
        assertTrue(texts, texts.contains("粤菜, 精彩生活") && texts.contains("200元") && texts.contains("发布时间："));

        // Position 0 is the newer skill, so the detail opened must carry second's id.
        list.performItemClick(null, 0, 0);
        assertEquals(second, started(mine, SkillItemDetailActivity.class).getStringExtra("SkillId"));
        // The long-press listener is called directly at position 0, which is again second.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_delete).performClick();
        waitForToast("删除成功");
        waitFor("one row", rows(list, 1));
        // The server keeps one skill, the older first, so the delete removed the pressed one.
        assertEquals(1, mySkills().size());
        assertEquals(first, mySkills().get(0).id);

        shadowOf(mine).clickMenuItem(MySkillListFragment.MENUITEM_ID_MYSKILL);
        assertEquals("skill", started(mine, SelectTypeActivity.class).getStringExtra("skill"));
        // After starting the category pick the list screen closes itself.
        assertTrue(mine.isFinishing());
    }

    @Test
    public void publishingIsRefusedAtFiveSkills() throws Exception {
        login("全能");
        for (int i = 0; i < 5; i++) {
            publish("技能" + i, "13", "1301", "50", "");
        }
        Activity mine = Robolectric.buildActivity(MySkillListActivity.class).setup().get();
        // All five rows must be loaded before the menu is tapped, or the limit check could still
        // see fewer.
        waitFor("my five skills", rows((ListView) mine.findViewById(R.id.listview), 5));
        shadowOf(mine).clickMenuItem(MySkillListFragment.MENUITEM_ID_MYSKILL);
        assertEquals("最多发布5个技能,要想发布新的技能请长安技能删除不常用的技能",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // At the limit nothing is started and the screen stays open behind the dialog.
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertFalse(mine.isFinishing());
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs an exact match, so a stale extra row keeps the wait going.
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
            }
        };
    }
}
