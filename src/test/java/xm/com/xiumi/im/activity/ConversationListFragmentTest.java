/*
 * Checks the 消息 tab of MainActivity and the cache-clearing action in SettingActivity against
 * conversations seeded through JMessageServer. waitForList polls the tab's ListView until its
 * second visible text is the expected top peer, then returns all visible texts. Each row yields
 * three texts in order: time, peer and last message, which is how the assertions index the list.
 * The clearing test checks that the local conversation list empties while the peer's side on the
 * server still holds the message.
 */
package xm.com.xiumi.im.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.JMessageServer;
import cn.jpush.im.android.api.model.Message;
import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.im.ImAppTest;
import xm.com.xiumi.module.setting.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 消息 tab: the member's conversations, and clearing them in Settings. */
public class ConversationListFragmentTest extends ImAppTest {

    /**
     * Index 1 is the peer of the top row, because each row shows its time first; polling on it
     * waits until the newest conversation has moved to the top.
     */
    private static List<String> waitForList(final MainActivity main, final String first) throws Exception {
        waitFor("the conversations", new Callable<Boolean>() {
            public Boolean call() {
                List<String> texts = visibleTexts(listIn(main.findViewById(R.id.layout_content)));
                return texts.size() > 1 && texts.get(1).equals(first);
            }
        });
        return visibleTexts(listIn(main.findViewById(R.id.layout_content)));
    }

    @Test
    public void conversationsShowTheirLastMessageNewestFirstAndATapOpensTheChat() throws Exception {
        signIn();
        Message older = JMessageServer.receiveTextMessage("13800000001", "明天见");
        // The pause gives the second peer's messages a later create time than the first peer's, so
        // the order is decided by time.
        Thread.sleep(5);
        JMessageServer.receiveTextMessage("13800000002", "你好");
        Message newer = JMessageServer.receiveTextMessage("13800000002", "在吗[bqfh1]");
        MainActivity main = startMain();
        tap(main, R.id.menu_message);

        // Times are formatted to the minute, matching the form the rows are expected to show.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Two conversations give six texts. The second peer comes first because its newest message
        // is later, and only that last message is shown, not 你好.
        assertEquals(Arrays.asList(format.format(new Date(newer.getCreateTime())), "13800000002", "在吗[bqfh1]",
                format.format(new Date(older.getCreateTime())), "13800000001", "明天见"),
                waitForList(main, "13800000002"));

        // a message arriving while the tab shows puts its conversation first
        JMessageServer.receiveTextMessage("13800000001", "还有一件事");
        // Index 2 is the last-message text of the top row, now the first peer's new message.
        assertEquals("还有一件事", waitForList(main, "13800000001").get(2));

        ListView list = listIn(main.findViewById(R.id.layout_content));
        // Row 0 is now the first peer, whose conversation moved to the top.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("13800000001", chat.getIntent().getStringExtra("targetID"));
        // The opened chat shows the whole conversation, both the older message and the new one.
        assertTrue(visibleTexts(chat).containsAll(Arrays.asList("明天见", "还有一件事")));
    }

    @Test
    public void clearingTheCacheInSettingsRemovesTheConversations() throws Exception {
        String me = signIn();
        JMessageServer.receiveTextMessage("13800000003", "你好");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The cache row opens a confirm dialog, and its positive button performs the clearing.
        settings.findViewById(R.id.layout_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the conversations gone", new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the local client holds no conversations.
                return JMessageClient.getConversationList().isEmpty();
            }
        });
        // the peer keeps its side
        assertEquals("你好", JMessageServer.conversation("13800000003", me, false).getLatestMessage().getText());
    }
}
