/*
 * A centred gray text view with fixed text; it has only a Context constructor, so it is made in
 * code, and it sets no click handling itself.
 */
package xm.com.xiumi.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 加载失败时显示的页面，点击后重新加载（点击监听由列表设置）
 */
public class ReloadView extends TextView {

    public ReloadView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("点击重新加载");
    }
}
