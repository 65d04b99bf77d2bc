/*
 * Drives the nearby skill tab end to end with Robolectric. Members are logged in at chosen
 * coordinates and publish skills. A viewer then opens the class page in MainActivity's pager,
 * pages through the list, opens a profile and an avatar, follows from the profile and filters the
 * list. A second test rebinds rows of NearAdapter and NearAdapterNew to catch leftover text, and a
 * third hosts the older SkillFragment on its own to check that its filter popup closes. Waits go
 * through waitFor with small Callable conditions, and beans reads the list's data through the
 * header wrapper.
 */
package xm.com.xiumi.module.near;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.base.FragmentHostActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.adapter.NearAdapter;
import xm.com.xiumi.module.near.adapter.NearAdapterNew;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.module.userdetail.UserDetailActivityTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class SkillFragmentNewTest extends SkillTestBase {

    @Test
    public void theSkillTabListsAClassNearestFirstPagesOpensProfilesAndAvatarsAndFilters() throws Exception {
        double lng = 60 + Math.random() * 20, lat = 40 + Math.random() * 5; // a place no other test uses
        // 0.009 degrees of latitude at about 111 km per degree is close to 1 km, which the row
        // shows as 1千米.
        final String near = loginAt("近邻", lng, lat + 0.009); // 1 km north of the viewer
        publish("吉他近", "14", "1402", "80", "");
        // 0.062952 × 111.19 km comes to about 7.0 km, matching the 7千米 shown for this member's
        // rows.
        String far = loginAt("远邻", lng, lat + 0.062952); // 7 km
        // With these eleven skills and the near member's one, class 14 holds twelve skills, so the
        // list needs two pages of ten.
        for (int i = 0; i < 11; i++) {
            publish("吉他" + i, "14", "1402", "300", "");
        }
        loginAt("看客", lng, lat);
        Replies replies = new Replies();
        // The viewer follows the near member before the tab opens, so row 0 already reads 已关注
        // while the far member's row reads 加关注.
        new CreateFavouriteRequest(near, replies).doPostWithJson("fav");
        assertEquals(10, replies.await().what);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.menu_near).performClick();
        idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        List<?> types = PrefModule.getModule().getSkillTypes();
        // The pager has one page per skill type plus a leading 全部 page, so page indexes are one
        // past the type indexes.
        assertEquals(types.size() + 1, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("娱乐服务", pager.getAdapter().getPageTitle(9)); // class 14 is the 9th
        pager.setCurrentItem(8); // a page whose list resumes before page 9's
        idleMainLooper();
        pager.setCurrentItem(9);
        idleMainLooper();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(9); // the page the pager built
        final ListView list = (ListView) page.getView().findViewById(R.id.listview);
        // Page 1 holds ten rows. They are ordered nearest first, so the 1 km member comes before
        // any 7 km rows.
        waitFor("page 1", size(list, 10));
        assertEquals(10, beans(list).size());
        assertEquals("[[picture], 近邻, 吉他, 已关注, 1千米]", visibleTexts(row(list, 0)).toString());
        assertEquals("[[picture], 远邻, 吉他, 加关注, 7千米]", visibleTexts(row(list, 1)).toString());
        // The footer's more button loads page 2, bringing the list up to all twelve skills of the
        // class.
        list.findViewById(R.id.listview_footer_more).performClick();
        waitFor("page 2", size(list, 12));
        for (NearBean bean : beans(list)) {
            assertEquals("娱乐服务", bean.classname);
        }

        // Position 1 is the far member's first row, so the profile started must carry that
        // member's id.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(far, started(main, UserDetailActivity.class).getStringExtra("memberid"));
        final View follow = UserDetailActivityTest.open("memberid", far).findViewById(R.id.skill_detail_fav_layout);
        click(follow);
        // The follow layout counts as done once it is clickable again after the request returns.
        waitFor("the follow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follow.isClickable();
            }
        });
        controller.pause().resume(); // back from the profile
        // After resuming, the same row shows 已关注, so the list's follow state changes without
        // reloading the page.
        assertEquals("[[picture], 远邻, 吉他, 已关注, 7千米]", visibleTexts(row(list, 1)).toString());
        row(list, 1).findViewById(R.id.pic).performClick();
        // The picture viewer gets a one-element array holding exactly that row's avatar.
        assertArrayEquals(new String[]{beans(list).get(1).avatar},
                started(main, PicViewActivity.class).getStringArrayExtra("picview_res"));

        main.findViewById(R.id.picker).performClick();
        idleMainLooper(1, TimeUnit.SECONDS); // the arrow has turned
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With the five_ten choice only the 7 km member's skills remain, as the loop below checks
        // for every row.
        filter.findViewById(R.id.five_ten).performClick();
        filter.findViewById(R.id.btn_search).performClick();
        assertEquals(0f, main.findViewById(R.id.imageView_expand).getRotation(), 0); // and back on closing
        waitFor("the filtered list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The old list still starts with the near member, so the wait ends only once the
                // first row belongs to someone else.
                return !beans(list).isEmpty() && !beans(list).get(0).memberid.equals(near);
            }
        });
        for (NearBean bean : beans(list)) {
            assertEquals(far, bean.memberid);
        }
    }

    @Test
    public void aReboundRowShowsOnlyItsOwnEntryAndAnAvatarTapFollowsNoOne() throws Exception {
        // A member must be logged in before either adapter builds rows.
        login("看客");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // bare never has its name, sex or age set, so binding it onto a row that showed full
        // exposes any view the adapter leaves unset.
        NearBean full = new NearBean(), bare = new NearBean(); // bare: no name, sex or age
        full.membername = "近邻";
        full.sex = "1";
        full.age = "30";
        NearAdapter older = new NearAdapter(activity);
        older.setList(Arrays.asList(full, bare));
        NearAdapterNew newer = new NearAdapterNew(activity);
        newer.setList(Arrays.asList(full, bare));
        for (BaseAdapter adapter : new BaseAdapter[]{older, newer}) {
            View row = adapter.getView(0, null, null);
            assertTrue(visibleTexts(row).containsAll(Arrays.asList("近邻", "30")));
            // Binding bare into full's recycled row must show the same texts as a freshly inflated
            // bare row.
            assertEquals(visibleTexts(adapter.getView(1, null, null)), visibleTexts(adapter.getView(1, row, null)));
        }
        View row = older.getView(0, null, null);
        row.findViewById(R.id.pic).performClick();
        // Tapping the avatar must not follow anyone, so the rebound row still offers 加关注.
        assertTrue(visibleTexts(older.getView(0, row, null)).contains("加关注"));
    }

    /** SkillFragment, the older skill tab, in a screen of its own. */
    public static class OlderSkillTab extends FragmentHostActivity {
        public OlderSkillTab() {
            super("技能", new SkillFragment());
        }
    }

    @Test
    public void theOlderSkillTabsFilterSearchCloses() throws Exception {
        login("看客");
        // The controller is built without setup so the theme can be set before onCreate inflates
        // the host's views.
        ActivityController<OlderSkillTab> controller = Robolectric.buildActivity(OlderSkillTab.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar); // as the manifest gives the host screens
        Activity tab = controller.setup().get();
        tab.findViewById(R.id.picker).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.btn_search).performClick();
        // Pressing search must dismiss the popup.
        assertFalse(filter.isShowing());
    }

    /**
     * Passes once at least size beans are loaded, so later pages do not break the condition.
     */
    private static Callable<Boolean> size(final ListView list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return beans(list).size() >= size;
            }
        };
    }

    private static List<NearBean> beans(ListView list) {
        // The ListView wraps its adapter in HeaderViewListAdapter because of its header or footer.
        // The wrapped one must be a NearAdapter or the cast throws.
        return ((NearAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }
}
