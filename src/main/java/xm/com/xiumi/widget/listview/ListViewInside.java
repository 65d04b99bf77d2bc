/*
 * Lets a ListView grow to the full height of its rows when its parent gives it no exact height,
 * such as inside a scroll view.
 */
package xm.com.xiumi.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可放在滚动布局中的ListView：父布局不限定高度时（如ScrollView）展开为全部行的高度，
 * 高度固定时与普通ListView相同。
 */
public class ListViewInside extends ListView {

    public ListViewInside(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // MAX_VALUE >> 2 stays clear of the top two bits, where a MeasureSpec keeps its mode;
            // with AT_MOST the list can measure every row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
