/*
 * Connects MainActivity's view fields to their layout views and releases them again. bind looks up
 * each id in source through the finder, casts the view to the field's type and stores it on
 * target. unbind sets the same nine fields back to null. bind must run before the activity reads
 * any of these fields, and unbind is the matching step that drops the view references.
 */
package xm.com.xiumi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a missing id raises an error. The quoted text names the
        // field in that error, which is why it follows the field name rather than the id, as with
        // content below.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
        target.toolbarLayout = finder.castView(view, R.id.toolbarLayout, "field 'toolbarLayout'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'content'");
        target.content = finder.castView(view, R.id.layout_content, "field 'content'");

        view = finder.findRequiredView(source, R.id.menu_home, "field 'menuHome'");
        target.menuHome = finder.castView(view, R.id.menu_home, "field 'menuHome'");
        view = finder.findRequiredView(source, R.id.menu_near, "field 'menuNear'");
        target.menuNear = finder.castView(view, R.id.menu_near, "field 'menuNear'");
        view = finder.findRequiredView(source, R.id.menu_message, "field 'menuMessage'");
        target.menuMessage = finder.castView(view, R.id.menu_message, "field 'menuMessage'");
        view = finder.findRequiredView(source, R.id.menu_setting, "field 'menuSetting'");
        target.menuSetting = finder.castView(view, R.id.menu_setting, "field 'menuSetting'");
        view = finder.findRequiredView(source, R.id.layout_nav, "field 'layoutNav'");
        target.layoutNav = finder.castView(view, R.id.layout_nav, "field 'layoutNav'");

        view = finder.findRequiredView(source, R.id.menu_plus, "field 'menuPlus'");
        target.menuPlus = finder.castView(view, R.id.menu_plus, "field 'menuPlus'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.toolbarLayout = null;
        target.content = null;
        target.menuHome = null;
        target.menuNear = null;
        target.menuMessage = null;
        target.menuSetting = null;
        target.layoutNav = null;
        target.menuPlus = null;
    }
}
