/*
 * Opens AboutXiuMiActivity and walks through each row: the version text, the FAQ and user
 * agreement rows that open ADtoWebActivity, the rating row that opens a store page by ACTION_VIEW,
 * the feedback row, and the back button. openPage follows a row's intent into the web screen and
 * checks the screen's title. It also checks that the WebView loaded a URL on the test server, then
 * fetches that URL and returns the body for the caller to inspect.
 */
package xm.com.xiumi.module.aboutxiumi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.feedback.FeedBackActivity;
import xm.com.xiumi.module.home.ADtoWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About (关于秀觅), opened by intent: the version, the FAQ and agreement pages, rating and feedback. */
public class AboutXiuMiActivityTest extends AppTest {

    /** Opens the row's web page as the app does and returns the page's text as the stand-in serves it. */
    private static String openPage(AboutXiuMiActivity about, int row, String title) throws Exception {
        click(about.findViewById(row));
        // getNextStartedActivity consumes the recorded intent, so each row's intent is read
        // straight after its click.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(ADtoWebActivity.class.getName(), intent.getComponent().getClassName());
        ADtoWebActivity page = Robolectric.buildActivity(ADtoWebActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.ad_webview)).getLastLoadedUrl();
        // The URL doubles as the assertion message, shown when the page points somewhere other
        // than the test server.
        assertTrue(url, url.startsWith(server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the full
            // page body is returned.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void showsTheVersionAndOpensTheFaqTheAgreementTheStorePageAndFeedback() throws Exception {
        AboutXiuMiActivity about = Robolectric.buildActivity(AboutXiuMiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutXiuMiActivity.class)).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        assertTrue(openPage(about, R.id.about_problem, "常见问题").contains("<h1>常见问题</h1>"));
        assertTrue(openPage(about, R.id.about_userAgreement, "用户协议").contains("<h1>用户协议</h1>"));

        click(about.findViewById(R.id.about_appraise));
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://apk.hiapk.com/appinfo/xm.com.xiumi/1", rate.getDataString());

        click(about.findViewById(R.id.about_feedBack));
        // Feedback opens FeedBackActivity directly, not through a web page.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        click(about.findViewById(R.id.return_back));
        assertTrue(about.isFinishing());
    }
}
