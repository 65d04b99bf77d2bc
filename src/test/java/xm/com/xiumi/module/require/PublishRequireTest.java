/*
 * Tests publishing a requirement in PublishRequireActivity, which is reached from
 * SelectTypeActivity with the picked class. fill sets the three text fields, and addPicture takes
 * one picture through album, crop and upload; both are package-visible for other tests. The main
 * test publishes with four pictures, then reads the board, the member's own list and the detail
 * back from the server. The other tests check that answers arriving after the form is left are
 * dropped, and that each missing or invalid field is refused with its own message.
 */
package xm.com.xiumi.module.require;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.ClipPicActivity;
import xm.com.xiumi.module.home.bean.*;
import xm.com.xiumi.module.home.request.*;
import xm.com.xiumi.module.near.SelectTypeActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xm.com.xiumi.module.home.RequireBoardTest.*;

/** 发布需求: MoreWindow's SelectTypeActivity (skill = "require") opens PublishRequireActivity with the picked class. */
public class PublishRequireTest extends AppTest {

    static void fill(Activity publish, String name, String price, String desc) {
        ((TextView) publish.findViewById(R.id.requireName)).setText(name);
        ((TextView) publish.findViewById(R.id.price)).setText(price);
        ((TextView) publish.findViewById(R.id.desc)).setText(desc);
    }

