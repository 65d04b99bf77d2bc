package xm.com.xiumi.module.favourite.adapter;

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
import xm.com.xiumi.module.favourite.bean.Favourite;

public class FavouriteAdapter extends AbsAdapter<Favourite> {
    
    public FavouriteAdapter(Context context, Handler mhandler) {
        super(context, mhandler);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Favourite item = this.mList.get(i);
        if (view == null) {
            view = this.mInflater.inflate(R.layout.favourite_item_layout, null);
        }
        ImageView headPic= ViewHolder.get(view, R.id.fav_headPic);
        TextView name= ViewHolder.get(view, R.id.fav_name);
        TextView age= ViewHolder.get(view, R.id.fav_age);
        TextView manAge= ViewHolder.get(view, R.id.fav_male_age);
        TextView skillType= ViewHolder.get(view, R.id.fav_skillType);
        TextView collectcount= ViewHolder.get(view, R.id.collectcount);
        TextView distance= ViewHolder.get(view, R.id.fav_distance);
        // The avatar field holds a path relative to the YXT_SERVICE base address.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + item.avatar, headPic, mOptions) ;
        name.setText(item.membername);
        // sex 0 fills the age view and 1 fills the male age view; any other value hides both, so a
        // reused row shows no age of the member it showed before.
        switch (item.sex) {
            case 0 :
                age.setVisibility(View.VISIBLE);
                manAge.setVisibility(View.INVISIBLE);
                age.setText(item.age);
                break;
            case 1 :
                age.setVisibility(View.INVISIBLE);
                manAge.setVisibility(View.VISIBLE);
                manAge.setText(item.age);
                break;
            default:
                age.setVisibility(View.INVISIBLE);
                manAge.setVisibility(View.INVISIBLE);
                break;
        }
        skillType.setText(item.smallclassname);
        collectcount.setText(item.hits);
        // gpslong is divided by 1000, so 1500 shows as 1.50千米. A member without a location (null
        // or empty gpslong) shows 0.00千米; a non-numeric value throws while the row is being drawn.
        double gps = TextUtils.isEmpty(item.gpslong) ? 0 : Double.parseDouble(item.gpslong)/1000;
        // Keeps at least one integer digit and exactly two decimals, so 0.5 is shown as 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        distance.setText(String.format("%s千米", decimalFormat.format(gps)));
        return view;
    }
}
