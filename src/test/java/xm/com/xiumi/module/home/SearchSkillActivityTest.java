/*
 * Drives SearchSkillActivity through its search box, the keyboard's search key and its keyword
 * tags, and checks the search history. open builds and resumes a fresh activity. search types a
 * keyword and taps the button. searched takes the next started intent, checks that it opens
 * HotTypeItemEnterActivity and returns its KeyWord extra. The first test covers the three ways to
 * search and an empty box. The second shows the history surviving a pause and resume and a rebuilt
 * activity, and staying empty once it is cleared.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import xm.com.xiumi.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchSkillActivityTest extends HomeAppTest {

    /**
     * Kept so that tests can pause, resume and destroy the activity after open.
     */
    private ActivityController<SearchSkillActivity> controller;
    private SearchSkillActivity search;

    private void open() {
        // setup takes the activity to a resumed, visible state, so its views can be found and
        // clicked at once.
        controller = Robolectric.buildActivity(SearchSkillActivity.class, new Intent()).setup();
        search = controller.get();
    }

    /** Types the keyword and taps the search button; returns the keyword of the list it opens. */
    private String search(String keyword) {
        ((EditText) search.findViewById(R.id.tab_search_search)).setText(keyword);
        // If the tap starts nothing, searched throws on the null intent, so each call must start
        // the list.
        search.findViewById(R.id.tab_search_).performClick();
        return searched();
    }

    private String searched() {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts and a later null means nothing more was started.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HotTypeItemEnterActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("KeyWord");
    }

    @Test
    public void theButtonTheKeyboardAndATagSearchTheirKeywordAndAnEmptyBoxNothing() throws Exception {
        open();
        // An empty box starts no list.
        search.findViewById(R.id.tab_search_).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("松鼠鳜鱼", search("松鼠鳜鱼"));

        ((EditText) search.findViewById(R.id.tab_search_search)).setText("盐水鸭");
        // With the window focused, as on a device, the editor's default handling sends an ENTER key.
        ((ShadowViewRootImpl) Shadow.extract(search.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        ((EditText) search.findViewById(R.id.tab_search_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the queued key handling run before the started intent is read.
        idleFor(100);
        assertEquals("盐水鸭", searched());
        // The search action and its ENTER key together started only one list.
        assertNull(shadowOf(search).getNextStartedActivity());
        // The fourth child of the keyword group is a tag whose only visible text is 家教.
        View tag = ((ViewGroup) search.findViewById(R.id.search_keyword)).getChildAt(3);
        assertEquals("[家教]", visibleTexts(tag).toString());
        tag.performClick();
        assertEquals("家教", searched());
    }

    /**
     * Idles first so that a refreshed history is drawn, then lists its visible texts in order.
     */
    private String history() {
        idleFor(100);
        return visibleTexts(search.findViewById(R.id.search_history)).toString();
    }

    @Test
    public void historyShowsTheTenNewestSearchesKeepsThemAndIsCleared() throws Exception {
        open();
        // Eleven searches, 词0 to 词10, one more than the ten entries the history shows.
        for (int i = 0; i <= 10; i++) {
            search("词" + i);
        }
        // Repeating 词3 moves it to the front without a second entry, and 词0, the oldest, drops
        // out: 词3, then 词10 down to 词4, then 词2 and 词1.
        search("词3");
        controller.pause().resume(); // back from the list
        String newest = "[词3, 词10, 词9, 词8, 词7, 词6, 词5, 词4, 词2, 词1]";
        assertEquals(newest, history());

        // A destroyed activity and a new one: the history outlives the activity instance.
        controller.pause().stop().destroy();
        open();
        assertEquals(newest, history());
        // Clearing empties the list now and in the next activity too.
        search.findViewById(R.id.clear_history).performClick();
        assertEquals("[]", history());
        controller.pause().stop().destroy();
        open();
        assertEquals("[]", history());
    }
}
