/*
 * Robolectric tests of UserDetailActivity, a member's profile, and of ReportActivity reached from
 * its menu. Helpers create members and content with the app's request classes and wait for each
 * Replies answer before the next post. Others open a profile and wait for its progress dialog to
 * close, or read back started intents, dialog texts and menu state. Each write test re-opens the
 * profile to check the state the server kept, not only the label the screen set. The refused
 * follow cases first change the follow through a separate request, so the screen's label is stale
 * when tapped.
 */
package xm.com.xiumi.module.userdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import share.OnekeyShare;
import share.ShareSheetActivity;
import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.im.activity.ChatActivity;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.favourite.request.DeleteFavouriteRequest;
import xm.com.xiumi.module.home.RequireDetilActivity;
import xm.com.xiumi.module.home.order.RequireOrderActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.detail.skillbook.SkillBookActivity;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.require.request.PublishRequireRequest;
import xm.com.xiumi.module.userdetail.request.UserDetailRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's profile, following, blocking and reporting him, against the backend stand-in. */
public class UserDetailActivityTest extends AppTest {
    /**
     * Menu item id passed to clickMenuItem to open the menu window menu_win.
     */
    private static final int MENU_MORE = 256;

    /** Logs in a new member, named by a profile edit; returns his id. */
    public static String newMember(String name) throws Exception {
        // name renames the newly logged-in member through a profile edit, so the id read
        // afterwards is that member's.
        loginNewMember();
        name(name);
        return AccountModule.getModule().getMemberID();
    }

    /** Publishes a skill "<name>课" and a requirement "<name>需"; returns the Data of the member's page. */
    public static JSONObject publish(String name) throws Exception {
        Replies replies = new Replies();
        // Both bodies are fixed apart from the title, so the lists show 80元/小时 and 50元/次 whatever
        // the name; the reused Replies is awaited after each post, so every answer is consumed in
        // order.
        JSONObject skill = new JSONObject("{classid:'4',smallclassid:'402',price:'80',unit:'小时',pics:'',content:'c'}");
        new CreateSkillRequest(skill.put("skillname", name + "课"), replies).doPostWithJson("skill");
        assertEquals(10, replies.await().what);
        JSONObject require = new JSONObject("{classid:'5',smallclassid:'501',price:'50',unit:'次',pics:'',content:'c'}");
        new PublishRequireRequest(replies, require.put("requestname", name + "需")).doPostWithJson("require");
        assertEquals(10, replies.await().what);
        // Reads the member's own page with an empty first argument; its Data holds the skill and
        // request arrays the callers take ids from.
        new UserDetailRequest("", AccountModule.getModule().getMemberID(), replies).doPostWithJson("he");
        return ((JSONObject) replies.await().obj).getJSONObject("Data");
    }

