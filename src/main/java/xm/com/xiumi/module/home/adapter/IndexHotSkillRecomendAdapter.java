/*
 * Feeds a list of SkillHotBean entries into a list view, one row per entry showing skill name,
 * distance, member name, a round avatar and up to three thumbnails. The constructor derives one
 * image size from the screen width, and getView reuses it for the avatar and each thumbnail. Rows
 * are recycled through a ViewHolder kept in the view's tag, and the thumbnail strip is emptied and
 * rebuilt on each bind. Tapping the avatar or a thumbnail opens PicViewActivity with the image
 * paths to view.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.home.bean.SkillHotBean;
import xm.com.xiumi.util.Utils;
import xm.com.xiumi.widget.CircleImageView;

/**
 * Description: 首页 技能适配器
 */
public class IndexHotSkillRecomendAdapter extends BaseAdapter {

    /**
     * Backing list held by reference: setList appends into this same object, so the list the
     * caller passed in grows too.
     */
    private List<SkillHotBean> beans;
    private Context mContext;
    /**
     * Width is the screen width divided by 3.8 and height is three quarters of that, so a 1080 px
     * screen gives 284 by 213 px, used for avatar and thumbnails alike.
     */
    private int width ;
    private int height ;

    LinearLayout.LayoutParams params;

    public IndexHotSkillRecomendAdapter(List<SkillHotBean> beans, Context mContext) {
        this.beans = beans;
        this.mContext = mContext;
        //根据屏幕宽度计算图片的宽度和高度
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        width = (int)(dm.widthPixels/3.8);
        height = (int) (width*0.75);
        //设置图片显示的大小
        params = new LinearLayout.LayoutParams(width,height);
    }

    /**
     * Appends rather than replaces, so successive pages accumulate in one list.
     */
    public void setList(List<SkillHotBean> list){
        beans.addAll(list);
    }
    public List<SkillHotBean> getList(){
        return beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the avatar click listener below can capture this row's entry.
        final SkillHotBean item = beans.get(position);
        ViewHolder myViewHolder;
        // Inflation and the view lookups only happen when no recycled row is offered; otherwise
        // the cached holder is taken from the tag.
        if(convertView==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_layout_dynamic_item,parent,false);
            myViewHolder = new ViewHolder();
            myViewHolder.name = (TextView) convertView.findViewById(R.id.dynamic_name);
            myViewHolder.distance = (TextView) convertView.findViewById(R.id.dynamic_distance);
            myViewHolder.skillname = (TextView) convertView.findViewById(R.id.dynamic_skillname);
            myViewHolder.headimg = (CircleImageView) convertView.findViewById(R.id.dynamic_headimg);
            myViewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.pictures_show);
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder=(ViewHolder)convertView.getTag();
        }
        if(!TextUtils.isEmpty(item.skillname)){
            myViewHolder.skillname.setText(item.skillname);
        }
        // With no GPS value the row shows a fixed "unknown distance" text instead of a computed
        // one.
        if(!TextUtils.isEmpty(item.gpslong)){
            myViewHolder.distance.setText(Utils.getDistance(item.gpslong));
        }else{
            myViewHolder.distance.setText("未知距离");
        }
        if(!TextUtils.isEmpty(item.membername)){
            myViewHolder.name.setText(item.membername);
        }
        // The avatar URL is the YXT_SERVICE base plus the relative path; centerInside fits the
        // whole picture inside the width by height box without cropping.
        Picasso.with(mContext)//加载数据
                .load(Global.getProperty("YXT_SERVICE") + item.avatar)
                .resize(width, height)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_load_fail)
                .centerInside()
                .into(myViewHolder.headimg);
        // A new listener is set on each bind, replacing the one from any earlier row, so a
        // recycled view opens the current entry's avatar.
        myViewHolder.headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 图片点击事件浏览
                 */
                Intent intent = new Intent(mContext,PicViewActivity.class);;
                // Flags the viewer that it shows a profile picture, passed as a one-element array.
                intent.putExtra("USERHEAD",true);
                intent.putExtra("picview_res",new String[]{item.avatar});
                mContext.startActivity(intent);
            }
        });
        // A recycled row still holds the previous entry's thumbnails, so they are removed before
        // adding new ones.
        myViewHolder.linearLayout.removeAllViews();
        if(!TextUtils.isEmpty(item.pics)){
            // The pipe is escaped because split takes a regex; "a|b|c|d" yields four paths of
            // which only the first three are shown.
            String[] pics = item.pics.split("\\|");
            int length;
            if(pics.length < 3){
                length = pics.length;
            }else{
                length = 3;
            }
            for(int i = 0 ; i< length; i++){
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height));
                imageView.setPadding(0,0,10,5);
                // RGB_565 uses two bytes per pixel instead of four, and the URL tag lets loads for
                // that image be paused or cancelled as a group; centerCrop fills the box.
                Picasso.with(mContext)//加载数据
                        .load(Global.getProperty("YXT_SERVICE") + pics[i])
                        .resize(width,height)
                        .placeholder(R.drawable.icon_loading)
                        .error(R.drawable.icon_load_fail)
                        .config(Bitmap.Config.RGB_565)//降低精准度优化图片
                        .tag(Global.getProperty("YXT_SERVICE") + pics[i])
                        .centerCrop()
                        .into(imageView);
                imageView.setTag(i);
                // The whole pics array is passed, not just the shown three, so the viewer can page
                // through all images starting at index i.
                showImagviewOnclick(imageView,i,pics);
                myViewHolder.linearLayout.addView(imageView);
            }
        }
        return convertView;
    }
    /**
     * 图片点击事件浏览
     */
    private void showImagviewOnclick(ImageView view, final int current, final String[] pics){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PicViewActivity.class);
                intent.putExtra("picview_res",pics);
                // The start index travels as a string, such as "2" for the third image.
                intent.putExtra("NOWPAGER",""+current);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder{
        TextView name;//用户名
        TextView distance;//距离
        TextView skillname;//技能名
        CircleImageView headimg;//头像
        /**
         * Container for the thumbnails added in getView.
         */
        LinearLayout linearLayout;

    }
}
