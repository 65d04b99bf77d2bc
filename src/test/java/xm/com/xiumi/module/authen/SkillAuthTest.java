/*
 * Covers the real-name check from the guide screen through the form: typing a name and ID number,
 * picking and cropping an ID photo, uploading it and submitting. Results between screens are
 * delivered by hand with receiveResult, so the form sees the album and crop results and the guide
 * sees what the form returned. After a submit, the guide button must show the pending text and
 * stop being clickable, and a fresh login must return an account that holds the request. Another
 * test checks that the form's checks run in a fixed order, each refusing with its own toast.
 */
package xm.com.xiumi.module.authen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.ClipPicActivity;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name check (实名认证): the guide, the form with its checks, the ID photo and m=auth. */
public class SkillAuthTest extends AppTest {

    /**
     * The text the guide's button shows while a submitted check is waiting.
     */
    private static final String PENDING = "实名认证中，需要5-7个工作日";

    private static SkillAuthGuideActivity openGuide() {
        return Robolectric.buildActivity(SkillAuthGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkillAuthGuideActivity.class)).setup().get();
    }

    /**
     * Fills both fields, overwriting earlier text, which the validation test relies on as it
     * loops.
     */
    private static void type(Activity form, String name, String id) {
        ((EditText) form.findViewById(R.id.realName)).setText(name);
        ((EditText) form.findViewById(R.id.idNum)).setText(id);
    }

    /** Picks a small PNG from the album and saves the crop, delivering the results as the system would. */
    private static void pickIdPhoto(SkillAuthRealNameActivity form) throws Exception {
        click(form.findViewById(R.id.image_item));
        click(form.findViewById(R.id.btn_tophoto));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The album result is a file URI for a PNG from png(); on receiving it the form starts the
        // crop screen, read next.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("idcard.png"))));

        Intent clip = shadowOf(form).getNextStartedActivity();
        ClipPicActivity clipper = Robolectric.buildActivity(ClipPicActivity.class, clip).setup().get();
        // Clicking the menu item with id 0x0001 saves the crop; the crop screen's result code and
        // intent are then handed back to the form as the system would.
        shadowOf(clipper).clickMenuItem(0x0001);
        shadowOf(form).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
    }

    @Test
    public void aMemberSendsNameIdAndACroppedIdPhotoAndTheGuideThenShowsThePendingState() throws Exception {
        String me = loginNewMember();
        SkillAuthGuideActivity guide = openGuide();
        click(guide.findViewById(R.id.real_name_auth));
        Intent formIntent = shadowOf(guide).getNextStartedActivity();
        final SkillAuthRealNameActivity form = Robolectric.buildActivity(SkillAuthRealNameActivity.class, formIntent).setup().get();

        type(form, "张三", "32010219900101123X");
        pickIdPhoto(form);
        // The upload shows a dialog; once it is no longer showing, the photo is uploaded and the
        // form can be submitted.
        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(form.findViewById(R.id.next));
        waitFor("the submit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // Passing the form's result back to the guide is what the guide reacts to, turning its
        // button to the pending state.
        shadowOf(guide).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        Button button = (Button) guide.findViewById(R.id.real_name_auth);
        assertEquals(PENDING, button.getText().toString());
        assertFalse(button.isClickable());
        // Logging in again reloads the account, so the fields checked below come from the server
        // rather than from the form.
        loginAs(me);
        Account account = AccountModule.getModule().getAccount();
        assertEquals("the stand-in keeps the request", 1, account.istrue);
        assertEquals("32010219900101123X", account.identity);
        // authpics must start with upload/, and it also serves as the failure message.
        assertTrue(account.authpics, account.authpics.startsWith("upload/"));
        // A new guide opened after that login shows the pending state too, so the state comes from
        // the account and not only from the returned result.
        assertEquals(PENDING, ((Button) openGuide().findViewById(R.id.real_name_auth)).getText().toString());
    }

    @Test
    public void aSubmitAnsweredAfterTheFormWasLeftStillMarksTheAccountPending() throws Exception {
        loginNewMember();
        ActivityController<SkillAuthRealNameActivity> form = Robolectric.buildActivity(SkillAuthRealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkillAuthRealNameActivity.class)).setup();
        type(form.get(), "张三", "32010219900101123X");
        pickIdPhoto(form.get());
        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        form.get().findViewById(R.id.next).performClick();
        // Destroying the form right after the click means the reply arrives with no screen alive;
        // the account must still change.
        form.pause().stop().destroy(); // left before the answer
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An istrue of 1 is the same value the first test expects after a submit.
                return AccountModule.getModule().getAccount().istrue == 1;
            }
        });
    }

    @Test
    public void theFormRefusesAMissingNameOrIdAMalformedIdAndAMissingPhotoInThatOrder() throws Exception {
        loginNewMember();
        SkillAuthRealNameActivity form = Robolectric.buildActivity(SkillAuthRealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkillAuthRealNameActivity.class)).setup().get();
        // Each case lets the earlier checks pass: a blank name, then a blank ID, then a
        // 17-character ID, and finally a 15-character ID that passes but has no photo. The
        // expected toasts therefore show the checks running in this order.
        String[][] cases = {{" ", "320102199001011234", "请输入真实姓名"}, {"张三", " ", "请输入身份证号码"},
                {"张三", "32010219900101123", "输入的身份证号码错误"}, {"张三", "320102900101123", "请上传身份证照片"}};
        for (String[] c : cases) {
            type(form, c[0], c[1]);
            click(form.findViewById(R.id.next));
            // The message carries the inputs so a failing case can be identified.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        assertFalse(form.isFinishing());
        // No refused submit may have started another screen.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }
}
