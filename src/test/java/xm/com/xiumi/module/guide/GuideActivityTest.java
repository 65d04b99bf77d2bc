/*
 * Robolectric checks of the first-run guide: the launcher intent must resolve to GuideActivity,
 * the logo is hidden once the pager holds four pages, and the button on the last page starts
 * LoginActivity, finishes the guide and turns the show-guide preference off. A run with no active
 * network must still show four pages with pictures. Both tests go through pagesAfterTheLogo, which
 * runs the main looper until the pager's adapter reports pages.
 */
package xm.com.xiumi.module.guide;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.login.PrefModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    /** The guide's pager, once the logo has given way to the pages. */
    private static ViewPager pagesAfterTheLogo(GuideActivity guide) throws Exception {
        final ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        waitFor("the pages after the logo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper's clock on by 100 ms, so messages posted with a
                // delay while the logo shows get to run; without it the count could stay 0 and the
                // wait could not succeed.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return pager.getAdapter().getCount() > 0;
            }
        });
        return pager;
    }

    @Test
    public void theLauncherShowsTheStandInsPicturesAndTheLastPageLeadsToLogin() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("xm.com.xiumi");
        // queryIntentActivities lists the package's launcher activities, and the first must be the
        // guide, so the manifest entry is checked as well as the screen.
        assertEquals(GuideActivity.class.getName(), App.getAppContext().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name);
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pager = pagesAfterTheLogo(guide);
        assertEquals(4, pager.getAdapter().getCount()); // the stand-in's four guide pictures
        assertEquals(View.GONE, guide.findViewById(R.id.guide_logo).getVisibility());
        // Index 3 is the last of the four pages; passing false jumps there without a scroll
        // animation, and idling the looper lets the pager lay that page out.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        View page = null;
        // Only attached children are searched, and the loop keeps the last child whose button
        // shows; if none does, page stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.guide_btn).getVisibility() == View.VISIBLE) {
                page = pager.getChildAt(i);
            }
        }
        final View last = page; // only the last page has the button
        waitFor("the last picture from the stand-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) last.findViewById(R.id.guide_item)).getDrawable() != null;
            }
        });
        last.findViewById(R.id.guide_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(PrefModule.getModule().isShowGuide());
    }

    @Test
    public void aFirstStartWithoutNetworkShowsTheDefaultPictures() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline while the guide loads its pictures.
        shadowOf(cm).setActiveNetworkInfo(null);
        final ViewPager pager = pagesAfterTheLogo(Robolectric.buildActivity(GuideActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        assertEquals(4, pager.getAdapter().getCount());
        waitFor("the first default picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) pager.getChildAt(0).findViewById(R.id.guide_item)).getDrawable() != null;
            }
        });
    }
}
