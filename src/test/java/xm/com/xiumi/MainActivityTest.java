/*
 * Drives the logged-in main screen through its bottom bar, title tabs, plus window and back key.
 * Each test first calls start, which registers and logs in a new member before MainActivity is
 * built. The click helper returns one string made of the fragment now in layout_content and the
 * toolbar's visible texts. The assertions compare that string whole, so a change to a page class
 * name or to a title text breaks them.
 */
package xm.com.xiumi;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xm.com.xiumi.module.home.HomeAppTest;
import xm.com.xiumi.module.home.SearchSkillActivity;
import xm.com.xiumi.module.near.SelectTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends HomeAppTest {

    private MainActivity main;

    private void start() throws Exception {
        // Login has to finish before the activity is built, so that the main screen opens with an
        // account.
        loginNewMember();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /** Clicks the view (0: none); returns the page then shown and the texts of the title bar. */
    private String click(int id) {
        if (id != 0) {
            main.findViewById(id).performClick();
            idleFor(100);
        }
        // Example: "HomeFragment [ , 搜索技能]", which is the fragment's simple class name followed by
        // the toolbar's visible texts in layout order, the first of them a single space.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getClass().getSimpleName()
                + " " + visibleTexts(main.findViewById(R.id.toolbar));
    }

    @Test
    public void bottomBarAndTitleTabsSwitchPagesWithTheirTitleBars() throws Exception {
        start();
        // An id of 0 only reads the page that is shown at start, without clicking anything.
        assertEquals("HomeFragment [ , 搜索技能]", click(0));
        assertEquals("SkillFragmentNew [ , 秀技能, 觅需求]", click(R.id.menu_near));
        assertEquals("RequireFragment [ , 秀技能, 觅需求]", click(R.id.tv_right));
        // The right title tab shows its page and also stays marked as selected.
        assertTrue(main.findViewById(R.id.tv_right).isSelected());
        assertEquals("SkillFragmentNew [ , 秀技能, 觅需求]", click(R.id.tv_left));
        assertEquals("ConversationListFragment [ , 通知, 消息]", click(R.id.menu_message));
        assertEquals("ShoommeeMessageFragment [ , 通知, 消息]", click(R.id.system_message));
        assertEquals("ConversationListFragment [ , 通知, 消息]", click(R.id.friend_message));
        assertEquals("SettingFragment [ , 我的]", click(R.id.menu_setting));
        assertEquals("HomeFragment [ , 搜索技能]", click(R.id.menu_home));
        // The search tab starts another activity rather than swapping the fragment, so the check
        // reads the next started intent.
        click(R.id.tab_home_search);
        assertEquals(SearchSkillActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A second main screen opened over the first: back on the first, a page switch changes its own title bar. */
    @Test
    public void aSecondMainScreenLeavesTheFirstItsOwnTitleBar() throws Exception {
        start();
        MainActivity first = main;
        // The second screen is set up but not kept, and main points back at the first, so the
        // click and the toolbar read both act on the first screen.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = first;
        assertEquals("SkillFragmentNew [ , 秀技能, 觅需求]", click(R.id.menu_near));
    }

    @Test
    public void plusOpensTheMoreWindowWhoseChoiceOpensTheCategoryPick() throws Exception {
        start();
        main.findViewById(R.id.menu_plus).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Choosing require closes the popup and starts SelectTypeActivity with the "skill" extra
        // set to "require".
        window.getContentView().findViewById(R.id.more_window_require).performClick();
        assertFalse(window.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("require", next.getStringExtra("skill"));
    }

    @Test
    public void backOnceWarnsAndBackAgainCloses() throws Exception {
        start();
        // Only ACTION_DOWN events are sent. The first shows the toast and keeps the activity open;
        // the second, sent right after, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
