package xm.com.xiumi.module.interactivelist;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.userdetail.request.CreateCollectionRequest;
import xm.com.xiumi.module.userdetail.request.CreateSkillFavouriteRequest;

import static org.junit.Assert.assertEquals;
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
                return count.equals(((TextView) activity.findViewById(tab)).getText().toString())
                        && visibleTexts(activity).containsAll(Arrays.asList(texts));
            }
        });
    }

    @Test
    public void theThreeTabsShowTheirCountsAndListAllTheStandInHolds() throws Exception {
        newMember("老王");
        String skillId = publish("吉他").getJSONArray("skill").getJSONObject(0).getString("id");
        Replies replies = new Replies();
        for (int i = 0; i < 11; i++) { // 11 favourites: one more than a page
            newMember("粉" + i);
            new CreateCollectionRequest(skillId, replies).doPostWithJson("collect");
            assertEquals(10, replies.await().what);
            if (i < 3) { // two likes and a complaint
                new CreateSkillFavouriteRequest(skillId, i < 2 ? "1" : "2", replies).doPostWithJson("pin");
                assertEquals(10, replies.await().what);
            }
        }
        InteractiveListActivity activity = Robolectric.buildActivity(InteractiveListActivity.class,
                new Intent().putExtra("SkillId", skillId)).setup().get();

        shows(activity, R.id.intractive_collect_text, 10, "11", "互动列表", "点赞", "吐槽");
        activity.findViewById(R.id.listview_footer_more).performClick();
        shows(activity, R.id.intractive_collect_text, 11, "11", "粉0"); // the second page: the oldest at the end
        activity.findViewById(R.id.intractive_click_good).performClick();
        shows(activity, R.id.intractive_click_text, 2, "2", "粉0", "粉1", "收藏", "吐槽");
        activity.findViewById(R.id.intractive_tuCao).performClick();
        shows(activity, R.id.intractive_tuCao_text, 1, "1", "粉2", "收藏", "点赞");
    }
}
