/*
 * Fills favourite_item_layout rows from TuCaoBean entries, reading the pinmember fields: avatar,
 * name, age placed in one of two views by sex, hit count, and distance turned into kilometres.
 * Rows can be reused by the list view, so each one has its fields rewritten or hidden for the
 * current position. The list, inflater and image display options are inherited from AbsAdapter.
 */
package xm.com.xiumi.module.interactivelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.interactivelist.bean.TuCaoBean;

public class TuCaoAdapter extends AbsAdapter<TuCaoBean> {

    public TuCaoAdapter(Context context, Handler myHandler) {
        super(context, myHandler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TuCaoBean item = mList.get(position);
        // Inflation happens only when the list view has no row to reuse; otherwise the old row's
        // views are looked up and overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.favourite_item_layout, null);
        }
        ImageView headPic = ViewHolder.get(convertView, R.id.fav_headPic);
        TextView name = ViewHolder.get(convertView, R.id.fav_name);
        TextView age = ViewHolder.get(convertView, R.id.fav_age);
        TextView manAge = ViewHolder.get(convertView, R.id.fav_male_age);
        TextView skillType = ViewHolder.get(convertView, R.id.fav_skillType);
        TextView collectcount = ViewHolder.get(convertView, R.id.collectcount);
        TextView mDistance = ViewHolder.get(convertView, R.id.fav_distance);


        // The avatar path from the bean is concatenated directly onto the YXT_SERVICE property to
        // give the image address.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE")
                + item.pinmemberavatar, headPic, mOptions);
        name.setText(item.pinmembername);

        // Sex 0 fills fav_age and 1 fills fav_male_age; 2 or an unknown value hides both, so a
        // recycled row shows no age of the member it showed before.
        switch (item.pinmembersex) {
            case 0:
                age.setVisibility(View.VISIBLE);
                manAge.setVisibility(View.INVISIBLE);
                age.setText(item.pinmemberage);
                break;
            case 1:
                age.setVisibility(View.INVISIBLE);
                manAge.setVisibility(View.VISIBLE);
                manAge.setText(item.pinmemberage);
                break;
            case 2:
            default:
                age.setVisibility(View.INVISIBLE);
                manAge.setVisibility(View.INVISIBLE);
                break;
        }
        // pinmemberhits is a string and is shown unchanged.
        collectcount.setText(item.pinmemberhits);

        // Metres to kilometres with two decimals: "980" is shown as "0.98". A member without a
        // location (null or empty) shows "0.00"; a non-numeric string throws here.
        double distance = TextUtils.isEmpty(item.pinmembergpslong) ? 0 : Double.parseDouble(item.pinmembergpslong) / 1000;
        // "##0.00" keeps at least one digit before the point and two after, so 0.98 prints as
        // "0.98" and 3 as "3.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        mDistance.setText(String.format("%s千米", decimalFormat.format(distance)));

        // Returned view is the new or the reused row alike.
        return convertView;
    }
}
