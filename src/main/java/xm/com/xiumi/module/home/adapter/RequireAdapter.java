/*
 * Binds requirement posts from other members to rows with avatar, name, an age badge keyed by sex,
 * the requirement name, distance and a follow toggle. It builds on AbsAdapter for its list,
 * inflater, context and light typeface, and finds row views through the shared ViewHolder.get
 * helper. Images load through Universal Image Loader with this adapter's own display options.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.home.bean.RequireBean;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.util.Utils;

public class RequireAdapter extends AbsAdapter<RequireBean>{
    /**
     * Placeholders cover an empty URI, a failed load and a load in progress; results are cached
     * both in memory and on disk, so scrolling back reuses them.
     */
    protected DisplayImageOptions myptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.icon_load_none)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_load_fail)
            .showStubImage(R.drawable.icon_loading)// 在ImageView加载过程中显示图片
            .cacheOnDisc()// 是否缓存到磁盘
            .cacheOnDisk(true).cacheInMemory(true)
            .build();
    /**
     * Same layout as in the hot-people adapter: sex "0" or "1" picks the icon, and sex+2 picks the
     * matching badge background.
     */
    private final int[] Draw = new int[]{R.drawable.women,R.drawable.men, R.drawable.shape_textview_women,R.drawable.shape_textview_men} ;

    public RequireAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequireBean bean=mList.get(position);
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.require_item_layout,null);
        }
        ImageView require_headPic= ViewHolder.get(convertView,R.id.require_headPic);
        TextView require_name= ViewHolder.get(convertView,R.id.require_name);
        TextView collectcount= ViewHolder.get(convertView,R.id.collectcount);
        TextView age_sex= ViewHolder.get(convertView,R.id.age_sex);
        TextView skill= ViewHolder.get(convertView,R.id.skill);
        TextView distance= ViewHolder.get(convertView,R.id.distance);
        // The relative avatar path is prefixed with the YXT_SERVICE base URL from Global.
        String headPic= Global.getProperty("YXT_SERVICE")+bean.avatar;
        ImageLoader.getInstance().displayImage(headPic, require_headPic, myptions);
        if(!TextUtils.isEmpty(bean.membername)){
            require_name.setText(bean.membername);
        }else{
            require_name.setText("");
        }
        if(!TextUtils.isEmpty(bean.age)&&!TextUtils.isEmpty(bean.sex)){
            // A sex other than "0" or "1" throws here or when indexing Draw.
            int sex = Integer.parseInt(bean.sex) ;
            Drawable drawable = mContext.getResources().getDrawable(Draw[sex]) ;
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            age_sex.setBackgroundResource(Draw[sex+2]);
            age_sex.setCompoundDrawables(drawable,null,null,null);
            age_sex.setText(bean.age);
            age_sex.setVisibility(View.VISIBLE);
        }else{
            age_sex.setVisibility(View.GONE);
        }
        Drawable comment_samll = mContext.getResources().getDrawable(R.drawable.icon_comment_samll) ;
        Drawable uncomment_small = mContext.getResources().getDrawable(R.drawable.icon_uncomment_small) ;
        comment_samll.setBounds(0,0,comment_samll.getMinimumWidth(),comment_samll.getMinimumHeight());
        uncomment_small.setBounds(0,0,uncomment_small.getMinimumWidth(),uncomment_small.getMinimumHeight());

        // setCompoundDrawables draws with existing bounds, so each icon is sized to its minimum
        // dimensions before use.
        Drawable fav_samll = mContext.getResources().getDrawable(R.drawable.icon_fav_small) ;
        Drawable unfav_small = mContext.getResources().getDrawable(R.drawable.icon_unfav_small) ;
        fav_samll.setBounds(0,0,fav_samll.getMinimumWidth(),fav_samll.getMinimumHeight());
        unfav_small.setBounds(0,0,unfav_small.getMinimumWidth(),unfav_small.getMinimumHeight());
        // The follow button is hidden for the user's own post, known by its member id.
        if(TextUtils.equals(bean.memberid, AccountModule.getModule().getMemberID()))
            collectcount.setVisibility(View.GONE);
        else collectcount.setVisibility(View.VISIBLE);
        // A non-empty fav marks the member as already followed and gets the follow icon, gray text
        // and the followed label; otherwise the row gets the unfollowed icon, blue text and the
        // follow prompt.
        if(!TextUtils.isEmpty(bean.fav)){
            collectcount.setCompoundDrawables(null,fav_samll,null,null);
            collectcount.setTextColor(Color.parseColor("#A8A8A8"));
            collectcount.setText("已关注");
        }else{
            collectcount.setCompoundDrawables(null,unfav_small,null,null);
            collectcount.setText(UserDetailActivity.mCount);
            collectcount.setTextColor(Color.parseColor("#50B1F7"));
            collectcount.setText("加关注");
        }
        // Falls back to a fixed prompt when the member has posted no requirement.
        if(!TextUtils.isEmpty(bean.requestname)){
            skill.setText(bean.requestname);
        }else{
            skill.setText("TA还没有发布需求哦");
        }
        distance.setText(Utils.getDistance(bean.gpslong));
        // The light typeface is reapplied on every bind to the follow, age and distance views.
        setTypefaceLight(collectcount);
        setTypefaceLight(age_sex);
        setTypefaceLight(distance);
        return convertView;
    }
}
