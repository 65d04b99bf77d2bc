/*
 * Drives MainActivity's home fragment under Robolectric with real requests: members and skills are
 * published first, then openHome builds MainActivity and waits for the list and the eight-cell
 * category grid, and the tests tap views and read the next started intent. Paging is driven by
 * synthetic drag gestures on the pull layout and checked through row counts and the end-of-list
 * toast. The last three tests build the hot-skill and hot-person adapters and
 * SwipeRefreshRecyclerView directly, without MainActivity. The main and home fields are set by
 * openHome and read by every list and tap helper, so openHome must run before those helpers.
 */
package xm.com.xiumi.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.home.adapter.HotSkillAdapter;
import xm.com.xiumi.module.home.adapter.IndexHotPeopleAdapter;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.widget.listview.SwipeRefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends HomeAppTest {

    /**
     * Compared with equals against the latest toast, so it must match the app's end-of-list text
     * character for character; the paging loop stops only when it appears.
     */
    private static final String END = "已到底部,没有更多数据啦~";
    private MainActivity main;
    private View home;

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        home = main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getView();
        waitFor("the home page", new Callable<Boolean>() {
            public Boolean call() {
                // The home page counts as loaded when the list has rows and the category grid has
                // exactly eight cells; the last cell, index 7, is the 全部分类 entry checked later.
                return rows() > 0 && ((GridView) home.findViewById(R.id.hot_gridview)).getCount() == 8;
            }
        });
    }

    private ListView list() {
        return (ListView) home.findViewById(R.id.show_list);
    }

    private int rows() {
        return list().getAdapter().getCount();
    }

    /** The position of the shown row with the text. */
    private int rowWith(String text) {
        // Only rows attached as children are searched, so a matching row scrolled out of view is
        // not found and the AssertionError below is thrown.
        for (int i = 0; i < list().getChildCount(); i++) {
            if (visibleTexts(list().getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private Intent tap(View view) {
        view.performClick();
        // getNextStartedActivity hands back and removes the next started intent; if the click
        // started nothing it returns null and callers fail on getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsPagingAdsCategoriesStoriesAndTheLatestSkills() throws Exception {
        loginNewMember();
        // The nanoTime suffix keeps this skill's name apart from earlier runs' skills, so rowWith
        // finds this row; publishing before openHome puts it among the latest skills the first
        // page loads.
        String skill = publish("4", "游泳", "游泳课" + System.nanoTime(), "80", "");
        openHome();

        ViewPager ads = (ViewPager) home.findViewById(R.id.viewPager);
        // Moving the looper clock on 4.1 s lets the ad pager turn automatically once, from item 0
        // to 1.
        idleFor(4100);
        assertEquals(1, ads.getCurrentItem());
        Intent page = tap(ads.getChildAt(0).findViewById(R.id.img_pic));
        assertEquals(ADtoWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("UrlFromAD").contains("?n=home&a=show&c=home_kv&id="));

        GridView grid = (GridView) home.findViewById(R.id.hot_gridview);
        assertEquals("[[picture], 全部分类]", visibleTexts(grid.getChildAt(7)).toString());
        assertEquals("全部分类", tap(grid.getChildAt(7)).getStringExtra("ClassName"));
        Intent big = tap(home.findViewById(R.id.hot_imageview1));
        // The big image opens class 13, 教育培训; name and id are joined with a space to check both in
        // one assertion.
        assertEquals("教育培训 13", big.getStringExtra("ClassName") + " " + big.getStringExtra("ClassID"));
        assertEquals(ShowMeActivity.class.getName(), tap(home.findViewById(R.id.showme_showshow)).getComponent().getClassName());
        rowWith(skill);
    }

    /** Drags the pull layout by dy pixels: down from the top refreshes, up from the bottom loads more. */
    private void drag(int dy) {
        idleFor(1100); // the last result hides
        ViewGroup layout = (ViewGroup) home.findViewById(R.id.pull_to_refresh_index);
        // Before the gesture the inner child is scrolled to its top for a pull down, or by its
        // first child's height to its bottom for a pull up, so the drag starts at the edge that
        // layout reacts to.
        layout.getChildAt(0).scrollTo(0, dy > 0 ? 0 : ((ViewGroup) layout.getChildAt(0)).getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // Twelve events: DOWN at i 0, MOVE for i 1 to 10 and UP at i 11, one millisecond apart.
        // The y moves by a tenth of dy per step; for dy -1000 it goes 400, 300, 200 and on to
        // -600, where the UP is also sent.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, 400 + dy * Math.min(i, 10) / 10, 0));
        }
    }

    @Test
    public void pullingUpLoadsTheNextPagesToTheEndAndPullingDownStartsOver() throws Exception {
        loginNewMember();
        for (int i = 0; i < 11; i++) {
            publish("5", "网店装修", "网店装修" + i, "100", "");
        }
        openHome();
        assertEquals(10, rows());
        // Each round pulls up from the bottom and waits until the row count grows or the end toast
        // shows; the loop ends on that toast.
        while (!END.equals(toast())) {
            final int before = rows();
            drag(-1000);
            waitFor("a page", new Callable<Boolean>() {
                public Boolean call() {
                    return rows() > before || END.equals(toast());
                }
            });
        }
        assertTrue(rows() > 10);

        drag(1000);
        waitFor("the first page again", new Callable<Boolean>() {
            public Boolean call() {
                return rows() == 10;
            }
        });
    }

    @Test
    public void aRefreshThatFailsOfflineLetsTheNextRefreshLoadAgain() throws Exception {
        loginNewMember();
        publish("5", "网店装修", "店铺首页设计", "100", "");
        openHome();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(1000);
        assertEquals(0, rows());
        // With the network back, a second pull down must load rows again, so the failed offline
        // refresh must not block later refreshes.
        shadowOf(cm).setActiveNetworkInfo(network);
        drag(1000);
        waitFor("the first page again", new Callable<Boolean>() {
            public Boolean call() {
                return rows() > 0;
            }
        });
    }

    /** Builds the screen the intent names and waits until it shows the text. */
    private void opens(Intent intent, Class<? extends Activity> screen, final String text) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        final Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return visibleTexts(opened).contains(text);
            }
        });
    }

    @Test
    public void aSkillRowOpensTheSkillAPictureTheViewerAndAHotPersonTheProfile() throws Exception {
        String name = member("琴师" + System.nanoTime() % 100000, "118.8", "32.05");
        // pics lists two catalogue pictures joined by |; tapping the row's second picture, child
        // 1, must open the viewer at 2 / 2.
        String skill = publish("7", "钢琴", "钢琴课" + System.nanoTime(), "150", "catalogue/class7.png|catalogue/class12.png");
        openHome();

        int row = rowWith(skill);
        opens(tap(((ViewGroup) list().getChildAt(row).findViewById(R.id.pictures_show)).getChildAt(1)),
                PicViewActivity.class, "2 / 2");
        list().performItemClick(list().getChildAt(row), row, row);
        opens(shadowOf(main).getNextStartedActivity(), SkillItemDetailActivity.class, skill);

        // hot_like switches the list to hot people; 100 ms of looper time lets the switch and its
        // layout run before the member's row is searched.
        home.findViewById(R.id.hot_like).performClick();
        idleFor(100);
        row = rowWith(name);
        list().performItemClick(list().getChildAt(row), row, row);
        opens(shadowOf(main).getNextStartedActivity(), UserDetailActivity.class, name);
    }

    /** The hot tab chosen on a main screen that is then closed (a logout): the next one shows the skills, whose rows open them. */
    @Test
    public void aNewHomeAfterTheHotTabShowsSkillRowsThatOpenTheirSkill() throws Exception {
        loginNewMember();
        String skill = publish("4", "游泳", "蛙泳课" + System.nanoTime(), "80", "");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        first.get().findViewById(R.id.hot_like).performClick();
        first.get().finish();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its opening animation ends
        first.pause().stop().destroy();
        openHome();
        int row = rowWith(skill);
        list().performItemClick(list().getChildAt(row), row, row);
        assertEquals(SkillItemDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hot-skill list made in code, its row listener set before init: a tapped row reaches the listener. */
    @Test
    public void aRecyclerListMadeInCodePassesItsRowClicksOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshRecyclerView<NearBean> skills = new SwipeRefreshRecyclerView<>(activity);
        final List<Integer> clicked = new ArrayList<>();
        skills.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                clicked.add(position);
            }
        });
        HotSkillAdapter adapter = new HotSkillAdapter(activity);
        skills.init(adapter, new ArrayList<NearBean>());
        skills.onDataChanged(Arrays.asList(new NearBean()), 1, true);
        // A holder of view type 2, the type the recycling test below also uses, is created and
        // bound to row 0 by hand, so no layout pass is needed before the click.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 2);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(Arrays.asList(0), clicked);
    }

    /** The hot-skill list: a refresh from its empty page shows a first page of several; a failed refresh keeps the rows. */
    @Test
    public void aRecyclerListShowsARefreshedFirstPageAndKeepsItsRowsWhenARefreshFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated from base_recyclerview_layout rather than built in code, so it carries the
        // swiperefreshlayout child checked below.
        SwipeRefreshRecyclerView<NearBean> skills = (SwipeRefreshRecyclerView<NearBean>) LayoutInflater.from(activity)
                .inflate(R.layout.base_recyclerview_layout, null);
        List<NearBean> rows = new ArrayList<>();
        skills.init(new HotSkillAdapter(activity), rows);
        skills.onDataChanged(new ArrayList<NearBean>(), 0, true);
        skills.onRefresh();
        skills.onDataChanged(Arrays.asList(new NearBean(), new NearBean()), 5, true);
        assertEquals(View.VISIBLE, skills.findViewById(R.id.swiperefreshlayout).getVisibility());
        skills.onRefresh();
        // A refresh answered with no rows and false must leave the two earlier rows in place and
        // the refresh layout visible.
        skills.onDataChanged(new ArrayList<NearBean>(), 0, false);
        assertEquals(2, rows.size());
        assertEquals(View.VISIBLE, skills.findViewById(R.id.swiperefreshlayout).getVisibility());
    }

    /** A hot person's row, of the home list and of the hot-skill list, bound again to a person without name, age, sex or skills. */
    @Test
    public void aRecycledHotPersonRowShowsNothingOfThePreviousPerson() throws Exception {
        // full has every field the row shows and bare none of them, so any text left over from
        // full would make a fresh and a recycled row differ.
        NearBean full = new NearBean(), bare = new NearBean();
        full.membername = "甲";
        full.age = "30";
        full.sex = "1";
        full.memberskillsmallclassnames = "钢琴";
        Context app = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(app);
        IndexHotPeopleAdapter people = new IndexHotPeopleAdapter(Arrays.asList(full, bare), app);
        // The right side binds position 1 into the view made for position 0, as a ListView
        // recycles it; both sides must show the same texts.
        assertEquals(visibleTexts(people.getView(1, null, parent)),
                visibleTexts(people.getView(1, people.getView(0, null, parent), parent)));

        HotSkillAdapter skills = new HotSkillAdapter(app);
        skills.setList(Arrays.asList(full, bare));
        RecyclerView.ViewHolder fresh = skills.onCreateViewHolder(parent, 2), recycled = skills.onCreateViewHolder(parent, 2);
        skills.onBindViewHolder(fresh, 1);
        skills.onBindViewHolder(recycled, 0);
        skills.onBindViewHolder(recycled, 1);
        assertEquals(visibleTexts(fresh.itemView), visibleTexts(recycled.itemView));
    }
}
