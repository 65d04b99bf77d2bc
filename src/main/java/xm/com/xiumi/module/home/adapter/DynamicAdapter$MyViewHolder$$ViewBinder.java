/*
 * Binds the five view fields of DynamicAdapter.MyViewHolder to the views with matching ids inside
 * the item layout, and clears them again on unbind. Each field is looked up and then cast, in the
 * same two-step order.
 */
package xm.com.xiumi.module.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class DynamicAdapter$MyViewHolder$$ViewBinder<T extends DynamicAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent and uses the quoted field name in its
        // message; castView then converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.dynamic_name, "field 'name'");
        target.name = finder.castView(view, R.id.dynamic_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.dynamic_distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.dynamic_distance, "field 'distance'");
        view = finder.findRequiredView(source, R.id.dynamic_skillname, "field 'skillname'");
        target.skillname = finder.castView(view, R.id.dynamic_skillname, "field 'skillname'");
        view = finder.findRequiredView(source, R.id.dynamic_headimg, "field 'headimg'");
        target.headimg = finder.castView(view, R.id.dynamic_headimg, "field 'headimg'");
        view = finder.findRequiredView(source, R.id.pictures_show, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.pictures_show, "field 'linearLayout'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling every field drops the holder's references to the item views.
        target.name = null;
        target.distance = null;
        target.skillname = null;
        target.headimg = null;
        target.linearLayout = null;
    }
}
