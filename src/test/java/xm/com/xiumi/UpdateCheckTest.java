package xm.com.xiumi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import xm.com.xiumi.ckeckupdate.request.GetVersionRequest;
import xm.com.xiumi.util.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedWhenNotSignedLikeTheApp() throws Exception {
        loginNewMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // MainActivity asks only on every third day of the month: the stand-in's answer is handed to it
        Replies replies = new Replies();
        new GetVersionRequest(replies).doPostWithJson("version");
        Field handler = MainActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(main)).handleMessage(replies.await());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请升级APP至版本1.1", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("安装包校验失败");
        ProgressDialog bar = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            bar = d instanceof ProgressDialog ? (ProgressDialog) d : bar;
        }
        assertEquals(64 * 1024, bar.getProgress());
        assertEquals(bar.getMax(), bar.getProgress());
        File apk = null;
        for (File f : FileUtil.getRootFilesDir().listFiles()) {
            apk = f.getName().endsWith("xiumi.apk") ? f : apk;
        }
        assertEquals(64 * 1024, apk.length()); // the stand-in's file, in the app's files folder
        assertNull(shadowOf(main).getNextStartedActivity()); // no install is opened
    }
}
