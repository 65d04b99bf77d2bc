/*
 * Shows one chat with a single IM user and sends text to them. onCreate finds or creates the
 * conversation, wires the list, the input box and the emoticon grid, and then registers for IM
 * events. refresh reloads every message from the conversation and is called at start, after a
 * successful send and when a message from the peer arrives. Emoticons travel as code text and are
 * shown as pictures by getExpressionString, through a static table built once from im/Expressions.
 */
package xm.com.xiumi.im.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.im.Expressions;
import xm.com.xiumi.util.ToastUtil;

/**
 * One-to-one chat with the IM user of extra targetID (title: extra title): the conversation's
 * messages, mine on the right, and a text box with emoticons.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Matches an emoticon code: "[bqfh", one or more digits, then "]".
     */
    private static final Pattern EXPRESSION = Pattern.compile("\\[bqfh\\d+\\]");
    /**
     * Lazy caches filled together by loadExpressions; expressionNames keeps the table order used
     * by the grid.
     */
    private static Map<String, Integer> expressionMap = null;
    private static String[] expressionNames = null;

    private String targetID;
    private Conversation conversation;
    private List<Message> messages = new ArrayList<>();
    private ListView chatList;
    private EditText input;
    private GridView emoticons;
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        targetID = getIntent().getStringExtra(App.TARGET_ID);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the peer's user name.
        setTitle(title == null || title.equals("") ? targetID : title);

        conversation = JMessageClient.getSingleConversation(targetID);
        // Creation is tried when no conversation exists yet; a null after both attempts closes the
        // screen before any view is wired.
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetID);
        }
        if (conversation == null) {
            ToastUtil.toast("聊天未登录，请稍后再试");
            finish();
            return;
        }

        chatList = (ListView) findViewById(R.id.chat_list);
        input = (EditText) findViewById(R.id.chat_input);
        emoticons = (GridView) findViewById(R.id.chat_emoticons);
        adapter = new ChatAdapter();
        chatList.setAdapter(adapter);
        emoticons.setAdapter(new EmoticonAdapter());
        emoticons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = getExpressionNames()[position];
                // With no cursor getSelectionStart returns -1, so the code is inserted at the
                // start.
                int start = Math.max(input.getSelectionStart(), 0);
                // The code text is inserted with its picture span, so the box shows the emoticon
                // while the underlying text stays the code.
                input.getText().insert(start, getExpressionString(ChatActivity.this, code));
            }
        });
        findViewById(R.id.chat_emoticon_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emoticons.setVisibility(emoticons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Registration comes after the adapter exists, because an event calls refresh.
        JMessageClient.registerEventReceiver(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, so events stop reaching a destroyed activity.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * A message from the peer of this chat arrived.
     */
    public void onEventMainThread(MessageEvent event) {
        UserInfo from = event.getMessage().getFromUser();
        // Messages from any other sender are ignored here.
        if (from != null && from.getUserName().equals(targetID)) {
            refresh();
        }
    }

    private void send() {
        final String text = input.getText().toString();
        // Blank input is not sent; any other text is sent untrimmed.
        if (text.trim().equals("")) {
            return;
        }
        JMessageClient.sendSingleTextMessage(targetID, text, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    // On success the list is reloaded from the conversation rather than having the
                    // text added locally.
                    refresh();
                } else {
                    ToastUtil.toast("发送失败：" + desc);
                }
            }
        });
        // The box is cleared at once, before the result arrives, so text that fails to send is not
        // kept in it.
        input.setText("");
    }

    private void refresh() {
        // The whole list is replaced from the conversation each time and then scrolled to the
        // newest message.
        messages = conversation.getAllMessage();
        adapter.notifyDataSetChanged();
        chatList.setSelection(messages.size() - 1);
    }

    private class ChatAdapter extends BaseAdapter {
        private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.chat_item, parent, false);
            }
            Message message = messages.get(position);
            UserInfo from = message.getFromUser();
            // A message with no sender counts as the peer's and is placed on the left.
            boolean mine = from != null && !from.getUserName().equals(targetID);
            LinearLayout row = (LinearLayout) convertView;
            // Gravity and color are set on every call because rows are reused.
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView time = (TextView) convertView.findViewById(R.id.chat_item_time);
            TextView content = (TextView) convertView.findViewById(R.id.chat_item_content);
            time.setText(format.format(new Date(message.getCreateTime())));
            content.setText(getExpressionString(ChatActivity.this, message.getText()));
            content.setBackgroundColor(mine ? 0xFFB3E5FC : 0xFFEEEEEE);
            return convertView;
        }
    }

    private class EmoticonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getExpressionNames().length;
        }

        @Override
        public Object getItem(int position) {
            return getExpressionNames()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                // Cells are 32dp, e.g. 96px at density 3; a reused cell keeps its size and only
                // its picture changes.
                int size = (int) (32 * getResources().getDisplayMetrics().density);
                image = new ImageView(ChatActivity.this);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Grid position n shows the picture of the n-th code in expressionNames, the same code
            // that a click on that cell inserts.
            image.setImageResource(getExpressionMap().get(getExpressionNames()[position]));
            return image;
        }
    }

    /**
     * Every emoticon code of im/Expressions, in its order.
     */
    static String[] getExpressionNames() {
        loadExpressions();
        return expressionNames;
    }

    private static Map<String, Integer> getExpressionMap() {
        loadExpressions();
        return expressionMap;
    }

    private static void loadExpressions() {
        // Built once per process; the names and images of each Expressions group are read as
        // parallel arrays by the same index.
        if (expressionMap == null) {
            String[][] names = {Expressions.expressionImgNames, Expressions.expressionImgNames1,
                    Expressions.expressionImgNames2, Expressions.expressionImgNames3, Expressions.expressionImgNames4};
            int[][] images = {Expressions.expressionImgs, Expressions.expressionImgs1,
                    Expressions.expressionImgs2, Expressions.expressionImgs3, Expressions.expressionImgs4};
            List<String> list = new ArrayList<>();
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < names.length; i++) {
                for (int j = 0; j < names[i].length; j++) {
                    list.add(names[i][j]);
                    // A code repeated across groups appears twice in the grid, but the map keeps
                    // the image from its last occurrence.
                    map.put(names[i][j], images[i][j]);
                }
            }
            expressionNames = list.toArray(new String[list.size()]);
            expressionMap = map;
        }
    }

    /**
     * text with each emoticon code ([bqfh12]) shown as its picture.
     */
    public static SpannableString getExpressionString(Context context, String text) {
        // Null text gives an empty string.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = EXPRESSION.matcher(spannable);
        while (matcher.find()) {
            Integer res = getExpressionMap().get(matcher.group());
            // Unknown codes stay as plain text.
            if (res != null) {
                // Each match gets its own drawable sized to 24dp, e.g. 72px at density 3; in
                // "hi[bqfh3]" the span covers characters 2 to 9.
                Drawable drawable = ContextCompat.getDrawable(context, res);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
