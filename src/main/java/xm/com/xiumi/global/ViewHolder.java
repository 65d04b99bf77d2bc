/*
 * Caches a row's child views by id in a SparseArray kept as the row's tag, so a found child is
 * looked up only once per row; the row's tag must hold nothing else.
 */
package xm.com.xiumi.global;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的子View缓存，存放在行View的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
