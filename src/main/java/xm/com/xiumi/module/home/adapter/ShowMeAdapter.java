/*
 * Builds each row from the ShowMeBean at its position in AbsAdapter's list. Recycled row views are
 * reused, and the picture is loaded asynchronously by Universal Image Loader with the adapter's
 * display options.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.home.bean.ShowMeBean;
import xm.com.xiumi.util.Utils;

/**
 * 小觅秀秀列表：标题、图片、内容、日期
 */
public class ShowMeAdapter extends AbsAdapter<ShowMeBean> {

    public ShowMeAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowMeBean bean = mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.show_me_item_layout, parent, false);
        }
        // Every field is set on each call, so a recycled row keeps no text or picture from the row
        // it showed before.
        TextView title = ViewHolder.get(convertView, R.id.show_me_title);
        ImageView pic = ViewHolder.get(convertView, R.id.show_me_pic);
        TextView content = ViewHolder.get(convertView, R.id.show_me_content);
        TextView date = ViewHolder.get(convertView, R.id.show_me_date);
        title.setText(bean.title);
        // bean.pic is joined by plain concatenation to the server base read from the YXT_SERVICE
        // property, so it must be a path relative to that base.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + bean.pic, pic, mOptions);
        content.setText(bean.content);
        // createdate is a timestamp that Utils.timestampToDate turns into display text.
        date.setText(Utils.timestampToDate(bean.createdate));
        return convertView;
    }
}
