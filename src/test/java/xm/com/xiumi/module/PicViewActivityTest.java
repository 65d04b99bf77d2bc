/*
 * Opens PicViewActivity with three picture paths and a starting page passed as extras. It checks
 * the pager position, the page counter, and that each page loads the picture the test server
 * serves. Pictures are compared by the colour of pixel (1,1). The test first downloads each path
 * itself to build the expected set, then polls until the set of pixels shown on the pager's child
 * pages equals it. A tap on a page must close the viewer.
 */
package xm.com.xiumi.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The full-screen picture viewer, as SkillItemDetailActivity opens it. */
public class PicViewActivityTest extends AppTest {

    @Test
    public void showsTheGivenPicturesFromTheGivenPageAndATapClosesIt() throws Exception {
        String[] pics = {"catalogue/class1.png", "catalogue/class4.png", "catalogue/class5.png"};
        final Set<Integer> served = new HashSet<>();
        for (String pic : pics) {
            // The set is a useful check only if the three pictures differ at this pixel.
            served.add(BitmapFactory.decodeStream(new URL(server.baseUrl() + pic).openStream()).getPixel(1, 1));
        }
        PicViewActivity activity = Robolectric.buildActivity(PicViewActivity.class,
                new Intent().putExtra("picview_res", pics).putExtra("NOWPAGER", "1")).setup().get();
        final PicViewPager pager = (PicViewPager) activity.findViewById(R.id.picview_viewpager);
        TextView number = (TextView) activity.findViewById(R.id.pic_length);

        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", number.getText().toString());
        waitFor("the stand-in's pictures on the three pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Set<Integer> shown = new HashSet<>();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    Drawable d = ((ImageView) pager.getChildAt(i).findViewById(R.id.pic_res_item)).getDrawable();
                    Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
                    // A page without a bitmap adds 0, which keeps the sets unequal while a page is
                    // still loading, unless a served pixel is itself 0.
                    shown.add(bitmap == null ? 0 : bitmap.getPixel(1, 1));
                }
                return shown.equals(served);
            }
        });
        // The counter is 1-based: item 2 shows "3 / 3".
        pager.setCurrentItem(2);
        assertEquals("3 / 3", number.getText().toString());
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
