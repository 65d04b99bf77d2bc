/*
 * Tests the profile screen, PersonalActivity, and the editor activities its rows open. openProfile
 * logs in a new member, signs in to IM and builds the profile; the helpers share its controller.
 * open taps a row and builds the editor from the intent it starts. saveText types, taps the save
 * item and waits for the editor to finish. assertShown checks the value both on the resumed
 * profile and after a logout and login, and onServer reads the member back from the server.
 * Refused saves are produced by endSession, which logs the member out before the request is sent.
 */
package xm.com.xiumi.module.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.base.FragmentHostActivity;
import xm.com.xiumi.base.pic.ClipPicActivity;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.bean.City;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.module.userdetail.request.UserDetailRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends AppTest {
    /**
     * Login key of the member under test, used again by afterNextLogin and onServer.
     */
    private String me;
    /**
     * The controller is kept so assertShown can pause and resume the same profile, as happens when
     * an editor closes.
     */
    private ActivityController<PersonalActivity> profile;

    /** A new member logged in and signed in to IM (as MainActivity does), on 个人资料. */
    private void openProfile() throws Exception {
        me = loginNewMember();
        // Signing in to IM is needed by the checks that read JMessageServer's user info, such as
        // the nickname and avatar.
        JpushModule.getModule().loginToIM();
        profile = Robolectric.buildActivity(PersonalActivity.class).setup();
    }

    /** Taps a row of the profile and builds the editor it starts. */
    private <T extends Activity> T open(int row, Class<T> editor) {
        profile.get().findViewById(row).performClick();
        Intent intent = shadowOf(profile.get()).getNextStartedActivity();
        // Checking the component before building makes a row that opens the wrong editor fail
        // here, instead of later with a cast error.
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    private static void waitForClose(final Activity editor) throws Exception {
        waitFor("the editor to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An editor counts as closed once it has called finish, which happens only after
                // its save is answered.
                return editor.isFinishing();
            }
        });
    }

    /** Types into the editor's field and taps its 保存. */
    private static void saveText(Activity editor, int field, String text) throws Exception {
        ((EditText) editor.findViewById(field)).setText(text);
        // Item 256 is the save item shared by the editors; clickMenuItem dispatches it as if it
        // were chosen from the options menu.
        shadowOf(editor).clickMenuItem(256);
        waitForClose(editor);
    }

    /** What the profile shows after logging out (as the Mine page does) and in again. */
    private List<String> afterNextLogin() throws Exception {
        // Logging out and in again makes the values shown come through a new login, not just from
        // the activity that was edited.
        AccountModule.getModule().logout(RuntimeEnvironment.getApplication());
        loginAs(me);
        return visibleTexts(Robolectric.buildActivity(PersonalActivity.class).setup().get());
    }

    /** The profile shows the text on return from the editor, and after the next login. */
    private void assertShown(String text) throws Exception {
        // Pausing and then resuming imitates the return from the editor, so the first check covers
        // the profile's refresh at that point.
        assertTrue(visibleTexts(profile.pause().resume().get()).contains(text));
        assertTrue(afterNextLogin().contains(text));
    }

    /** A field of this member as the server holds it. */
    private String onServer(String field) throws Exception {
        Replies replies = new Replies();
        new UserDetailRequest(me, "", replies).doPostWithJson("he");
        // The answer's obj is the raw JSON, with the member found under Data then member;
        // getString throws if the field is absent.
        return ((JSONObject) replies.await().obj).getJSONObject("Data").getJSONObject("member").getString(field);
    }

    /**
     * The common path for single-field editors: new member, open the editor, save the text, then
     * check both displays.
     */
    private void editText(int row, Class<? extends Activity> editor, int field, String text) throws Exception {
        openProfile();
        saveText(open(row, editor), field, text);
        assertShown(text);
    }

    @Test
    public void theProfileShowsTheAccount() throws Exception {
        openProfile();
        assertTrue(visibleTexts(profile.get()).contains("还未取名的我")); // no name yet
        Replies replies = new Replies();
        // The profile is written on the server directly, bypassing the editors, to check how a
        // login maps each field to its display. Sex '0' shows as 女, and the three region ids show
        // as one place name joined with dashes.
        new UploadUserProfileRequest(replies, new JSONObject("{membername:'阿梅',sex:'0',age:'31',jobname:'教师',address:'中山路1号',"
                + "sign:'爱好登山',provinceid:'4',cityid:'401',areaid:'40101'}")).doPostWithJson("edit");
        assertEquals(10, replies.await().what);
        assertTrue(afterNextLogin().containsAll(Arrays.asList("阿梅", "女", "31", "教师", "中山路1号", "爱好登山", "浙江省-杭州市-西湖区")));
    }

    @Test
    public void theAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
        openProfile();
        // The album answer is a local PNG. ClipPicActivity's item 1 finishes the crop, and its
        // result goes back to the editor, which uploads the image.
        ChangePicActivity edit = open(R.id.pro_headPic, ChangePicActivity.class);
        edit.findViewById(R.id.activity_changePic).performClick();
        edit.findViewById(R.id.btn_tophoto).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The result is delivered with the same intent that was started, so it reaches the request
        // that asked for it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png"))));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        ClipPicActivity clip = Robolectric.buildActivity(ClipPicActivity.class, crop).setup().get();
        shadowOf(clip).clickMenuItem(1);
        shadowOf(edit).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when the account's avatar becomes a path under upload/, meaning
                // the upload was answered.
                return AccountModule.getModule().getAccount().avatar.startsWith("upload/");
            }
        });
        String avatar = AccountModule.getModule().getAccount().avatar;
        shadowOf(edit).clickMenuItem(256);
        waitForClose(edit);
        assertEquals("修改成功", toast());
        // The new avatar must also reach the member's IM user info.
        assertNotNull(JMessageServer.userInfo(me).getAvatarFile());
        afterNextLogin();
        // The same path after logout and login shows that it was stored on the server and not only
        // in the local account.
        assertEquals(avatar, AccountModule.getModule().getAccount().avatar);
    }

    @Test
    public void theNicknameIsSavedTrimmed() throws Exception {
        openProfile();
        // Spaces are typed around the name, and both the profile and IM must show it trimmed.
        saveText(open(R.id.pro_nickName, ChangeNameActivity.class), R.id.activity_change_nickName, " 小明 ");
        assertShown("小明");
        assertEquals("小明", JMessageServer.userInfo(me).getNickname());
    }

    @Test
    public void theSexIsSavedAsSoonAsItIsPicked() throws Exception {
        openProfile();
        // This editor also has a nickname field. Tapping woman saves at once, with no menu tap,
        // and the account keeps the trimmed name.
        ChangeSexActivity edit = open(R.id.pro_sex, ChangeSexActivity.class);
        ((EditText) edit.findViewById(R.id.activity_change_nickName)).setText(" 小红 ");
        edit.findViewById(R.id.activity_change_woman).performClick();
        waitForClose(edit);
        assertEquals("小红", AccountModule.getModule().getUserName()); // as sent
        assertShown("女");
    }

    @Test
    public void theAgeComesFromThePickedYear() throws Exception {
        openProfile();
        // The row opens a DatePickerDialog and only the picked year counts. The expected age is
        // the current year minus 1990, so the value moves with the clock.
        profile.get().findViewById(R.id.pro_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, Calendar.MAY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990);
        waitFor("the age to be kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return age.equals(AccountModule.getModule().getAccount().age);
            }
        });
        assertShown(age);
    }

    @Test
    public void theOccupationIsSaved() throws Exception {
        editText(R.id.pro_occupation, ChangeOccupationActivity.class, R.id.activity_change_occupation, "厨师");
    }

    @Test
    public void theAddressIsSaved() throws Exception {
        editText(R.id.pro_address, ChangeAddressActivity.class, R.id.activity_change_address, "长江路5号");
    }

    @Test
    public void theIntroductionIsSavedAndAClearedOneIsClearedOnTheServerWithTheNicknameSentBeside() throws Exception {
        editText(R.id.pro_introduces, ChangeIntroduceActivity.class, R.id.activity_change_introduce, "会修电脑");
        // Signs in to IM again after the logout and login inside editText, matching openProfile's
        // setup before the editor is reopened.
        JpushModule.getModule().loginToIM();
        ChangeIntroduceActivity edit = open(R.id.pro_introduces, ChangeIntroduceActivity.class);
        ((EditText) edit.findViewById(R.id.activity_change_nickName)).setText("小修");
        saveText(edit, R.id.activity_change_introduce, "");
        assertEquals("小修", AccountModule.getModule().getUserName());
        assertEquals("", onServer("sign"));
    }

    @Test
    public void anIntroductionOver200CharactersIsRefusedBeforeItIsSent() throws Exception {
        openProfile();
        ChangeIntroduceActivity edit = open(R.id.pro_introduces, ChangeIntroduceActivity.class);
        // 201 characters is one over the limit; 200 are accepted at the end.
        char[] text = new char[201];
        Arrays.fill(text, '好');
        ((EditText) edit.findViewById(R.id.activity_change_introduce)).setText(new String(text));
        shadowOf(edit).clickMenuItem(256);
        // Idling the main looper lets the posted toast appear before it is read.
        shadowOf(edit.getMainLooper()).idle();
        assertEquals("个人简介不能超过200个字", toast());
        assertFalse(edit.isFinishing());
        // The sign is still empty on the server, so the long text was never sent.
        assertEquals("", onServer("sign"));
        // The same editor, still open, saves exactly 200 characters, and this save closes it.
        saveText(edit, R.id.activity_change_introduce, new String(text, 0, 200));
    }

    @Test
    public void theRegionIsPickedProvinceCityArea() throws Exception {
        openProfile();
        // Each pick waits for its level's list; picking the area saves and closes the editor.
        AreaActivity area = open(R.id.pro_city, AreaActivity.class);
        pick(area, "广东省");
        pick(area, "广州市");
        pick(area, "天河区");
        waitForClose(area);
        assertShown("广东省-广州市-天河区");
    }

    /** Ends the session, as a logout elsewhere would: the stand-in then refuses what is sent. */
    private static void endSession() {
        AccountModule.getModule().logout(RuntimeEnvironment.getApplication());
        PrefModule.getModule().setLongLat("118.815196", "32.055043"); // the place the phone still knows
    }

    @Test
    public void anAreaPickedAgainAfterARefusedSaveIsTheOneKept() throws Exception {
        openProfile();
        AreaActivity area = open(R.id.pro_city, AreaActivity.class);
        pick(area, "广东省");
        pick(area, "广州市");
        endSession();
        pick(area, "天河区");
        waitForToast("修改失败");
        loginAs(me);
        pick(area, "越秀区");
        waitForClose(area);
        assertShown("广东省-广州市-越秀区");
    }

    @Test
    public void aRefusedAddressLeavesTheEditorUsableAndAClearedOneIsClearedOnTheServer() throws Exception {
        editText(R.id.pro_address, ChangeAddressActivity.class, R.id.activity_change_address, "长江路5号");
        ChangeAddressActivity edit = open(R.id.pro_address, ChangeAddressActivity.class);
        endSession();
        shadowOf(edit).clickMenuItem(256);
        waitForToast("修改失败");
        // The dialog shown during the save is gone after the refusal, so the editor can be used
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        loginAs(me);
        // Saving an empty address must clear it on the server, not leave the old value.
        saveText(edit, R.id.activity_change_address, "");
        assertEquals("", onServer("address"));
    }

    @Test
    public void theOccupationScreenKeepsTheNicknameItSaves() throws Exception {
        openProfile();
        // The occupation editor also carries a nickname field, and the nickname saved with it must
        // show on the profile.
        ChangeOccupationActivity edit = open(R.id.pro_occupation, ChangeOccupationActivity.class);
        ((EditText) edit.findViewById(R.id.activity_change_nickName)).setText("大厨");
        saveText(edit, R.id.activity_change_occupation, "厨师");
        assertShown("大厨");
    }

    /** The photos screen, in the host the other editors use. */
    public static class PhotosActivity extends FragmentHostActivity {
        public PhotosActivity() {
            super("我的相册", new PersonalPhotosFragment());
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate inflates the views.
            setTheme(R.style.AppTheme_NoActionBar); // as the manifest gives the other editors
            super.onCreate(savedInstanceState);
        }
    }

    /** Opens the photos screen and checks the count it shows. */
    private static PhotosActivity photos(String count) {
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        // The count view reads empty before any photo and n/8 after n photos.
        assertEquals(count, ((TextView) photos.findViewById(R.id.image_count)).getText().toString());
        return photos;
    }

    /** Uploads a picture as a finished crop does, and waits for the count. */
    private static void addPhoto(final PhotosActivity photos, final String count) throws Exception {
        ((PersonalPhotosFragment) photos.getSupportFragmentManager().findFragmentById(R.id.layout_content))
                .clipsuccess(png("photo.png").getPath());
        waitFor(count, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(((TextView) photos.findViewById(R.id.image_count)).getText().toString());
            }
        });
    }

    @Test
    public void aPhotoAddedAfterASaveIsShownApartAndARefusedSaveLeavesTheScreenUsable() throws Exception {
        me = loginNewMember();
        // Statics outlive a test in the same process, so they are reset first.
        PersonalPhotosFragment.isComplete = false; // the process's statics, as at its start
        PersonalPhotosFragment.requirePics = "";
        PhotosActivity first = photos("");
        addPhoto(first, "1/8");
        shadowOf(first).clickMenuItem(256);
        waitForClose(first);
        // A new screen shows 1/8, so the saved photo is loaded again. A second photo is then added
        // without saving, and the next screen counts both.
        addPhoto(photos("1/8"), "2/8"); // left without saving
        PhotosActivity third = photos("2/8");
        endSession();
        shadowOf(third).clickMenuItem(256);
        // With the session ended, saving is refused with a login prompt, and the dialog shown for
        // the save is dismissed.
        waitForToast("请先登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the row and taps it. */
    private static void pick(AreaActivity area, final String name) throws Exception {
        final ListView list = (ListView) area.findViewById(R.id.area_list);
        // A one-element array lets the anonymous Callable write the found position; -1 means not
        // found yet.
        final int[] position = {-1};
        waitFor(name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Scans the whole list on every poll, so if a name appears twice, the last
                    // match is used.
                    position[0] = name.equals(((City) list.getAdapter().getItem(i)).areaname) ? i : position[0];
                }
                return position[0] >= 0;
            }
        });
        list.performItemClick(null, position[0], list.getAdapter().getItemId(position[0]));
    }
}
