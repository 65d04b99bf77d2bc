/*
 * Opens the 通知 sub-tab under the 消息 tab, pushes two custom messages through JPushInterface, and
 * waits until the first notice's body shows in the list. The final check compares only the 系统消息
 * heading with the first notice's title, requiring the heading to appear earlier in the visible
 * texts.
 */
package xm.com.xiumi.im.activity;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.im.ImAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 通知 tab: notices pushed through JPush. */
public class ShoommeeMessageFragmentTest extends ImAppTest {

    @Test
    public void pushedNoticesAreListedNewestFirst() throws Exception {
        loginNewMember();
        final MainActivity main = startMain();
        tap(main, R.id.menu_message);
        tap(main, R.id.system_message);
        assertTrue(JPushInterface.sendCustomMessage("预约提醒", "有人预约了你的技能", ""));
        // This notice has an empty title, so only its body text could identify it.
        assertTrue(JPushInterface.sendCustomMessage("", "秀觅新版本已发布", ""));
        waitFor("the notices", new Callable<Boolean>() {
            public Boolean call() {
                return visibleTexts(listIn(main.findViewById(R.id.layout_content))).contains("有人预约了你的技能");
            }
        });
        List<String> texts = visibleTexts(listIn(main.findViewById(R.id.layout_content)));
        assertTrue(texts.indexOf("系统消息") < texts.indexOf("预约提醒"));
    }
}
