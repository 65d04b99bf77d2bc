/*
 * Robolectric tests of the Mine tab of MainActivity. Each test logs in a fresh member and creates
 * data on the server through the app's own request classes. It then opens the tab with
 * openMinePage and checks the header, the counters and the screen each row starts. Requests go
 * through ok, which posts one request and blocks on a Replies until its reply arrives, so requests
 * run strictly one after another. openMinePage drains the activities MainActivity starts on its
 * own, so each later getNextStartedActivity returns only what a test click started.
 */
package xm.com.xiumi.module.setting;

import android.content.Intent;
import android.os.Message;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.AppTest;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.authen.SkillAuthGuideActivity;
import xm.com.xiumi.module.favourite.FavouriteActivity;
import xm.com.xiumi.module.feedback.FeedBackActivity;
import xm.com.xiumi.module.guide.GuideActivity;
import xm.com.xiumi.module.hate.HateActivity;
import xm.com.xiumi.module.home.bean.MyRequireBean;
import xm.com.xiumi.module.home.mine.MyReqiuresActivity;
import xm.com.xiumi.module.home.request.CreateOrderRequest;
import xm.com.xiumi.module.home.request.GetMyRequireListRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.domain.MySkillBean;
import xm.com.xiumi.module.near.mine.MySkillListActivity;
import xm.com.xiumi.module.near.request.AddBookRequest;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.near.request.GetMySkillRequest;
import xm.com.xiumi.module.personal.MyOrderActivityNew;
import xm.com.xiumi.module.personal.PersonalActivity;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.module.require.request.PublishRequireRequest;
import xm.com.xiumi.module.userdetail.request.DefriendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine page (我的): the member's header and the counts of what he made, as MainActivity shows it. */
public class MinePageTest extends AppTest {

