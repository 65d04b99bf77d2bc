/*
 * Tests the stories list and the web page that a story or an ad opens. The first test waits until
 * ShowMeActivity shows the stories' texts, clicks the third row and checks that it starts
 * ADtoWebActivity. The started intent must carry that story's title and a URL built from the
 * YXT_SERVICE property and the story id. The second test builds ADtoWebActivity directly with
 * those two extras. It checks the shown title, the URL given to the WebView, the share sheet's
 * text and URL, and that the return button finishes the page.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import share.OnekeyShare;
import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 小觅秀秀 and the web page that its stories and the home ads open. */
public class WebActivityTest extends HomeAppTest {

    @Test
    public void theStoriesAreListedAndAStoryOpensItsWebPage() throws Exception {
        final ShowMeActivity stories = Robolectric.buildActivity(ShowMeActivity.class, new Intent()).setup().get();
        waitFor("the stories", new Callable<Boolean>() {
            public Boolean call() {
                // The date text comes from the app's own formatter, so it matches whatever format
                // and time zone that formatter uses.
                return visibleTexts(stories).containsAll(Arrays.asList("小觅秀秀", "周末的吉他课",
                        "一位大学生在秀觅上教邻居弹吉他。", Utils.timestampToDate("1470000000"), "帮老人修好了电视"));
            }
        });
        // PullToRefreshListView wraps the ListView; getRefreshableView gives the inner list whose
        // rows are clicked.
        ListView list = ((PullToRefreshListView) stories.findViewById(R.id.show_me_list)).getRefreshableView();
        // Child, position and id 2 all name the third visible row, which the assertion below ties
        // to the story with id 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent page = shadowOf(stories).getNextStartedActivity();
        assertEquals(ADtoWebActivity.class.getName(), page.getComponent().getClassName());
        // Both extras are joined with a space so that one assertion checks title and URL together.
        assertEquals("帮老人修好了电视 " + Global.getProperty("YXT_SERVICE") + "?n=home&a=show&c=xm_story&id=2",
                page.getStringExtra("TitleFromAD") + " " + page.getStringExtra("UrlFromAD"));
    }

    @Test
    public void thePageLoadsWithItsTitleIsSharedAndCloses() throws Exception {
        String url = Global.getProperty("YXT_SERVICE") + "?n=home&a=show&c=home_kv&id=1";
        // ADtoWebActivity is held as a WebActivity, with the ad's URL and title as extras.
        WebActivity page = Robolectric.buildActivity(ADtoWebActivity.class,
                new Intent().putExtra("UrlFromAD", url).putExtra("TitleFromAD", "秀出你的技能")).setup().get();
        assertTrue(visibleTexts(page).contains("秀出你的技能"));
        // The shadow WebView records the last URL passed to it, so the page must have loaded
        // exactly the given URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.ad_webview)).getLastLoadedUrl());

        page.findViewById(R.id.share).performClick();
        // The share sheet is started from the application, not the activity, so its intent is read
        // from the application's shadow.
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text is the title, a blank line, then a fixed slogan.
        assertEquals("秀出你的技能\n\n众里寻它千百度,不问砖家出何处,我在秀觅等你哟！", sheet.getStringExtra(OnekeyShare.EXTRA_TEXT));
        assertEquals(url, sheet.getStringExtra(OnekeyShare.EXTRA_URL));
        page.findViewById(R.id.return_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
