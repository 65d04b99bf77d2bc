/*
 * Exercises ChatActivity through its UI. One test opens a chat from a member's profile, sends text
 * plus an emoticon, and receives a reply. It then reopens the chat with the same intent to check
 * that the history is reloaded in order. The other test opens a chat while the member is not
 * signed in to IM and expects the screen to close with a toast. Checks read the rows on screen and
 * the conversation that JMessageServer keeps for the peer.
 */
package xm.com.xiumi.im.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageServer;
import xm.com.xiumi.R;
import xm.com.xiumi.im.ImAppTest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with a member, opened from the member's profile. */
public class ChatActivityTest extends ImAppTest {

    @Test
    public void textAndEmoticonsSentFromAProfileAreKeptAndShownAgain() throws Exception {
        final String peer = registerMember("123456");
        String me = signIn();
        final UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("Mobile", peer)).setup().get();
        // The distance text is filled once the profile has loaded, and only then is the chat
        // button clicked.
        waitFor("the profile", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) profile.findViewById(R.id.tv_distance)).length() > 0;
            }
        });
        profile.findViewById(R.id.req_detail_chat).performClick();
        ChatActivity chat = next(profile, ChatActivity.class);
        // The intent that opened this chat is kept so the same conversation can be reopened after
        // finish.
        Intent sent = chat.getIntent();

        EditText input = (EditText) chat.findViewById(R.id.chat_input);
        input.setText("你好");
        // Putting the cursor at 2 makes the emoticon go in after 你好, giving the text 你好[bqfh3]
        // asserted below.
        input.setSelection(2); // the cursor after the typed text
        chat.findViewById(R.id.chat_emoticon_btn).performClick();
        GridView emoticons = (GridView) chat.findViewById(R.id.chat_emoticons);
        // The grid item at position 3 is the emoticon that appears as [bqfh3] in the sent text.
        emoticons.performItemClick(null, 3, 3);
        chat.findViewById(R.id.chat_send).performClick();
        waitForText(chat, "你好[bqfh3]");
        assertEquals("", input.getText().toString());
        CharSequence shown = ((TextView) ((ListView) chat.findViewById(R.id.chat_list)).getChildAt(0)
                .findViewById(R.id.chat_item_content)).getText();
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length); // the emoticon's picture
        // The stored message keeps the emoticon in its text form, while the screen renders it as
        // one image span.
        assertEquals("你好[bqfh3]", JMessageServer.conversation(peer, me, false).getLatestMessage().getText());

        JMessageServer.receiveTextMessage(peer, "在的");
        waitForText(chat, "在的");
        chat.finish();
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, sent).setup().get();
        List<String> texts = visibleTexts(again);
        // An index above zero allows for texts shown before the first message, and the received
        // reply must come after the sent message in the reloaded list.
        assertTrue(texts.indexOf("你好[bqfh3]") > 0 && texts.indexOf("在的") > texts.indexOf("你好[bqfh3]"));
    }

    @Test
    public void withoutImSignInTheChatClosesWithAToast() throws Exception {
        // Only loginNewMember runs here and no main screen is started, so no IM sign-in has taken
        // place.
        loginNewMember();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("targetID", "13900000000").putExtra("title", "某人")).setup().get();
        // The screen finishes during setup, before the member can type anything.
        assertTrue(chat.isFinishing());
        assertEquals("聊天未登录，请稍后再试", toast());
    }
}
