/*
 * Adds nothing to PicViewAdapter, so guide pages are added and removed exactly as in that adapter.
 */
package xm.com.xiumi.module.guide.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import xm.com.xiumi.module.PicViewAdapter;

/**
 * 引导页适配器：以给定的View列表为页面
 */
public class GuideAdapter extends PicViewAdapter {

    public GuideAdapter(Context context, List<View> views) {
        super(context, views);
    }
}
