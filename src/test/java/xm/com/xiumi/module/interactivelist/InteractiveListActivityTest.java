/*
 * Tests InteractiveListActivity, which lists a skill's favourites, likes and complaints under
 * three tabs. It also unit-tests the loading list widget and the three row adapters. shows
 * combines FavouriteActivityTest's rows, a wait for a row count, with a wait for the tab's count
 * text and the screen's texts. The main test publishes a skill and has eleven other members
 * favourite it. The first two of them also like it and the third complains. It then walks the
 * favourites' two pages and the other two tabs.
 */
package xm.com.xiumi.module.interactivelist;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.interactivelist.adapter.ClickGoodAdapter;
import xm.com.xiumi.module.interactivelist.adapter.CollectAdapter;
import xm.com.xiumi.module.interactivelist.adapter.TuCaoAdapter;
import xm.com.xiumi.module.interactivelist.bean.ClickGoodBean;
import xm.com.xiumi.module.interactivelist.bean.CollectBean;
import xm.com.xiumi.module.interactivelist.bean.TuCaoBean;
import xm.com.xiumi.module.userdetail.request.CreateCollectionRequest;
import xm.com.xiumi.module.userdetail.request.CreateSkillFavouriteRequest;
import xm.com.xiumi.widget.listview.SwipeRefreshLoadingListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static xm.com.xiumi.module.favourite.FavouriteActivityTest.rows;
import static xm.com.xiumi.module.userdetail.UserDetailActivityTest.newMember;
import static xm.com.xiumi.module.userdetail.UserDetailActivityTest.publish;

/** The likes, favourites and complaints of a skill. */
public class InteractiveListActivityTest extends AppTest {

    /** Waits until the list has the rows, the tab shows the count and the screen the texts. */
    static void shows(final Activity activity, final int tab, int rows, final String count, final String... texts) throws Exception {
        rows(activity, rows);
        waitFor(count + Arrays.asList(texts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tab text must equal the count exactly, e.g. "11", and every given text must
                // be visible.
                return count.equals(((TextView) activity.findViewById(tab)).getText().toString())
                        && visibleTexts(activity).containsAll(Arrays.asList(texts));
            }
        });
    }

    /** A list with its loading animations cancelled still appends the next page it is given. */
    @Test
    public void aListWithoutLoadingAnimationsStillAppendsTheNextPage() throws Exception {
        // A bare activity serves only as the context for the views built below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>();
        SwipeRefreshLoadingListView<String> list = new SwipeRefreshLoadingListView<>(activity);
        // The widget writes pages into the rows list it is given, which is also the adapter's list
        // and the one the assertion reads.
        list.init(rows, 0, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setCacelRefreshLoad(true);
        // With refresh and load animations cancelled, a page of two, a load-more, then a page of
        // one must leave all three in order.
        list.onDataChanged(Arrays.asList("1", "2"), 3);
        list.showLoadingMore();
        list.onDataChanged(Arrays.asList("3"), 3);
        assertEquals(Arrays.asList("1", "2", "3"), rows);
    }

    /** A like, favourite or complaint row reused for a member of sex 2 shows no age of the member before. */
    @Test
    public void aReusedRowShowsNoAgeOfTheMemberItShowedBefore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first beans carry an age of 25; the next carry sex 2 and no age.
        ClickGoodBean like = new ClickGoodBean(), nextLike = new ClickGoodBean();
        like.pinmemberage = "25";
        nextLike.pinmembersex = 2;
        CollectBean fan = new CollectBean(), nextFan = new CollectBean();
        fan.age = "25";
        nextFan.sex = 2;
        ClickGoodAdapter likes = new ClickGoodAdapter(activity, null);
        likes.setList(Arrays.asList(like, nextLike));
        CollectAdapter fans = new CollectAdapter(activity, null);
        fans.setList(Arrays.asList(fan, nextFan));
        // Row 0 is built fresh and then passed back as the view to reuse for row 1, as a ListView
        // recycles rows; 25 must not survive into row 1.
        assertFalse(visibleTexts(likes.getView(1, likes.getView(0, null, null), null)).contains("25"));
        assertFalse(visibleTexts(fans.getView(1, fans.getView(0, null, null), null)).contains("25"));
        TuCaoBean complaint = new TuCaoBean(), nextComplaint = new TuCaoBean();
        complaint.pinmemberage = "25";
        nextComplaint.pinmembersex = 2;
        TuCaoAdapter complaints = new TuCaoAdapter(activity, null);
        complaints.setList(Arrays.asList(complaint, nextComplaint));
        assertFalse(visibleTexts(complaints.getView(1, complaints.getView(0, null, null), null)).contains("25"));
    }

    @Test
    public void theThreeTabsShowTheirCountsAndListAllTheStandInHolds() throws Exception {
        newMember("老王");
        String skillId = publish("吉他").getJSONArray("skill").getJSONObject(0).getString("id");
        Replies replies = new Replies();
        // Each favourite comes from a fresh member, 粉0 to 粉10, so the list's names show who acted.
        for (int i = 0; i < 11; i++) { // 11 favourites: one more than a page
            newMember("粉" + i);
            new CreateCollectionRequest(skillId, replies).doPostWithJson("collect");
            // Each reply must come back with what equal to 10 before the next member acts.
            assertEquals(10, replies.await().what);
            if (i < 3) { // two likes and a complaint
                // "1" for 粉0 and 粉1 and "2" for 粉2: the tabs below show these as the two likes and
                // the one complaint.
                new CreateSkillFavouriteRequest(skillId, i < 2 ? "1" : "2", replies).doPostWithJson("pin");
                assertEquals(10, replies.await().what);
            }
        }
        InteractiveListActivity activity = Robolectric.buildActivity(InteractiveListActivity.class,
                new Intent().putExtra("SkillId", skillId)).setup().get();

        // The first page has 10 rows while the tab counts all 11, and the other two tab labels are
        // on screen.
        shows(activity, R.id.intractive_collect_text, 10, "11", "互动列表", "点赞", "吐槽");
        activity.findViewById(R.id.listview_footer_more).performClick();
        // The footer loads the second page, so 11 rows show; 粉0, the first to favourite, is last
        // because newest come first.
        shows(activity, R.id.intractive_collect_text, 11, "11", "粉0"); // the second page: the oldest at the end
        activity.findViewById(R.id.intractive_click_good).performClick();
        shows(activity, R.id.intractive_click_text, 2, "2", "粉0", "粉1", "收藏", "吐槽");
        activity.findViewById(R.id.intractive_tuCao).performClick();
        shows(activity, R.id.intractive_tuCao_text, 1, "1", "粉2", "收藏", "点赞");
    }
}
