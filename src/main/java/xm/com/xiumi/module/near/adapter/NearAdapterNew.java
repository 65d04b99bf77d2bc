/*
 * Binds NearBean entries to skill_item_layout rows the way NearAdapter does, but as a plain
 * BaseAdapter with its own list and a private ViewHolder kept in each row's tag. The follow slot
 * shows the hits count with a fav or unfav icon on its left, in place of a follow label. Avatars
 * load through Picasso. Callers fill the list with setList, which only appends, and must refresh
 * the list view themselves because no change notification is sent here.
 */
package xm.com.xiumi.module.near.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.util.Utils;

public class NearAdapterNew extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and only grows; getCount and getView read it directly.
     */
    private List<NearBean> list = new ArrayList<NearBean>();

    private final int Draw[] = new int[]{R.drawable.women,
            R.drawable.men, R.drawable.shape_textview_women,
            R.drawable.shape_textview_men};

    public NearAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends instead of replacing, so passing the same page twice shows its items twice; it also
     * does not call notifyDataSetChanged.
     */
    public void setList(List<NearBean> items) {
        list.addAll(items);
    }

    public List<NearBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View covertView, ViewGroup parent) {

        final NearBean item = list.get(position);

        ViewHolder viewHolder;

        if (covertView == null) {

            viewHolder = new ViewHolder();

            // Inflating with the parent and attachToRoot set to false applies the layout's own
            // params without adding the row to the list.
            covertView = LayoutInflater.from(mContext).inflate(R.layout.skill_item_layout, parent, false);

            viewHolder.name = (TextView) covertView.findViewById(R.id.name);
            viewHolder.skillType = (TextView) covertView.findViewById(R.id.skillType);
            viewHolder.skill = (TextView) covertView.findViewById(R.id.skill);
            viewHolder.collectcount = (TextView) covertView.findViewById(R.id.collectcount);
            viewHolder.distance = (TextView) covertView.findViewById(R.id.distance);
            viewHolder.pic = (ImageView) covertView.findViewById(R.id.pic);

            // The holder saved in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            covertView.setTag(viewHolder);


        } else {

            viewHolder = (ViewHolder) covertView.getTag();
        }


        // The sex string indexes Draw: 0 or 1 selects the icon, plus 2 selects the background.
        // Other values throw. The badge is hidden when sex or age is empty, so a recycled row
        // does not keep its old badge.
        if (!TextUtils.isEmpty(item.sex) && !TextUtils.isEmpty(item.age)) {
            viewHolder.skillType.setVisibility(View.VISIBLE);
            int sex = Integer.parseInt(item.sex);
            Drawable drawable = mContext.getResources().getDrawable(
                    Draw[sex]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            viewHolder.skillType.setBackgroundResource(Draw[sex + 2]);
            viewHolder.skillType.setCompoundDrawables(drawable, null, null,
                    null);
            viewHolder.skillType.setText(item.age);
        } else {
            viewHolder.skillType.setVisibility(View.GONE);
        }

        // An empty membername clears the previous row's name in the recycled view.
        if (!TextUtils.isEmpty(item.membername)) {
            viewHolder.name.setText(item.membername);
        } else {
            viewHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(item.memberskillsmallclassnames)) {
            if (item.memberskillsmallclassnames.length() > 17) {
                viewHolder.skill.setText(item.memberskillsmallclassnames.substring(0, 17) + "...");
            } else {
                viewHolder.skill.setText(item.memberskillsmallclassnames);
            }
        } else {
            viewHolder.skill.setText("TA还没有设置技能哦");
        }


        // Loaded and sized on every bind because setCompoundDrawables draws with the bounds set
        // here.
        Drawable fav_samll = mContext.getResources().getDrawable(R.drawable.icon_fav_small);
        Drawable unfav_small = mContext.getResources().getDrawable(R.drawable.icon_unfav_small);

        fav_samll.setBounds(0, 0, fav_samll.getMinimumWidth(), fav_samll.getMinimumHeight());
        unfav_small.setBounds(0, 0, unfav_small.getMinimumWidth(), unfav_small.getMinimumHeight());
        //关注 取消关注
        if (!TextUtils.isEmpty(item.hits)) {
            if (!item.hits.equals("0")) {
                viewHolder.collectcount.setText(item.hits);
            } else {
                viewHolder.collectcount.setText("0");
            }
        } else {
            viewHolder.collectcount.setText("0");
        }

        // Any non-empty fav picks the filled icon, placed to the left of the count.
        if (!TextUtils.isEmpty(item.fav)) {
            viewHolder.collectcount.setCompoundDrawables(fav_samll, null, null,
                    null);
        } else {
            viewHolder.collectcount.setCompoundDrawables(unfav_small, null, null, null);
        }


        // Utils.getDistance turns the gpslong string into the text shown; an empty value shows
        // 未知距离 instead.
        if (!TextUtils.isEmpty(item.gpslong)) {
            viewHolder.distance.setText(Utils.getDistance(item.gpslong));
        } else {
            viewHolder.distance.setText("未知距离");
        }

        // Loads YXT_SERVICE plus the avatar path, showing icon_loading while loading and
        // icon_load_fail on error. RGB_565 stores two bytes per pixel instead of four, halving
        // bitmap memory but dropping transparency.
        Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE") + item.avatar).placeholder(R.drawable.icon_loading).
                error(R.drawable.icon_load_fail).
                config(Bitmap.Config.RGB_565).into(viewHolder.pic);


        // Replaced on every bind and captures the final item, so tapping a recycled row opens the
        // avatar that row currently shows.
        viewHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        PicViewActivity.class);
                intent.putExtra("USERHEAD", true);
                intent.putExtra("picview_res", new String[]{item.avatar});
                mContext.startActivity(intent);
            }
        });

        return covertView;
    }

    /**
     * Caches the six child views of one row; it is created once per inflated row and stored as
     * that row's tag.
     */
    private class ViewHolder {

        TextView name;
        TextView skillType;
        TextView skill;
        TextView collectcount;
        TextView distance;
        ImageView pic;

    }
}
