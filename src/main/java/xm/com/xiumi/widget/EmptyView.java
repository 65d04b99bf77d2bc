/*
 * A centred gray text view with fixed text; it has only a Context constructor, so it is created in
 * code, not inflated from XML.
 */
package xm.com.xiumi.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表无数据时显示的空页面
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("暂无数据");
    }
}
