/*
 * Binds home-page dynamic entries to list rows, each showing a member's name, skill, distance,
 * avatar and up to three picture thumbnails. Child views are found once per inflated row and
 * cached in a ViewHolder in its tag, so recycled rows are only rebound. Tapping the avatar or a
 * thumbnail opens PicViewActivity with the picture paths as an extra.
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

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.home.bean.DynamicRequestBean;
import xm.com.xiumi.util.Utils;

/**
 * Description :首页动态的适配器
 */

public class IndexDynamicAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Static, so every adapter instance reads and appends to one shared list for as long as the
     * process lives.
     */
    private static List<DynamicRequestBean> beans = new ArrayList<>() ;
    private int width ;
    private int height ;
    LinearLayout.LayoutParams params ;
    public IndexDynamicAdapter(Context context){
        this.mContext = context ;
        //动态窗口显示图片的大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a 1080-pixel-wide screen width is (int)(1080/3.8) = 284 and height is (int)(284*0.75)
        // = 213; both size the avatar and thumbnail loads.
        width = (int) (dm.widthPixels/3.8);
        height = (int) (width*0.75) ;
        params = new LinearLayout.LayoutParams(width,height);
    }

    /**
     * Appends rather than replaces, so passing one page twice duplicates its entries.
     */
    public void setList(List<DynamicRequestBean> list){
        beans.addAll(list);
    }

    /**
     * Returns the live static list itself, so callers can clear it.
     */
    public List<DynamicRequestBean> getList() {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DynamicRequestBean item = beans.get(position) ;
         ViewHolder myViewHolder ;
        if(convertView == null ){
             convertView = LayoutInflater.from(mContext).inflate(R.layout.home_layout_dynamic_item,parent,false) ;
             myViewHolder = new ViewHolder() ;
             myViewHolder.name = (TextView)convertView.findViewById(R.id.dynamic_name) ;
             myViewHolder.distance = (TextView)convertView.findViewById(R.id.dynamic_distance) ;
             myViewHolder.skillname = (TextView)convertView.findViewById(R.id.dynamic_skillname) ;
             myViewHolder.headimg = (ImageView) convertView.findViewById(R.id.dynamic_headimg) ;
             myViewHolder.linearLayout = (LinearLayout)convertView.findViewById(R.id.pictures_show) ;
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder = (ViewHolder)convertView.getTag() ;

        }
        // Text fields are set on every bind, empty when absent, so a recycled row keeps nothing of
        // the previous item.
        if(!TextUtils.isEmpty(item.skillname))
            myViewHolder.skillname.setText(item.skillname);
        else
            myViewHolder.skillname.setText("");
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

        // The URL is the YXT_SERVICE base from Global plus the relative avatar path; Picasso drops
        // an earlier pending request on a recycled ImageView.
        Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE")+item.avatar).resize(width,height).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_fail).centerInside().into(myViewHolder.headimg);
        myViewHolder.headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PicViewActivity.class) ;
                intent.putExtra("USERHEAD" , true) ;
                intent.putExtra("picview_res" , new String[]{item.avatar}) ;
                mContext.startActivity(intent);
            }
        });
        // Emptied first because thumbnails are built anew on each bind; a recycled row would
        // otherwise keep the previous item's pictures.
        myViewHolder.linearLayout.removeAllViews();
        if(!TextUtils.isEmpty(item.pics)){
            // split takes a regex, so the pipe is escaped; trailing empty pieces are dropped, so
            // "a|b|" yields two paths.
            String[] pics = item.pics.split("\\|") ;
            int length ;

            // "a|b|c|d" gives four paths but only three thumbnails.
            if(pics.length<3){
                length = pics.length ;
            }else{
                length = 3 ;
            }
            for(int i =0 ;i<length;i++){
                ImageView imageView = new ImageView(mContext) ;
                imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width,height));
                imageView.setPadding(0,0,10,5);
                // RGB_565 uses two bytes per pixel instead of four, and the URL tag lets Picasso
                // requests be paused or cancelled as a group.
                Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE")+pics[i]).resize(width,height).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).tag(Global.getProperty("YXT_SERVICE")+pics[i]).centerCrop().into(imageView);
                imageView.setTag(i);
                // Gets the full path array, not just the three shown, so the viewer can page
                // through every picture starting from index i.
                showImagviewOnclick(imageView,i,pics);
                myViewHolder.linearLayout.addView(imageView) ;
            }

        }
        return convertView;
    }

    /**
     * NOWPAGER goes as a string, e.g. "2" for the third thumbnail.
     */
    private void showImagviewOnclick(ImageView view ,final int current,final String[] pics){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,PicViewActivity.class) ;
                intent.putExtra("picview_res" , pics) ;
                intent.putExtra("NOWPAGER" ,""+ current) ;
                mContext.startActivity(intent) ;
            }
        });
    }

    static class ViewHolder{
        ImageView headimg ;
        TextView name,distance,skillname;
        LinearLayout linearLayout ;
    }

}
