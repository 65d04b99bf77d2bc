/*
 * Tests HotTypeItemEnterActivity, which lists members by skill class or keyword, or shows classes
 * and tags for the all-categories label. Each test first logs in new members at set places with
 * set profiles, each publishing one skill, then opens the screen with intent extras. Filters go
 * through their popups: filter taps a picker, picks an item in the latest popup, checks that the
 * popup closed, and waits until one name is listed and another is not.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.R;
import xm.com.xiumi.module.near.domain.NearBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotTypeItemEnterActivityTest extends HomeAppTest {

    private HotTypeItemEnterActivity screen;

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(HotTypeItemEnterActivity.class, intent).setup().get();
    }

    /** Waits until the list's rows (members) include the one name and not the other ("" none). */
    private void rows(final String shown, final String gone) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        waitFor("the list with " + shown + " without " + gone, new Callable<Boolean>() {
            public Boolean call() {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object row = list.getAdapter().getItem(i);
                    // Rows that are not NearBean are kept as null names, so other row kinds match
                    // no member.
                    names.add(row instanceof NearBean ? ((NearBean) row).membername : null);
                }
                return names.contains(shown) && !names.contains(gone);
            }
        });
    }

    private void filter(int picker, int choice, String shown, String gone) throws Exception {
        screen.findViewById(picker).performClick();
        // The popup is read from the application's shadow as the most recently shown one, so the
        // picker click must have opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
        rows(shown, gone);
    }

    @Test
    public void aCategoryListsItsSkillsAndEachFilterNarrowsIt() throws Exception {
        // The last five digits of nanoTime keep this run's names apart from earlier ones.
        String t = String.valueOf(System.nanoTime() % 100000);
        // member logs in a fresh member before setting his profile, so each publish below belongs
        // to the name made just above it; far is at 116.40, 39.90, the rest share 118.8, 32.05.
        String woman = member("女" + t, "118.8", "32.05", "sex", "0");
        publish("20", "法律顾问", "法律咨询", "50", "");
        String far = member("远" + t, "116.40", "39.90");
        publish("20", "法律顾问", "法律咨询", "50", "");
        String kept = member("甲" + t, "118.8", "32.05", "age", "30");
        publish("20", "法律顾问", "法律咨询", "50", "");
        String dear = member("贵" + t, "118.8", "32.05", "age", "40");
        publish("20", "法律顾问", "合同审查", "800", "");
        String young = member("乙" + t, "118.8", "32.05");
        publish("20", "法律顾问", "法律咨询", "50", "");

        open(new Intent().putExtra("ClassName", "顾问团").putExtra("ClassID", "20"));
        assertTrue(visibleTexts(screen).contains("顾问团"));
        rows(woman, "");
        rows(far, "");
        // Each filter names one member who must show and one who must go: man drops woman (sex 0);
        // within 5 km drops far; over 35 drops young, who has no age; under 100 drops dear, whose
        // skill costs 800.
        filter(R.id.sex_picker, R.id.man, far, woman);
        filter(R.id.distance_picker, R.id.low5km, young, far);
        filter(R.id.age_picker, R.id.more35, dear, young);
        filter(R.id.price_picker, R.id.low100, kept, dear);
    }

    @Test
    public void aKeywordScreenKeepsItsKeywordForItsFiltersWhenACategoryScreenOpens() throws Exception {
        String t = String.valueOf(System.nanoTime() % 100000);
        String guide = member("向导" + t, "118.8", "32.05");
        publish("1", "旅游向导", "秦淮夜游" + t, "120", "");
        String lawyer = member("律师" + t, "118.8", "32.05");
        publish("20", "法律顾问", "法律咨询", "50", "");
        open(new Intent().putExtra("KeyWord", "秦淮夜游" + t));
        // The keyword screen is kept and put back after the category screen opens, so the filter
        // runs on the keyword screen and must still narrow by its keyword, showing guide and not
        // lawyer.
        HotTypeItemEnterActivity byKeyword = screen;
        rows(guide, lawyer);
        open(new Intent().putExtra("ClassName", "顾问团").putExtra("ClassID", "20"));
        screen = byKeyword;
        filter(R.id.sex_picker, R.id.man, guide, lawyer);
    }

    @Test
    public void allCategoriesShowTheirTagsAndATagListsItsSkills() throws Exception {
        String name = member("导游" + System.nanoTime() % 100000, "118.8", "32.05");
        publish("1", "旅游向导", "带你逛夫子庙", "120", "");

        open(new Intent().putExtra("ClassName", RuntimeEnvironment.getApplication().getString(R.string.home_all_type)));
        // The all-categories label hides the filter bar and fills hot_all_type with classes.
        assertEquals(View.GONE, screen.findViewById(R.id.select_linearlayout).getVisibility());
        final ListView classes = (ListView) screen.findViewById(R.id.hot_all_type);
        waitFor("the classes", new Callable<Boolean>() {
            public Boolean call() {
                return classes.getChildCount() > 0;
            }
        });
        View social = classes.getChildAt(0);
        assertEquals("[[picture], 休闲社交, 陪聊, 陪玩, 旅游向导]", visibleTexts(social).toString());

        ((ViewGroup) social.findViewById(R.id.hot_type_item_class)).getChildAt(2).performClick();
        // The tapped tag, child 2 of the first class row's tag group, is 旅游向导, and it is passed on
        // as KeyWord.
        Intent byTag = shadowOf(screen).getNextStartedActivity();
        assertEquals("旅游向导", byTag.getStringExtra("KeyWord"));
        open(byTag);
        assertTrue(visibleTexts(screen).contains("旅游向导"));
        rows(name, "");
    }
}
