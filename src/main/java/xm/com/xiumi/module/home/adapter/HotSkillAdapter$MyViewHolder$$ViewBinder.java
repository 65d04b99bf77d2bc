/*
 * Binds the five view fields of HotSkillAdapter.MyViewHolder to the views with matching ids in the
 * row layout, and clears them on unbind. The age field is the view with id sex_and_age, and
 * goodskill is the one with id memberskillsmallclassnames.
 */
package xm.com.xiumi.module.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class HotSkillAdapter$MyViewHolder$$ViewBinder<T extends HotSkillAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each lookup fails when the id is missing and names the field in its message; the cast
        // then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        view = finder.findRequiredView(source, R.id.headimg, "field 'headimg'");
        target.headimg = finder.castView(view, R.id.headimg, "field 'headimg'");
        view = finder.findRequiredView(source, R.id.sex_and_age, "field 'age'");
        target.age = finder.castView(view, R.id.sex_and_age, "field 'age'");
        view = finder.findRequiredView(source, R.id.memberskillsmallclassnames, "field 'goodskill'");
        target.goodskill = finder.castView(view, R.id.memberskillsmallclassnames, "field 'goodskill'");
    }

    @Override
    public void unbind(T target)
    {
        target.name = null;
        target.distance = null;
        target.headimg = null;
        target.age = null;
        target.goodskill = null;
    }
}