    /**
     * Builds a MainActivity through setup and switches to the Mine tab by clicking menu_setting;
     * callers then read its views or click its rows.
     */
    static MainActivity openMinePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        click(main.findViewById(R.id.menu_setting));
        // getNextStartedActivity removes one intent per call, so the empty loop pops until null.
        // Without it a row test would first see an activity MainActivity launched at start-up
        // instead of the one its click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // forget what MainActivity started itself
        }
        return main;
    }

    /**
     * Reads a TextView's current text as a String; an unset text gives an empty string, which the
     * count wait below relies on.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Posts the request, tagged with its class's simple name, then blocks until one Message
     * arrives and fails the test unless its what is 10. Returning the Message lets callers read
     * obj, as the skill and requirement lists below do. Callers pass the same Replies they gave
     * the request's constructor.
     */
    private static Message ok(Replies replies, AbsJsonObjectRequest request) throws Exception {
        request.doPostWithJson(request.getClass().getSimpleName());
        Message reply = replies.await();
        assertEquals(10, reply.what);
        return reply;
    }

    @Test
    public void showsANewMembersPlaceholderNameAndTheCountsOfHisSkillsRequirementsOrdersFollowsAndBlocks() throws Exception {
        // This member owns every skill, requirement, follow and block counted below; me keeps his
        // login so the test can switch back to him.
        String me = loginNewMember();
        Replies r = new Replies();
        for (int i = 0; i < 3; i++) {
            ok(r, new CreateSkillRequest(new JSONObject().put("skillname", "游泳" + i).put("classid", "4"), r));
        }
        for (int i = 0; i < 4; i++) {
            ok(r, new PublishRequireRequest(r, new JSONObject().put("requestname", "搬家" + i).put("classid", "4")));
        }
        // Takes the first entry of page 1 of the member's own skills and requirements; the
        // bookings and orders below target these ids.
        String skillId = ((MySkillBean) ((List<?>) ok(r, new GetMySkillRequest(1, "", r)).obj).get(0)).id;
        String requireId = ((MyRequireBean) ((List<?>) ok(r, new GetMyRequireListRequest(r, "", 1, 10)).obj).get(0)).id;
        // A second member books the skill twice and takes the requirement three times; these five
        // make up the total expected at tv_buy_total.
        String other = registerMember("123456");
        loginAs(other);
        String otherId = AccountModule.getModule().getMemberID();
        for (int i = 0; i < 2; i++) {
            ok(r, new AddBookRequest(skillId, other, "玄武湖", "周末上课", "", r));
        }
        for (int i = 0; i < 3; i++) {
            ok(r, new CreateOrderRequest(r, requireId, other, "新街口", "帮忙搬家", "2030-05-01 10:00"));
        }
        // A third member exists only to be followed, so the follow count reaches 2 with two
        // distinct members; his id is read while he is logged in.
        loginAs(registerMember("123456"));
        String thirdId = AccountModule.getModule().getMemberID();
        // Back as the first member, who follows both others and blocks one of them, giving the
        // expected 2 follows and 1 block.
        loginAs(me);
        ok(r, new CreateFavouriteRequest(otherId, r));
        ok(r, new CreateFavouriteRequest(thirdId, r));
        ok(r, new DefriendRequest(otherId, r));

        final MainActivity main = openMinePage();
        // The counts are filled after the tab opens, so the test polls until the total is
        // non-empty and uses that as the sign that the counts can be read.
        waitFor("the counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(main, R.id.tv_buy_total).isEmpty();
            }
        });

        // A member who never set a name sees the placeholder 还未取名的我, drawn in the secondary font
        // colour rather than the black a real name gets in the next test.
        assertEquals("还未取名的我", text(main, R.id.user_nickname));
        assertEquals("2", text(main, R.id.my_fav_count));
        assertEquals("1", text(main, R.id.my_hate_count));
        assertEquals("3", text(main, R.id.tv_myskillcount));
        assertEquals("4", text(main, R.id.tv_requirecount));
        // 5 = 2 bookings + 3 orders made by the second member against this member's skill and
        // requirement.
        assertEquals("5", text(main, R.id.tv_buy_total));
        assertEquals(main.getResources().getColor(R.color.XiuMi_font_secondary),
                ((TextView) main.findViewById(R.id.user_nickname)).getCurrentTextColor());
    }

    @Test
    public void aNamedMemberSeesHisAvatarHisNameInBlackHisAgeAndTheFemaleSign() throws Exception {
        String me = loginNewMember();
        Replies r = new Replies();
        // Uploads avatar.png first, because the profile update needs the server path its reply
        // carries in obj; sex "0" is expected below to show the female sign.
        String path = (String) ok(r, new UploadHeadPicRequest(r, png("avatar.png").getPath(), "png")).obj;
        ok(r, new UploadUserProfileRequest(r, new JSONObject().put("avatar", path).put("membername", "小红")
                .put("sex", "0").put("age", "31")));
        // Logs in again so the account the page reads carries the profile just saved.
        loginAs(me);

        MainActivity main = openMinePage();
        TextView name = (TextView) main.findViewById(R.id.user_nickname);
        TextView age = (TextView) main.findViewById(R.id.user_age);
        assertEquals("小红", name.getText().toString());
        assertEquals(main.getResources().getColor(R.color.black), name.getCurrentTextColor());
        assertEquals("31", age.getText().toString());
        // getCompoundDrawables()[0] is the left drawable; the shadow tells which resource it was
        // created from.
        assertEquals(R.drawable.my_gender_female, shadowOf(age.getCompoundDrawables()[0]).getCreatedFromResId());
        final ImageView avatar = (ImageView) main.findViewById(R.id.user_icon);
        // The avatar arrives asynchronously, so the test polls until the view holds a
        // BitmapDrawable whose bitmap is 40 pixels wide.
        waitFor("the avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return avatar.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40;
            }
        });
    }

    @Test
    public void eachRowOpensItsScreenAndNoviceShowsTheGuideAgainAfterTheFirstRun() throws Exception {
        loginNewMember();
        MainActivity main = openMinePage();
        // rows and screens pair by index: clicking the i-th row must start the i-th activity, so
        // both arrays keep the same length and order.
        int[] rows = {R.id.user_info, R.id.publish_skill, R.id.publish_require, R.id.my_service, R.id.my_favourite,
                R.id.my_hate, R.id.authen_skill, R.id.feedback, R.id.system_setting, R.id.novice};
        Class<?>[] screens = {PersonalActivity.class, MySkillListActivity.class, MyReqiuresActivity.class,
                MyOrderActivityNew.class, FavouriteActivity.class, HateActivity.class, SkillAuthGuideActivity.class,
                FeedBackActivity.class, SettingActivity.class, GuideActivity.class};
        Intent next = null;
        // next keeps the last intent, the one the novice row started, for the guide check after
        // the loop.
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        // With the guide flag turned off, a GuideActivity built from the novice row's intent must
        // still stay open and start nothing else.
        PrefModule.getModule().setShowGuide(false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void theWalletRowOpensTheComingSoonPageWithItsTitle() throws Exception {
        loginNewMember();
        MainActivity main = openMinePage();
        // The wallet row starts ExpectActivity; building it from that same intent checks that it
        // shows the title 秀觅 and 敬请期待.
        click(main.findViewById(R.id.my_wallet));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpectActivity.class.getName(), intent.getComponent().getClassName());
        ExpectActivity expect = Robolectric.buildActivity(ExpectActivity.class, intent).setup().get();
        assertTrue(visibleTexts(expect).containsAll(Arrays.asList("秀觅", "敬请期待")));
    }
}
