/*
 * Tests publishing a skill through the screens a user passes. SelectTypeActivity picks a class and
 * subtype. CreateSkillActivity gets four pictures from addPicture, three from the album and one
 * from the camera, and a long press removes one. fill enters name, price, description and unit.
 * The published skill is checked in the member's skill list, in its detail's picture list, by an
 * uploaded picture's width, in its class listing and in a name search. The second test checks the
 * refusals of a bad name or a missing price. text, tile and first read a TextView, the resource a
 * picture tile came from, and the first skill of a reply.
 */
package xm.com.xiumi.module.near;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.ClipPicActivity;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.home.bean.ClassAllBean;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.near.request.GetAllSkillRequest;
import xm.com.xiumi.module.near.request.SkillDetailRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@Config(qualifiers = "xxhdpi") // a crop bigger than 640 pixels, so that it is shrunk
public class CreateSkillFragmentTest extends SkillTestBase {

    @Test
    public void aSkillWithPicturesPickedAndTakenIsPublishedAndShowsInItsClassInSearchAndInMySkills() throws Exception {
        login("歌手");
        Activity select = Robolectric.buildActivity(SelectTypeActivity.class, new Intent().putExtra("skill", "skill")).setup().get();
        final ListView classes = (ListView) select.findViewById(R.id.hot_all_type);
        waitFor("the classes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.getAdapter() != null;
            }
        });
        // Row 8 is the class with id 14, the id the class listing below is queried with.
        assertEquals("14", ((ClassAllBean) classes.getAdapter().getItem(8)).classid);
        ((ViewGroup) row(classes, 8).findViewById(R.id.hot_type_item_class)).getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        // Built from the intent the selection started, so the create screen receives the chosen
        // type.
        Activity create = Robolectric.buildActivity(CreateSkillActivity.class, started(select, CreateSkillActivity.class)).setup().get();
        assertEquals("吉他", text(create, R.id.tv_skillType));
        GridView grid = (GridView) create.findViewById(R.id.image_girde);
        // With no pictures the grid holds only the add tile, at position 0.
        assertEquals(R.drawable.ic_bt_add, tile(grid, 0));
        for (int i = 0; i < 4; i++) {
            // The fourth picture, i == 3, comes from the camera; the rest from the album.
            addPicture(create, i == 3);
        }
        assertEquals(4, grid.getCount()); // no add tile beside four pictures
        // A long press on picture 1 and the dialog's positive button remove it, leaving three
        // pictures and the add tile back at position 3.
        grid.getOnItemLongClickListener().onItemLongClick(grid, row(grid, 1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals("3/4", text(create, R.id.image_count));
        assertEquals(R.drawable.ic_bt_add, tile(grid, 3));
        // 吉 plus the nanoTime remainder mod 1000000, one to six digits, e.g. 吉123456: at most 7
        // characters, within the 8-character limit.
        String name = "吉" + System.nanoTime() % 1000000;
        fill(create, name, "120");
        create.findViewById(R.id.btnpublish).performClick();
        waitForToast("发布成功");
        assertTrue(create.isFinishing());

        assertEquals(name, mySkills().get(0).skillname);
        // mySkills() is read again here; the new skill is first in it.
        String id = mySkills().get(0).id;
        Replies replies = new Replies();
        new SkillDetailRequest(id, replies).doPostWithJson("detail");
        // pics is a |-separated list of paths; four added minus one removed leaves 3.
        String[] pics = ((JSONObject) replies.await().obj).getString("pics").split("\\|");
        assertEquals(3, pics.length);
        // Each path is relative to the YXT_SERVICE address, so the image is fetched from there.
        BufferedImage uploaded = ImageIO.read(new URL(Global.getProperty("YXT_SERVICE") + pics[2]));
        assertEquals(640, uploaded.getWidth()); // the square crop, shrunk
        new GetAllSkillRequest("14", 1, replies).doPostWithJson("class"); // the publisher is nearest to itself
        assertEquals(id, first(replies).id);
        // A search by name alone, the other filters empty, finds the new skill first.
        new GetAllSkillRequest("", 1, replies, "", "", "", "", name).doPostWithJson("search");
        assertEquals(id, first(replies).id);
    }

    @Test
    public void aMissingOrLongNameAndAMissingPriceAreRefusedWithTheirMessages() throws Exception {
        login("无名");
        Activity create = Robolectric.buildActivity(CreateSkillActivity.class).setup().get(); // as the main screen's 发布技能 opens it
        // Each case is name, price and expected message; the second name has nine characters, one
        // over the limit.
        String[][] cases = {{"", "100", "请输入技能名称"}, {"一二三四五六七八九", "100", "技能名称要在8个字以内"}, {"健身", "", "请输入价格"}};
        for (String[] c : cases) {
            fill(create, c[0], c[1]);
            create.findViewById(R.id.btnpublish).performClick();
            waitForToast(c[2]);
        }
        // None of the refused attempts published a skill.
        assertTrue(mySkills().isEmpty());
    }

    /** Adds a picture as a user would: the add tile, the album or the camera, then the crop's 保存. */
    private static void addPicture(Activity create, boolean camera) throws Exception {
        GridView grid = (GridView) create.findViewById(R.id.image_girde);
        // The add tile is the last item, e.g. after two pictures the count is 3 and the tile is at
        // 2.
        int tile = grid.getCount() - 1;
        grid.performItemClick(row(grid, tile), tile, tile);
        create.findViewById(camera ? R.id.btn_tocamera : R.id.btn_tophoto).performClick();
        // Takes the request for the picker's result; the result is delivered to this same intent
        // below.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // The camera's picture is the file at ClipPicActivity.dirPath; an album pick is a file in
        // the app's files folder.
        File png = camera ? new File(ClipPicActivity.dirPath) : new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png");
        png.getParentFile().mkdirs(); // the camera's folder, named after the storage of the test that loaded the class
        // A blank 1200 by 900 PNG, larger than the crop it will be cut to.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", png);
        // The camera's result carries no data, only the file at dirPath, while the album's carries
        // the file's Uri.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(png)));
        // The create screen then asks ClipPicActivity for the crop, also for a result.
        Intent clip = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity clipper = Robolectric.buildActivity(ClipPicActivity.class, clip).setup().get();
        // Menu item 1 is the crop's 保存.
        shadowOf(clipper).clickMenuItem(1);
        // Passes the cropper's result code and intent back to the create screen as the result of
        // the crop request.
        shadowOf(create).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        // The counter reads pictures/4, e.g. the first picture added at tile 0 gives "1/4".
        waitForText(create, (tile + 1) + "/4");
    }

    private static void fill(Activity create, String name, String price) {
        ((EditText) create.findViewById(R.id.skillName)).setText(name);
        ((EditText) create.findViewById(R.id.price)).setText(price);
        ((EditText) create.findViewById(R.id.desc)).setText("周末教学");
        create.findViewById(R.id.edit_unit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("次", text(create, R.id.edit_unit));
        idleMainLooper(); // ButterKnife takes the next click only after this frame
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int tile(GridView grid, int position) {
        // The shadow drawable keeps the resource id it was made from, e.g. R.drawable.ic_bt_add
        // for the add tile.
        return shadowOf(((ImageView) row(grid, position).findViewById(R.id.gallery_img)).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static NearBean first(Replies replies) throws Exception {
        // The reply's obj is the list of skills; the cast is unchecked and the first skill is
        // returned.
        return ((List<NearBean>) replies.await().obj).get(0);
    }
}
