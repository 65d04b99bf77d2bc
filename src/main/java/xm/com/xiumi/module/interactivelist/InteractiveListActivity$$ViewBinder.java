/*
 * Binds InteractiveListActivity's ten annotated view fields and clears them again. bind looks up
 * each id in source, casts the view to the field's type and assigns it; unbind sets the same ten
 * fields to null. Each lookup requires the id to be present in the inflated layout, and the quoted
 * field name labels the error if it is not, so the ids here must stay in step with both the layout
 * and the @Bind annotations.
 */
package xm.com.xiumi.module.interactivelist;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

/**
 * ButterKnife 依赖注解
 */
public class InteractiveListActivity$$ViewBinder<T extends InteractiveListActivity>
        implements ButterKnife.ViewBinder<T> {


	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // 系统标题栏控件的绑定
		View viewtoolbar = finder
                .findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		// castView converts to the target field's type, inferred from the assignment, so a layout
		// view of another class fails here.
		target.toolbar = finder.castView(viewtoolbar, R.id.toolbar, "field 'toolbar'");
        //绑定对应的控件
		View viewclickGood = finder.findRequiredView(source,
                R.id.intractive_click_good, "field 'clickGood'");
		// The three tab containers come first; their icon and text children follow as image and
		// text pairs.
		target.clickGood = finder.castView(viewclickGood, R.id.intractive_click_good,
                "field 'clickGood'");
		View viewcollect = finder.findRequiredView(source,
                R.id.intractive_collect, "field 'collect'");
		target.collect = finder.castView(viewcollect, R.id.intractive_collect, "field 'collect'");
		View viewtuCao = finder.findRequiredView(source, R.id.intractive_tuCao,
                "field 'tuCao'");
		target.tuCao = finder.castView(viewtuCao, R.id.intractive_tuCao, "field 'tuCao'");
        // The "intractive" spelling is part of the resource ids and must match the layout exactly.
        View viewcollectImg = finder.findRequiredView(source,
                R.id.intractive_collect_img, "field 'collectImg'");
        target.collectImg = finder.castView(viewcollectImg, R.id.intractive_collect_img, "field 'collectImg'");
        View viewcollectText = finder.findRequiredView(source,
                R.id.intractive_collect_text, "field 'collectText'");
        target.collectText = finder.castView(viewcollectText, R.id.intractive_collect_text, "field 'collectText'");
        View viewclickImg = finder.findRequiredView(source,
                R.id.intractive_click_img, "field 'clickImg'");
        target.clickImg = finder.castView(viewclickImg, R.id.intractive_click_img, "field 'clickImg'");
        View viewclickText = finder.findRequiredView(source,
                R.id.intractive_click_text, "field 'clickText'");
        target.clickText = finder.castView(viewclickText, R.id.intractive_click_text, "field 'clickText'");
        View viewtuCaoImg = finder.findRequiredView(source,
                R.id.intractive_tuCao_img, "field 'tuCaoImg'");
        target.tuCaoImg = finder.castView(viewtuCaoImg, R.id.intractive_tuCao_img, "field 'tuCaoImg'");
        View viewtuCaoText = finder.findRequiredView(source,
                R.id.intractive_tuCao_text, "field 'tuCaoText'");
        target.tuCaoText = finder.castView(viewtuCaoText, R.id.intractive_tuCao_text, "field 'tuCaoText'");

	}

	/**
	 * Clearing every field set in bind stops the activity from holding views once they are torn
	 * down.
	 */
	@Override
	public void unbind(T target) {
        //解绑控件
		target.toolbar = null;
		target.clickGood = null;
		target.collect = null;
		target.tuCao = null;
        target.collectImg = null;
        target.collectText = null;
        target.clickImg = null;
        target.clickText = null;
        target.tuCaoImg = null;
        target.tuCaoText = null;

	}

}
