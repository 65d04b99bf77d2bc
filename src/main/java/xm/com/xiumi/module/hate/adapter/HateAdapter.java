package xm.com.xiumi.module.hate.adapter;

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
import xm.com.xiumi.module.hate.bean.Hate;

/**
 * Row adapter for the block list; each row shows one Hate entry from mList.
 */
public class HateAdapter extends AbsAdapter<Hate>
{

	public HateAdapter(Context context, Handler mScrollHandler)
	{
		super(context, mScrollHandler);
	}

	/**
	 * Static, so it holds the size last reported by whichever HateAdapter instance was asked most
	 * recently.
	 */
	public static int hateCount = 0;

	@Override
	public int getCount()
	{
		// Refreshed on every getCount call, so it follows the list after each notify.
		hateCount = mList.size();
		return hateCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Hate hate = mList.get(position);
		if (convertView == null)
		{
			// Rows are recycled, so every field below must be set on each call, or stale values
			// from an earlier row stay visible.
			convertView = mInflater.inflate(R.layout.hate_item_layout, null);
		}
		ImageView headPic = ViewHolder.get(convertView, R.id.hate_headPic);
		TextView name = ViewHolder.get(convertView, R.id.hate_name);
		TextView age = ViewHolder.get(convertView, R.id.hate_age);
		TextView manAge = ViewHolder.get(convertView, R.id.hate_male_age);
		TextView skillType = ViewHolder.get(convertView, R.id.hate_skillType);
		TextView collectcount = ViewHolder.get(convertView, R.id.collectcount);
		TextView distance = ViewHolder.get(convertView, R.id.hate_distance);

		// The avatar is a path relative to the YXT_SERVICE base address.
		ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + hate.avatar, headPic, mOptions);
		name.setText(hate.membername);
		//如果是女性
		switch (hate.sex)
		{
			// Sex 0 uses the age view and 1 the male-age view; any other value hides both, so a
			// recycled row shows no age of the member it showed before.
			case 0:
				age.setVisibility(View.VISIBLE);
				manAge.setVisibility(View.INVISIBLE);
				age.setText(hate.age);
				break;
			case 1:
				age.setVisibility(View.INVISIBLE);
				manAge.setVisibility(View.VISIBLE);
				manAge.setText(hate.age);
				break;
			default:
				age.setVisibility(View.INVISIBLE);
				manAge.setVisibility(View.INVISIBLE);
				break;
		}
		skillType.setText(hate.smallclassname);
		collectcount.setText(hate.hits);
		// gpslong is parsed as metres and shown in kilometres, e.g. "1234" becomes 1.234 and is
		// shown as "1.23千米"; a member without a location (null or empty) shows "0.00千米", and a
		// non-numeric value throws here.
		double d = TextUtils.isEmpty(hate.gpslong) ? 0 : Double.parseDouble(hate.gpslong) / 1000;
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");
		distance.setText(String.format("%s千米", decimalFormat.format(d)));
		return convertView;
	}
}
