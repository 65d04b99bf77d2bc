/*
 * Tests the requirement board reached from MainActivity: its pager has one tab per skill type plus
 * 全部, a class tab pages its list to the end with no row twice, a row opens the publisher's
 * profile, and a recycled row keeps no text of its previous requirement. The static publish helper
 * posts a requirement for the logged-in member and is shared with RequireDetailTest.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.Callable;

import xm.com.xiumi.*;
import xm.com.xiumi.module.home.adapter.RequireAdapter;
import xm.com.xiumi.module.home.bean.*;
import xm.com.xiumi.module.home.request.GetMyRequireListRequest;
import xm.com.xiumi.module.login.*;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.require.request.PublishRequireRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.widget.listview.SwipeRefreshLoadingListView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 觅需求: the board of MainActivity's need tab, a tab per class plus 全部, paged to the end. Helpers for the requirement tests. */
public class RequireBoardTest extends AppTest {

    /** Publishes a requirement of the logged-in member with PublishRequireFragment's params; its id. */
    public static String publish(String name, String classid, String pics) throws Exception {
        // The fixed fields use the JSON parser's lenient single-quoted form; price 50 and unit 次
        // are what the detail test later reads as 50元 / 次.
        JSONObject p = new JSONObject("{smallclassid:'',classname:'',smallclassname:'',price:'50',unit:'次'}");
        p.put("memberid", AccountModule.getModule().getMemberID()).put("requestname", name).put("classid", classid)
                .put("pics", pics).put("content", "内容" + name);
        Replies replies = new Replies();
        new PublishRequireRequest(replies, p).doPostWithJson("publish");
        assertEquals(10, replies.await().what);
        new GetMyRequireListRequest(replies, "", 1, 10).doPostWithJson("my");
        // The member's own list, page 1 of 10, is fetched and its first entry taken as the
        // requirement just posted.
        return ((List<MyRequireBean>) replies.await().obj).get(0).id;
    }

    @Test
    public void aClassTabPagesThroughAllItsRequirementsAndARowOpensThePublisher() throws Exception {
        loginNewMember();
        List<SkillTypeBean> types = PrefModule.getModule().getSkillTypes();
        // The last skill type is used so its tab sits far from 全部 and is not built until tapped.
        SkillTypeBean type = types.get(types.size() - 1);
        String publisher = AccountModule.getModule().getMemberID();
        for (int i = 1; i <= 12; i++) {
            publish("板" + i, type.id, "");
        }
        // A second member logs in so the board is seen by someone other than the publisher, whose
        // id is kept for the last check.
        loginNewMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setNavItem(R.id.menu_near);
        click(main.findViewById(R.id.tv_right));
        RequireFragment board = (RequireFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        PagerAdapter tabs = ((ViewPager) board.getView().findViewById(R.id.viewpager)).getAdapter();
        assertEquals(types.size() + 1, tabs.getCount());
        assertEquals("全部", tabs.getPageTitle(0));
        assertEquals(type.classname, tabs.getPageTitle(types.size()));

        // a tab far from the first: its page is made on the tap, which also refreshes it
        View indicator = board.getView().findViewById(R.id.viewpager_indicator);
        ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(types.size()).performClick();
        View page = null;
        for (Fragment f : board.getChildFragmentManager().getFragments()) {
            // The page on show is the child fragment whose user-visible hint is set; if several
            // are, the last one wins.
            page = f.getUserVisibleHint() ? f.getView() : page;
        }
        final ListView list = (ListView) page.findViewById(R.id.listview);
        final View more = page.findViewById(R.id.listview_footer_more);
        final int[] rows = {1};
        waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 1;
            }
        });
        // a pull-to-refresh while the next page is loading lists the first page again
        more.performClick();
        ((SwipeRefreshLoadingListView) page.findViewById(R.id.pullloadinglistview)).onRefresh();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swiperefreshlayout);
        waitFor("the refresh", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        // Eleven adapter rows: the ten of a first page and one last row that is not a requirement,
        // which the name loop below leaves out.
        assertEquals(11, list.getAdapter().getCount());
        rows[0] = 11;
        do {
            more.performClick();
            waitFor("a page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getCount() > rows[0];
                }
            });
            rows[0] = list.getAdapter().getCount();
        } while (more.getVisibility() == View.VISIBLE);
        Map<String, Integer> names = new HashMap<>();
        for (int i = 0; i < rows[0] - 1; i++) {
            names.put(((RequireBean) list.getAdapter().getItem(i)).requestname, i);
        }
        // The map holds one entry per name, so equal sizes mean no requirement was listed twice
        // across pages; other members' requirements of this class may appear too.
        assertEquals(rows[0] - 1, names.size());
        for (int i = 1; i <= 12; i++) {
            assertTrue(names.containsKey("板" + i));
        }

        // The click gives 板1's adapter position though it passes the first child view; the started
        // intent must carry the first member's id.
        list.performItemClick(list.getChildAt(0), names.get("板1"), names.get("板1"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(publisher, next.getStringExtra("memberid"));
    }

    /** A board row bound again to a requirement whose publisher has no name, age or sex. */
    @Test
    public void aRecycledRowShowsNothingOfThePreviousPublisher() throws Exception {
        RequireBean full = new RequireBean(), bare = new RequireBean();
        full.membername = "甲";
        full.age = "30";
        full.sex = "1";
        full.memberid = "1";
        bare.memberid = "2";
        RequireAdapter adapter = new RequireAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setList(Arrays.asList(full, bare));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Position 1 is bound into the view made for position 0, as a ListView recycles it; bare
        // has no name, age or sex, so the texts match only if none of full's survive.
        assertEquals(visibleTexts(adapter.getView(1, null, parent)),
                visibleTexts(adapter.getView(1, adapter.getView(0, null, parent), parent)));
    }
}
