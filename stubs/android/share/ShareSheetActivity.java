// Stand-in for ShareSDK's OnekeyShare panel, which no registry serves: the share sheet, listing what is shared and passing it to the system's share chooser.
package share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows one line per field given to OnekeyShare ("文字：", "链接：", "标题链接：", "图片："), a "分享" button that hands the text and links to the system's share chooser, and a
 * "取消" button.
 */
public class ShareSheetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent given = getIntent();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(pad, pad, pad, pad);

        TextView header = new TextView(this);
        header.setText("分享");
        header.setTextSize(20);
        sheet.addView(header);

        addLine(sheet, "文字：", given.getStringExtra(OnekeyShare.EXTRA_TEXT));
        addLine(sheet, "链接：", given.getStringExtra(OnekeyShare.EXTRA_URL));
        addLine(sheet, "标题链接：", given.getStringExtra(OnekeyShare.EXTRA_TITLE_URL));
        addLine(sheet, "图片：", given.getStringExtra(OnekeyShare.EXTRA_IMAGE_URL));

        Button share = new Button(this);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Intent.createChooser(sendIntent(given), "分享"));
                finish();
            }
        });
        sheet.addView(share);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sheet.addView(cancel);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(sheet);
        setContentView(scroll);
    }

    private void addLine(LinearLayout sheet, String label, String value) {
        if (value != null) {
            TextView line = new TextView(this);
            line.setText(label + value);
            sheet.addView(line);
        }
    }

    /**
     * A plain-text ACTION_SEND: the text followed by the link and the picture's address.
     */
    private static Intent sendIntent(Intent given) {
        StringBuilder body = new StringBuilder();
        String[] keys = {OnekeyShare.EXTRA_TEXT, OnekeyShare.EXTRA_URL, OnekeyShare.EXTRA_IMAGE_URL};
        for (String key : keys) {
            String value = given.getStringExtra(key);
            if (value != null) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(value);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        return send;
    }
}
