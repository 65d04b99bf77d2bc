/*
 * Binds NearBean entries for nearby members to skill_item_layout rows: a sex-and-age badge, the
 * name, a shortened skill list, a follow button, the distance and an avatar that opens
 * PicViewActivity when tapped. Views are found through ViewHolder.get on the recycled row. Every
 * branch sets each field, so a reused row carries nothing over from its previous item. Avatars
 * load through Universal Image Loader using myptions.
 */
package xm.com.xiumi.module.near.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.util.Utils;

public class NearAdapter extends AbsAdapter<NearBean> {

    /**
     * Shows icon_loading while an image loads and icon_load_fail for an empty URI, and caches
     * images in memory and on disk. It is built in the initializer block, which runs before the
     * constructor body.
     */
    protected DisplayImageOptions myptions;

    {
        myptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_load_fail)
                .showStubImage(R.drawable.icon_loading).cacheOnDisc()
                .cacheOnDisk(true).cacheInMemory(true)
                .build();
    }

    public NearAdapter(Context context) {
        super(context, null);
    }

    /**
     * This shared field is reassigned on every getView call, so it holds only the view of the row
     * bound most recently.
     */
    TextView collectcount;
    /**
     * Indices 0 and 1 are badge icons and 2 and 3 are the matching backgrounds, all chosen by the
     * sex value; sex "1" picks men and shape_textview_men.
     */
    private final int Draw[] = new int[]{R.drawable.women,
            R.drawable.men, R.drawable.shape_textview_women, R.drawable.shape_textview_men};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NearBean item = mList.get(position);
        TextView name;
        TextView skillType;
        TextView skill;
        TextView distance;
        ImageView pic;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.skill_item_layout, null);
        }

        name = ViewHolder.get(convertView, R.id.name);
        skillType = ViewHolder.get(convertView, R.id.skillType);
        skill = ViewHolder.get(convertView, R.id.skill);
        collectcount = ViewHolder.get(convertView, R.id.collectcount);
        distance = ViewHolder.get(convertView, R.id.distance);
        pic = ViewHolder.get(convertView, R.id.pic);


        // Sex and age are applied only when both are present; otherwise the badge is hidden, so a
        // recycled row does not keep the previous row's badge.
        if (!TextUtils.isEmpty(item.sex) && !TextUtils.isEmpty(item.age)) {
            skillType.setVisibility(View.VISIBLE);
            int sex = Integer.parseInt(item.sex);
            Drawable drawable = mContext.getResources().getDrawable(
                    Draw[sex]);
            // setCompoundDrawables draws with the drawable's own bounds, so without these bounds
            // the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            skillType.setBackgroundResource(Draw[sex + 2]);
            skillType.setCompoundDrawables(drawable, null, null, null);
            skillType.setText(item.age);
        } else {
            skillType.setVisibility(View.GONE);
        }

        // An empty membername clears the recycled row's old name.
        if (!TextUtils.isEmpty(item.membername)) {
            name.setText(item.membername);
        } else {
            name.setText("");
        }

        if (!TextUtils.isEmpty(item.memberskillsmallclassnames)) {
            // Names longer than 17 characters keep the first 17 plus "...", so a 20-character
            // string is shown as 17 characters followed by the ellipsis.
            if (item.memberskillsmallclassnames.length() > 17) {
                skill.setText(item.memberskillsmallclassnames.substring(0, 17) + "...");
            } else {
                skill.setText(item.memberskillsmallclassnames);
            }
        } else {
            skill.setText("TA还没有设置技能哦");
        }


        // Both icons are loaded and sized on each bind because the follow state can differ from
        // row to row.
        Drawable fav_samll = mContext.getResources().getDrawable(R.drawable.icon_fav_small);
        Drawable unfav_small = mContext.getResources().getDrawable(R.drawable.icon_unfav_small);

        fav_samll.setBounds(0, 0, fav_samll.getMinimumWidth(), fav_samll.getMinimumHeight());
        unfav_small.setBounds(0, 0, unfav_small.getMinimumWidth(), unfav_small.getMinimumHeight());
        //关注 取消关注 (not on one's own entry)
        if(TextUtils.equals(item.memberid, AccountModule.getModule().getMemberID())){
            collectcount.setVisibility(View.GONE);
        }else {
            collectcount.setVisibility(View.VISIBLE);
        }
        // Any non-empty fav means the member is already followed: grey "已关注" with the filled icon
        // above the text. Otherwise the row shows blue "加关注" with the empty icon.
        if (!TextUtils.isEmpty(item.fav)) {
            collectcount.setCompoundDrawables(null, fav_samll, null, null);
            collectcount.setTextColor(Color.parseColor("#A8A8A8"));
            collectcount.setText("已关注");
        } else {
            collectcount.setCompoundDrawables(null, unfav_small, null, null);
            collectcount.setTextColor(Color.parseColor("#50B1F7"));
            collectcount.setText("加关注");
        }


        if (!TextUtils.isEmpty(item.gpslong)) {
            distance.setText(Utils.getDistance(item.gpslong));
        } else {
            distance.setText("未知距离");
        }

        // The URL is the YXT_SERVICE property followed by the avatar path; any exception is
        // printed and the row is still returned.
        try {
            ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + item.avatar, pic, myptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on each bind and captures this row's final item, so a recycled
        // view opens the avatar of the row it currently shows.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        PicViewActivity.class);
                intent.putExtra("USERHEAD", true);
                intent.putExtra("picview_res", new String[]{item.avatar});
                mContext.startActivity(intent);
            }
        });
        setTypefaceLight(collectcount);
        setTypefaceLight(distance);
        setTypefaceThin(skillType);
        setTypefaceThin(name);

        return convertView;
    }
}