    /** As a user adds one: the add tile, 从相册选择, the album's answer, ClipPicActivity's 保存, the upload. */
    static void addPicture(final Activity publish, File png, final int count) throws Exception {
        GridView grid = (GridView) publish.findViewById(R.id.image_girde);
        // The add tile follows the pictures already added, so for the count-th picture it sits at
        // position count-1; the third picture uses position 2.
        grid.performItemClick(null, count - 1, count - 1);
        click(publish.findViewById(R.id.btn_tophoto));
        ShadowActivity shadow = shadowOf(publish);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent clipping = shadow.getNextStartedActivityForResult().intent;
        ClipPicActivity clip = Robolectric.buildActivity(ClipPicActivity.class, clipping).setup().get();
        shadowOf(clip).clickMenuItem(1);
        shadow.receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The upload is done when the counter reads count/4, for example 3/4 after the
                // third picture.
                return visibleTexts(publish).contains(count + "/4");
            }
        });
    }

    @Test
    public void aRequirementWithFourPicturesIsPublishedToTheBoardAndMine() throws Exception {
        loginNewMember();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectTypeActivity.class).putExtra("skill", "require");
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, pick).setup().get();
        final ListView classes = (ListView) select.findViewById(R.id.hot_all_type);
        waitFor("the classes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.getChildCount() > 0;
            }
        });
        // The first tag inside the first row's class group is the class that is picked.
        TextView tag = (TextView) ((ViewGroup) classes.getChildAt(0).findViewById(R.id.hot_type_item_class)).getChildAt(0);
        tag.performClick();
        Intent form = shadowOf(select).getNextStartedActivity();
        Activity publish = Robolectric.buildActivity(PublishRequireActivity.class, form).setup().get();
        // The form must show the class picked on the previous screen.
        assertEquals(tag.getText(), ((TextView) publish.findViewById(R.id.tv_requireType)).getText());
        fill(publish, "找陪练", "80", "每周两次羽毛球");
        click(publish.findViewById(R.id.edit_unit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File png = png("pick.png");
        for (int i = 1; i <= 4; i++) {
            addPicture(publish, png, i);
        }
        // After four pictures the grid holds exactly four items, so no add tile is left once the
        // limit is reached.
        assertEquals(4, ((GridView) publish.findViewById(R.id.image_girde)).getAdapter().getCount());
        click(publish.findViewById(R.id.btnpublish));
        waitForToast("需求已发布~");
        assertTrue(publish.isFinishing());

        Replies replies = new Replies();
        // Searches the board by the name and picked class; the first result is taken as the new
        // requirement.
        new GetRqeuireListRequest(replies, "找陪练", form.getStringExtra("classid"), "", "", "", "", "gpslong", "asc", 10, 1)
                .doPostWithJson("board");
        RequireBean onBoard = ((List<RequireBean>) replies.await().obj).get(0);
        new GetMyRequireListRequest(replies, "", 1, 10).doPostWithJson("my");
        assertEquals(onBoard.id, ((List<MyRequireBean>) replies.await().obj).get(0).id);
        new GetRequireDetailRequest("?n=api&a=member_request&c=member_request&m=detail&id=" + onBoard.id, replies).doPostWithJson("detail");
        RequireDetailBean detail = (RequireDetailBean) replies.await().obj;
        // Pictures are stored joined by '|', so splitting them gives four parts.
        assertEquals(tag.getText() + " 80 天 4", detail.smallclassname + " " + detail.price + " " + detail.unit + " "
                + detail.pics.split("\\|").length);
    }

    /** The form left, with back, while a picture's upload and then while the publish are still unanswered. */
    @Test
    public void answersArrivingAfterTheFormIsLeftAreDropped() throws Exception {
        loginNewMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishRequireActivity.class).putExtra("classid", "1");
        ActivityController<PublishRequireActivity> form = Robolectric.buildActivity(PublishRequireActivity.class, intent).setup();
        Activity publish = form.get();
        ((GridView) publish.findViewById(R.id.image_girde)).performItemClick(null, 0, 0);
        click(publish.findViewById(R.id.btn_tophoto));
        ShadowActivity shadow = shadowOf(publish);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("left.png"))));
        Intent clipping = shadow.getNextStartedActivityForResult().intent;
        ClipPicActivity clip = Robolectric.buildActivity(ClipPicActivity.class, clipping).setup().get();
        shadowOf(clip).clickMenuItem(1);
        shadow.receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The form is destroyed before the upload's answer arrives; the test continues only if
        // that late answer is handled without failing.
        form.pause().stop().destroy();

        form = Robolectric.buildActivity(PublishRequireActivity.class, intent).setup();
        publish = form.get();
        fill(publish, "找人搬家", "200", "周六上午");
        click(publish.findViewById(R.id.edit_unit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        publish.findViewById(R.id.btnpublish).performClick();
        // Cancelling the dialog shown while publishing, then finishing and destroying the form,
        // leaves the publish answer arriving after the form is gone.
        ShadowDialog.getLatestDialog().cancel();
        publish.finish();
        form.pause().stop().destroy();
        Replies replies = new Replies();
        new GetMyRequireListRequest(replies, "", 1, 10).doPostWithJson("my");
        // The publish still reached the server, so the requirement heads the member's list even
        // though the form was gone.
        assertEquals("找人搬家", ((List<MyRequireBean>) replies.await().obj).get(0).requestname);
    }

    @Test
    public void missingFieldsAreRefusedWithTheirMessages() throws Exception {
        loginNewMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishRequireActivity.class);
        Activity publish = Robolectric.buildActivity(PublishRequireActivity.class, intent.putExtra("classid", "1")).setup().get();
        // Each row gives name, price, description and the expected message. Nine characters
        // exceeds the 8-character limit, and the last row fills every text but picks no unit.
        // Because no unit is ever picked, the earlier rows also show that name, price and
        // description are checked before the unit.
        String[][] cases = {{"", "80", "描述", "请输入需求名称"}, {"一二三四五六七八九", "80", "描述", "需求名称要在8个字以内"},
                {"名称", "", "描述", "请输入价格"}, {"名称", "80", "", "请输入描述"}, {"名称", "80", "描述", "请输入单位"}};
        for (String[] c : cases) {
            fill(publish, c[0], c[1], c[2]);
            click(publish.findViewById(R.id.btnpublish));
            assertEquals(c[3], toast());
        }
        // No case published, so the form is still open.
        assertFalse(publish.isFinishing());
    }
}