    /** Opens a profile with the extra its callers send, and waits for the stand-in's answer. */
    public static UserDetailActivity open(String extra, String value) throws Exception {
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra(extra, value)).setup().get();
        // setup has just shown the loading dialog, so the latest dialog is that one; the answer
        // has arrived once it is no longer showing.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        return activity;
    }

    static Intent started(Activity activity, Class<?> screen) {
        // Pops one started intent and fails unless it targets screen; successive calls must follow
        // the order the clicks were made.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The latest dialog's message and button. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText() + "|"
                + ((TextView) dialog.findViewById(android.R.id.button1)).getText();
    }

    @Test
    public void aProfileShowsTheMemberAndHisListsAndOpensWhatItsButtonsName() throws Exception {
        String ownerId = newMember("老王");
        String ownerMobile = AccountModule.getModule().getAccount().mobile;
        JSONObject data = publish("游泳");
        String skillId = data.getJSONArray("skill").getJSONObject(0).getString("id");
        String requireId = data.getJSONArray("request").getJSONObject(0).getString("id");
        // Switching to a second member makes 老王's profile someone else's, so follow, chat and the
        // booking buttons are offered.
        newMember("小李");

        UserDetailActivity activity = open("memberid", ownerId);
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("老王", "关注", "聊天", "分享", "发布的技能",
                "游泳课", "运动健身/游泳", "80元/小时", "需要的技能", "游泳需", "电商服务/网店装修", "50元/次")));
        View skill = ((ListView) activity.findViewById(R.id.skill_listview)).getChildAt(0);
        View require = ((ListView) activity.findViewById(R.id.require_listview)).getChildAt(0);
        // The skill row opens its detail and its btnbook the booking screen, both with the skill
        // id; the requirement row does the same with its own screens.
        skill.performClick();
        assertEquals(skillId, started(activity, SkillItemDetailActivity.class).getStringExtra("SkillId"));
        click(skill.findViewById(R.id.btnbook));
        assertEquals(skillId, started(activity, SkillBookActivity.class).getStringExtra("ID"));
        require.performClick();
        Intent detail = started(activity, RequireDetilActivity.class);
        // One assert checks both extras by concatenation: id 7 and name 游泳需 would give 7游泳需.
        assertEquals(requireId + "游泳需", detail.getStringExtra("id") + detail.getStringExtra("name"));
        click(require.findViewById(R.id.btnbook));
        assertEquals(requireId, started(activity, RequireOrderActivity.class).getStringExtra("id"));
        click(activity.findViewById(R.id.skill_detail_share));
        Intent share = started(activity, ShareSheetActivity.class);
        assertEquals("老王", share.getStringExtra(OnekeyShare.EXTRA_TEXT));
        click(activity.findViewById(R.id.req_detail_chat));
        Intent chat = started(activity, ChatActivity.class);
        // The chat intent targets the owner's mobile, with his name as the title.
        assertEquals(ownerMobile + "老王", chat.getStringExtra("targetID") + chat.getStringExtra("title"));
        click(activity.findViewById(R.id.headpic));
        // Tapping the head picture opens the viewer with exactly one image path.
        assertEquals(1, started(activity, PicViewActivity.class).getStringArrayExtra(PicViewActivity.PICVIEW_KEY).length);
    }

    @Test
    public void myOwnProfileOffersNoFollowChatBookingOrMenuAndAMissingMemberNoChatOrMenu() throws Exception {
        String mobile = loginNewMember();
        publish("跑步");
        // Opened by the Mobile extra instead of memberid. On one's own profile follow and chat are
        // hidden, booking is disabled and the menu is refused with a toast.
        UserDetailActivity own = open("Mobile", mobile);
        assertTrue(visibleTexts(own).contains("跑步课"));
        assertEquals(View.GONE, own.findViewById(R.id.skill_detail_fav_layout).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.req_detail_chat).getVisibility());
        View skill = ((ListView) own.findViewById(R.id.skill_listview)).getChildAt(0);
        assertFalse(skill.findViewById(R.id.btnbook).isEnabled());
        shadowOf(own).clickMenuItem(MENU_MORE);
        assertEquals("无法对自己进行操作", toast());
        assertEquals(View.GONE, own.findViewById(R.id.menu_win).getVisibility());

        // An unknown mobile yields no member: chat only toasts and starts nothing, and the menu
        // stays closed.
        UserDetailActivity nobody = open("Mobile", newMobile());
        click(nobody.findViewById(R.id.req_detail_chat));
        assertEquals("获取用户信息错误", toast());
        assertNull(shadowOf(nobody).getNextStartedActivity());
        shadowOf(nobody).clickMenuItem(MENU_MORE);
        assertEquals(View.GONE, nobody.findViewById(R.id.menu_win).getVisibility());
    }

    /** Taps follow; returns what it shows once answered (when it is clickable again). */
    static String follow(UserDetailActivity activity) throws Exception {
        // The wait ends when the view is clickable again, so the label returned is the one left
        // after the answer, not one set at the tap.
        final View follow = activity.findViewById(R.id.skill_detail_fav_layout);
        click(follow);
        waitFor("the answer to the follow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follow.isClickable();
            }
        });
        return ((TextView) follow.findViewById(R.id.skill_detail_fav_count)).getText().toString();
    }

    @Test
    public void followingAndUnfollowingReachTheStandInWhoseStateTheProfileShows() throws Exception {
        String ownerId = newMember("老王");
        newMember("小李");
        UserDetailActivity activity = open("memberid", ownerId);
        assertTrue(visibleTexts(activity).contains("关注"));
        // Each follow and unfollow shows its success dialog, and re-opening the profile confirms
        // the server kept the change.
        assertEquals("已关注", follow(activity));
        assertEquals("添加关注成功|确定", dialog());
        activity = open("memberid", ownerId);
        assertTrue(visibleTexts(activity).contains("已关注"));
        assertEquals("关注", follow(activity));
        assertEquals("取消关注成功|确定", dialog());
        assertTrue(visibleTexts(open("memberid", ownerId)).contains("关注"));
    }

    @Test
    public void aRefusedFollowOrUnfollowRestoresWhatWasShown() throws Exception {
        String ownerId = newMember("老王");
        newMember("小李");
        UserDetailActivity activity = open("memberid", ownerId);
        // elsewhere follows as the same logged-in member, so the screen still shows 关注 while the
        // server already holds the follow; await makes sure that is done before the tap.
        Replies elsewhere = new Replies(); // the same member on another phone
        new CreateFavouriteRequest(ownerId, elsewhere).doPostWithJson("elsewhere");
        elsewhere.await();
        assertEquals("关注", follow(activity)); // refused: 已关注过该会员
        assertEquals("操作失败！|确定", dialog());

        // After elsewhere unfollows, the next tap is a normal follow and succeeds. The second
        // unfollow leaves the screen at 已关注 while the server holds none, so the unfollow tap is
        // refused and the label put back.
        new DeleteFavouriteRequest(ownerId, elsewhere).doPostWithJson("elsewhere");
        elsewhere.await();
        assertEquals("已关注", follow(activity));
        new DeleteFavouriteRequest(ownerId, elsewhere).doPostWithJson("elsewhere");
        elsewhere.await();
        assertEquals("已关注", follow(activity)); // refused: 未关注该会员
        assertEquals("操作失败！|确定", dialog());
    }

    /** Opens the 操作 menu; returns which of block and unblock it offers. */
    static String menuAction(UserDetailActivity activity) throws Exception {
        // Fails unless the menu is visible and exactly one of block and unblock is offered, the
        // inequality checked below.
        shadowOf(activity).clickMenuItem(MENU_MORE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_win).getVisibility());
        boolean block = activity.findViewById(R.id.btn_defriend).getVisibility() == View.VISIBLE;
        assertTrue(block != (activity.findViewById(R.id.btn_friend).getVisibility() == View.VISIBLE));
        return block ? "拉黑" : "取消拉黑";
    }

    /**
     * Clicks a menu button and waits until the given toast shows and the menu has closed, both
     * taken as signs that the answer arrived.
     */
    static void tap(final UserDetailActivity activity, int id, final String toast) throws Exception {
        click(activity.findViewById(id));
        waitFor(toast, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(toast()) && activity.findViewById(R.id.menu_win).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void blockingAndUnblockingFromTheMenuReachTheStandInAndTheMenuOffersWhatFits() throws Exception {
        String ownerId = newMember("老王");
        newMember("小李");
        UserDetailActivity activity = open("memberid", ownerId);
        // A fresh pair starts unblocked; after blocking, the same screen offers unblock, and
        // re-opened profiles show what the server kept.
        assertEquals("拉黑", menuAction(activity));
        tap(activity, R.id.btn_defriend, "已拉黑");
        assertEquals("取消拉黑", menuAction(activity));

        activity = open("memberid", ownerId);
        assertEquals("取消拉黑", menuAction(activity));
        tap(activity, R.id.btn_friend, "已取消");
        assertEquals("拉黑", menuAction(activity));
        assertEquals("拉黑", menuAction(open("memberid", ownerId)));
    }

    @Test
    public void aReportFromTheProfileMenuNeedsAValidPhoneAndAReasonAndReachesTheStandIn() throws Exception {
        String ownerId = newMember("老王");
        newMember("小李");
        String mobile = AccountModule.getModule().getAccount().mobile;
        UserDetailActivity profile = open("memberid", ownerId);
        // Opens the menu so the report button is visible before it is clicked.
        menuAction(profile);
        click(profile.findViewById(R.id.btn_report));
        final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                started(profile, ReportActivity.class)).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.report_phone);
        // The phone field starts filled with the reporter's own mobile.
        assertEquals(mobile, phone.getText().toString());
        // The cases run in order and change only the phone: empty, an 11-digit number the screen
        // rejects, then a valid phone with no reason. The last case leaves the phone valid for the
        // final submit.
        String[][] refused = {{"", "请输入手机号码！"}, {"12345678901", "请输入正确的手机号码！"}, {mobile, "请输入举报理由！"}};
        for (String[] c : refused) {
            phone.setText(c[0]);
            click(activity.findViewById(R.id.btn_report));
            assertEquals(c[1], toast());
        }
        // None of the refused taps sent a report for this mobile.
        assertNull(server.reportContent(mobile));
        ((EditText) activity.findViewById(R.id.report_info)).setText("发布虚假信息");
        click(activity.findViewById(R.id.btn_report));
        // The activity finishes once the report is accepted; the server then holds the reason
        // under the reporter's mobile.
        waitFor("the report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("已提交", toast());
        assertEquals("发布虚假信息", server.reportContent(mobile));
    }
}
