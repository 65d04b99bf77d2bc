/*
 * Binds each CollectBean in the inherited list to a favourite_item_layout row showing avatar,
 * name, an age placed by sex, hit count and distance in kilometres. The list view hands back
 * recycled rows, so every view this method touches is set or hidden again for each position and no
 * earlier member's values remain. The list, inflater and image options are inherited from
 * AbsAdapter.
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
import xm.com.xiumi.module.interactivelist.bean.CollectBean;

public class CollectAdapter extends AbsAdapter<CollectBean> {

    public CollectAdapter(Context context, Handler myHandler) {
        super(context, myHandler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectBean item = mList.get(position);
        // A row is inflated only when none is offered for reuse; a reused row keeps its old
        // contents until the lines below overwrite them.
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

        // The avatar field is joined as plain text onto the YXT_SERVICE property to form the
        // address the image loader fetches.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE")
                + item.avatar, headPic, mOptions);
        name.setText(item.membername);

        // Sex 0 uses the fav_age view and 1 uses fav_male_age; any other value hides both, so a
        // recycled row shows no age of the member it showed before.
        switch (item.sex) {
            case 0:
                age.setVisibility(View.VISIBLE);
                manAge.setVisibility(View.INVISIBLE);
                age.setText(item.age);
                break;
            case 1:
                age.setVisibility(View.INVISIBLE);
                manAge.setVisibility(View.VISIBLE);
                manAge.setText(item.age);
                break;
            case 2:
            default:
                age.setVisibility(View.INVISIBLE);
                manAge.setVisibility(View.INVISIBLE);
                break;
        }
        // hits is already a string, so it is shown exactly as the server sent it, with no number
        // formatting.
        collectcount.setText(item.hits);

        // gpslong is taken as metres: "2500" is shown as "2.50" km, and a member without a location
        // (null or empty) as "0.00". An unparsable value throws NumberFormatException.
        double distance = TextUtils.isEmpty(item.gpslong) ? 0 : Double.parseDouble(item.gpslong) / 1000;
        // The pattern always prints at least one integer digit and exactly two decimals, so 0.5
        // becomes "0.50" and 12 becomes "12.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        mDistance.setText(String.format("%s千米", decimalFormat.format(distance)));

        // The same view is returned whether it was just inflated or reused.
        return convertView;
    }

}
