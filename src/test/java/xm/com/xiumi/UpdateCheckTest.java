/*
 * Tests the update path against the test backend. In the first test, a version reply handed to
 * MainActivity's handler shows an upgrade dialog, and its confirm button downloads the 64 KB
 * package with a progress dialog. The package ends with the toast "安装包校验失败" and no started
 * install. The second test serves a download whose body arrives in two parts and checks that the
 * install check runs once. The last two feed GetVersionRequest a reply with empty Data and a 404,
 * and check the failure codes sent to the handler.
 */
package xm.com.xiumi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import xm.com.xiumi.ckeckupdate.request.GetVersionRequest;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.util.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedWhenNotSignedLikeTheApp() throws Exception {
        loginNewMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // MainActivity asks only on every third day of the month: the stand-in's answer is handed to it
        Replies replies = new Replies();
        new GetVersionRequest(replies).doPostWithJson("version");
        // The handler is private, so it is reached by reflection; handleMessage runs on the test
        // thread with the awaited copy, so the dialog exists before getLatestAlertDialog reads it.
        Field handler = MainActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(main)).handleMessage(replies.await());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请升级APP至版本1.1", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("安装包校验失败");
        ProgressDialog bar = null;
        // Keeps the last ProgressDialog among the shown dialogs; if there is none, bar stays null
        // and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            bar = d instanceof ProgressDialog ? (ProgressDialog) d : bar;
        }
        // 64 * 1024 = 65536 bytes is the package size the test backend serves, and progress equal
        // to max shows that the whole body was counted.
        assertEquals(64 * 1024, bar.getProgress());
        assertEquals(bar.getMax(), bar.getProgress());
        File apk = null;
        // Keeps the last file in the root files folder whose name ends with xiumi.apk; apk stays
        // null if none is there.
        for (File f : FileUtil.getRootFilesDir().listFiles()) {
            apk = f.getName().endsWith("xiumi.apk") ? f : apk;
        }
        assertEquals(64 * 1024, apk.length()); // the stand-in's file, in the app's files folder
        assertNull(shadowOf(main).getNextStartedActivity()); // no install is opened
    }

    @Test
    public void aDownloadWhoseLastBytesComeLateIsCheckedForInstallOnce() throws Exception {
        loginNewMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Port 0 takes any free port, and the context "/" answers every path, so the download's
        // file name reaches this handler.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Declaring 2000 bytes and sending only 1000 before the pause means the first
                // chunk cannot be taken for the end of the body.
                exchange.sendResponseHeaders(200, 2000);
                OutputStream out = exchange.getResponseBody();
                out.write(new byte[1000]);
                out.flush();
                try {
                    Thread.sleep(500); // a slow network: the rest comes later
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                out.write(new byte[1000]);
                out.close();
            }
        });
        slow.start();
        String base = Global.getProperty("YXT_SERVICE");
        try {
            // The private url field is set to the file name that the slow server is asked for.
            Field url = MainActivity.class.getDeclaredField("url");
            url.setAccessible(true);
            url.set(main, "xiumi.apk");
            Global.putProperty("YXT_SERVICE", "http://127.0.0.1:" + slow.getAddress().getPort() + "/");
            main.dowmLoadFile();
            // The base address is restored as soon as dowmLoadFile returns; the finally block
            // restores it again in case anything above throws.
            Global.putProperty("YXT_SERVICE", base);
            waitForToast("安装包校验失败");
            // After the first toast, waits 300 ms more and runs the looper, so that a second check
            // would have time to show its toast before the count.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        } finally {
            Global.putProperty("YXT_SERVICE", base);
            slow.stop(0);
        }
        int checks = 0;
        // Counts only toasts built with the custom toast_content_tv view carrying the failure
        // text; exactly one must be found.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View text = t.getView() == null ? null : t.getView().findViewById(R.id.toast_content_tv);
            checks += text != null && "安装包校验失败".equals(((TextView) text).getText().toString()) ? 1 : 0;
        }
        assertEquals(1, checks);
    }

    @Test
    public void aVersionAnswerWithNoVersionIsReportedAsAFailure() throws Exception {
        Replies replies = new Replies();
        // The reply has Result 1 but an empty Data array, and onReceive must report it with what =
        // -10 rather than as a version.
        new GetVersionRequest(replies).onReceive(new JSONObject("{\"Result\":1,\"Msg\":\"获取成功\",\"Data\":[]}"));
        assertEquals(-10, replies.await().what);
    }

    @Test
    public void aFailedRequestReportsItsFailureOnce() throws Exception {
        String base = Global.getProperty("YXT_SERVICE");
        Replies replies = new Replies();
        Global.putProperty("YXT_SERVICE", base + "missing/"); // the server answers 404
        try {
            // The finally block restores the base once the request is sent, so the tests after
            // this one use the normal address even if sending throws.
            new GetVersionRequest(replies).doPostWithJson("version");
        } finally {
            Global.putProperty("YXT_SERVICE", base);
        }
        assertEquals(-19, replies.await().what);
        // After the -19 reply, running the looper again must deliver nothing, which shows that the
        // failure was reported only once.
        ShadowLooper.idleMainLooper();
        assertTrue(replies.messages.isEmpty());
    }
}
