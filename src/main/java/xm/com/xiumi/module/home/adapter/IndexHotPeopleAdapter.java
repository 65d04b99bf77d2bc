/*
 * Binds a list of member records to simple rows showing avatar, name, distance, an age badge
 * styled by sex and a shortened skill line. Views are cached per inflated row in a ViewHolder
 * stored in the tag, and every field is reset on each bind so recycled rows show nothing stale.
 * Tapping the avatar opens PicViewActivity with that one path.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.util.Utils;

/**
 * Description :首页热门人群适配器，只是最简单的Listview
 */

public class IndexHotPeopleAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<NearBean> beans ;
    private Context  mContext ;
    /**
     * Indexed by the sex code: entries 0 and 1 are the icons drawn beside the age, and sex+2 picks
     * the matching background, so sex must be "0" or "1".
     */
    private final int[] Draw = new int[]{R.drawable.women,R.drawable.men, R.drawable.shape_textview_women,R.drawable.shape_textview_men} ;
    public IndexHotPeopleAdapter(List<NearBean> beans,Context context){
        this.beans = beans ;
        this.mContext = context ;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NearBean item = beans.get(position) ;
        ViewHolder myViewHolder ;
        if(convertView == null){
           convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_skill_item_layout,parent,false) ;
           myViewHolder = new ViewHolder() ;
           myViewHolder.name = (TextView)convertView.findViewById(R.id.name) ;
           myViewHolder.distance = (TextView)convertView.findViewById(R.id.distance) ;
           myViewHolder.headimg = (ImageView)convertView.findViewById(R.id.headimg) ;
           myViewHolder.age = (TextView)convertView.findViewById(R.id.sex_and_age) ;
           myViewHolder.goodskill = (TextView)convertView.findViewById(R.id.memberskillsmallclassnames) ;
           convertView.setTag(myViewHolder) ;
        }else{
            myViewHolder = (ViewHolder)convertView.getTag() ;
        }
        if(!TextUtils.isEmpty(item.gpslong)){
            myViewHolder.distance.setText(Utils.getDistance(item.gpslong));
        }else{
            myViewHolder.distance.setText("未知距离");
        }
        if(!TextUtils.isEmpty(item.membername)){
            myViewHolder.name.setText(item.membername);
        }else{
            myViewHolder.name.setText("");
        }

        // No resize is applied here, so Picasso decodes the avatar at its full size.
        Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE")+item.avatar).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_fail).into(myViewHolder.headimg);
        myViewHolder.headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(mContext,PicViewActivity.class) ;
               intent.putExtra("picview_res" , new String[]{item.avatar}) ;
               mContext.startActivity(intent) ;
            }
        });
        // Age and sex are only drawn when both are present; otherwise the badge is hidden, so a
        // recycled row does not keep the previous person's.
        if(!TextUtils.isEmpty(item.age)&&!TextUtils.isEmpty(item.sex)){
            // Integer.parseInt throws on a non-numeric sex, and a value outside 0..1 indexes past
            // Draw; either one fails the whole bind.
            int sex = Integer.parseInt(item.sex) ;
            Drawable drawable = mContext.getResources().getDrawable(Draw[sex]) ;
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without this the icon would not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            myViewHolder.age.setBackgroundResource(Draw[sex+2]);
            myViewHolder.age.setCompoundDrawables(drawable,null,null,null);
            myViewHolder.age.setText(item.age);
            myViewHolder.age.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.age.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.memberskillsmallclassnames)){
             // The prefix is three characters, and the result is cut to 17 characters plus "...":
             // a 20-character skill list makes a 23-character string, shown as the prefix, 14
             // skill characters and "...".
             String str = "擅长：" +item.memberskillsmallclassnames ;
            if(str.length()>17)
                str = str.substring(0,17)+"...";

            myViewHolder.goodskill.setText(str);
        }else{
            myViewHolder.goodskill.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView headimg ;
        TextView distance ;
        TextView name;
        TextView age;
        TextView goodskill;
    }

}
