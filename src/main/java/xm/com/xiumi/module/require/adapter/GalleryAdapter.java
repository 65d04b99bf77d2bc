/*
 * Fills a grid from a list of strings. Image URLs load through ImageLoader with the base adapter's
 * mOptions, and an item equal to the decimal text of R.drawable.ic_bt_add shows that drawable as
 * the add cell.
 */
package xm.com.xiumi.module.require.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.ViewHolder;

/**
 * 图片网格：图片地址显示为图片，String.valueOf(R.drawable.ic_bt_add) 显示为添加按钮
 */
public class GalleryAdapter extends AbsAdapter<String> {

    public GalleryAdapter(Context context, List<String> images) {
        super(context, null);
        setList(images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gallery_item, parent, false);
        }
        ImageView image = ViewHolder.get(convertView, R.id.gallery_img);
        String item = mList.get(position);
        if (String.valueOf(R.drawable.ic_bt_add).equals(item)) {
            // A recycled cell may still have a load pending for an earlier URL; cancelling it
            // keeps that image from replacing the add icon later.
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageResource(R.drawable.ic_bt_add);
        } else {
            ImageLoader.getInstance().displayImage(item, image, mOptions);
        }
        return convertView;
    }
}
