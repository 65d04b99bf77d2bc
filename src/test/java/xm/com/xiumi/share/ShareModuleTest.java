/*
 * Opens a member's profile screen, taps its share button and compares every visible text of the
 * share sheet that opens. With a loaded profile, the sheet shows the nickname as text, the
 * member's page link twice and the avatar under the service base address. With no member, only the
 * default text is offered.
 */
package xm.com.xiumi.share;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

import share.ShareSheetActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.im.ImAppTest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

import static org.junit.Assert.assertEquals;

/** Sharing through ShareModule: what is given reaches the share sheet. */
public class ShareModuleTest extends ImAppTest {

    private static UserDetailActivity profile(String memberid) {
        // The member id travels as the "memberid" extra; setup() runs the activity through its
        // start so it begins loading.
        return Robolectric.buildActivity(UserDetailActivity.class, new Intent().putExtra("memberid", memberid)).setup().get();
    }

    @Test
    public void sharingAProfileShowsItsNameLinkAndPictureOnTheSheet() throws Exception {
        loginNewMember();
        // setProfile returns the avatar's path, which the sheet shows appended to the service
        // base.
        String avatar = setProfile("阿秀");
        String id = AccountModule.getModule().getMemberID();
        final UserDetailActivity profile = profile(id);
        // The share data comes from the loaded detail, so the click waits until the member name
        // has been filled in.
        waitFor("the profile", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) profile.findViewById(R.id.tv_membername)).length() > 0;
            }
        });
        profile.findViewById(R.id.skill_detail_share).performClick();
        ShareSheetActivity sheet = next(profile, ShareSheetActivity.class);
        String base = Global.getProperty("YXT_SERVICE");
        // For example, with id 42 the link reads base + "?n=home&a=show&c=member&id=42", shown as
        // both the link and the title link.
        String url = base + "?n=home&a=show&c=member&id=" + id;
        assertEquals(Arrays.asList("分享", "文字：阿秀", "链接：" + url, "标题链接：" + url,
                "图片：" + base + avatar, "分享", "取消"), visibleTexts(sheet));
    }

    @Test
    public void withoutShareDataTheDefaultTextIsSharedAlone() throws Exception {
        loginNewMember();
        // An empty id loads no detail, so the share button has nothing of the member's to pass on.
        UserDetailActivity profile = profile(""); // no member: no detail, no share data
        profile.findViewById(R.id.skill_detail_share).performClick();
        assertEquals(Arrays.asList("分享", "文字：秀觅分享", "分享", "取消"),
                visibleTexts(next(profile, ShareSheetActivity.class)));
    }
}
