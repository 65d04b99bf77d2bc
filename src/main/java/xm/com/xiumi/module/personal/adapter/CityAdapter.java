/*
 * Shows a list of City rows, each as the areaname placed in the city_name TextView of a city_item
 * view.
 */
package xm.com.xiumi.module.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.personal.bean.City;

/**
 * 地区列表，每行显示地区名称
 */
public class CityAdapter extends AbsAdapter<City> {

    public CityAdapter(Context context) {
        // Starts with no list; rows come only after setmList, which forwards to setList.
        super(context, null);
    }

    public void setmList(List<City> list) {
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset, so no row keeps an old name.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_item, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.city_name);
        name.setText(mList.get(position).areaname);
        return convertView;
    }
}
