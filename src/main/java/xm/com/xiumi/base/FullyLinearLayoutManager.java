/*
 * A LinearLayoutManager made from the context alone; it adds no measuring of its own over its
 * parent class.
 */
package xm.com.xiumi.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 测量全部item的LinearLayoutManager：高度不受限时（如放在ScrollView中），
 * RecyclerView的自动测量会布局并测量全部item，高度为全部item之和。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
