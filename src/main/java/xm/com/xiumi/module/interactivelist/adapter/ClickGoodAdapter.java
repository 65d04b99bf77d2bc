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
import xm.com.xiumi.module.interactivelist.bean.ClickGoodBean;

/**
 * List adapter for the like list; each row uses the shared favourite item layout.
 */
public class ClickGoodAdapter extends AbsAdapter<ClickGoodBean>{

    public ClickGoodAdapter(Context context, Handler myHandler) {
        super(context, myHandler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClickGoodBean item = mList.get(position);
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


        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE")
                + item.pinmemberavatar, headPic, mOptions);
        name.setText(item.pinmembername);

        // Sex 0 shows the age in fav_age, 1 in fav_male_age; 2 or any other value hides both, so a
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
        // pinmemberhits is a String, so setText shows it as text rather than treating it as a
        // resource id.
        collectcount.setText(item.pinmemberhits);

        // The distance string is taken as metres and shown in kilometres: "1234" becomes 1.234,
        // formatted as "1.23". A member without a location (null or empty) shows "0.00"; a
        // non-numeric value throws here and fails the row.
        double distance = TextUtils.isEmpty(item.pinmembergpslong) ? 0 : Double.parseDouble(item.pinmembergpslong) / 1000;
        // "##0.00" always keeps two decimals and at least one integer digit, so 0.5 km shows as
        // "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        mDistance.setText(String.format("%s千米", decimalFormat.format(distance)));

        return convertView;
    }
}
