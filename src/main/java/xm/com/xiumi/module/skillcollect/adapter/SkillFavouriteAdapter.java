/*
 * Binds each saved skill to one row of the favourites list, showing its picture, name,
 * description, hit count and post date. Each row has a pair of recommend / recommended buttons,
 * and only one of them is visible at a time. Tapping either button sends a SkillRecommendRequest
 * with "1" or "0", swaps the buttons and rewrites the item's isrecommand field. Because the field
 * is rewritten on the item itself, a recycled row that is drawn again for the same position keeps
 * the new state.
 */
package xm.com.xiumi.module.skillcollect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.skillcollect.bean.SkillFavourite;
import xm.com.xiumi.module.skillcollect.request.SkillRecommendRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

/**
 * Rows come from the inherited mList, indexed by the position that getView receives.
 */
public class SkillFavouriteAdapter extends AbsAdapter<SkillFavourite> {

    public SkillFavouriteAdapter(Context mContext, Handler mHandler) {
        super(mContext, mHandler);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is final so both click listeners can capture it. The listeners are rebuilt on
        // every bind, so a recycled view always acts on the item at the current position.
        final SkillFavourite item = mList.get(position);
        if (convertView == null) {
            // A new row is inflated only when the list passes no recycled view; otherwise every
            // view below is looked up again inside convertView.
            convertView = mInflater.inflate(R.layout.myskill_fav_layout, null);
        }
        ImageView headPic = ViewHolder.get(convertView, R.id.fav_headPic);
        TextView name = ViewHolder.get(convertView, R.id.fav_name);
        final TextView recommend = ViewHolder.get(convertView, R.id.recommend);
        final TextView recommendFinish = ViewHolder.get(convertView, R.id.recommend_finish);
        TextView collectcount = ViewHolder.get(convertView, R.id.collectcount);
        TextView distance = ViewHolder.get(convertView, R.id.fav_distance);
        TextView describe = ViewHolder.get(convertView, R.id.fav_skillType);

        // Only the exact string "1" counts as recommended, and "0" or any other value shows the
        // recommend button. A null isrecommand throws a NullPointerException here.
        if (item.isrecommand.equals("1")) {
            recommend.setVisibility(View.GONE);
            recommendFinish.setVisibility(View.VISIBLE);
        } else {
            recommend.setVisibility(View.VISIBLE);
            recommendFinish.setVisibility(View.GONE);
        }
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" asks the server to set the recommendation; the success dialog, the button
                // swap and the item's flag change happen at once, without waiting for the response.
                SkillRecommendRequest request = new SkillRecommendRequest(item.skillid, favHandler, "1");
                request.doPostWithJson(SkillRecommendRequest.class.getSimpleName());
                new AlertDialog.Builder(mContext).setMessage("推荐成功").setPositiveButton("确定", null).setCancelable(false).show();
                recommend.setVisibility(View.GONE);
                recommendFinish.setVisibility(View.VISIBLE);
                item.isrecommand = "1";
            }
        });
        recommendFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" clears the flag on the server, following the same pattern as the recommend
                // button. If disFavHandler later receives -10, it only shows a toast and leaves
                // the buttons and item.isrecommand as they are.
                SkillRecommendRequest request = new SkillRecommendRequest(item.skillid, disFavHandler, "0");
                request.doPostWithJson(SkillRecommendRequest.class.getSimpleName());
                new AlertDialog.Builder(mContext).setMessage("取消推荐成功").setPositiveButton("确定", null).setCancelable(false).show();
                recommend.setVisibility(View.VISIBLE);
                recommendFinish.setVisibility(View.GONE);
                item.isrecommand = "0";
            }
        });
        // With no pictures, the placeholder is chosen by switching on the category name, and any
        // unlisted name falls to the others drawable. A null classname throws a
        // NullPointerException in the switch.
        if (TextUtils.isEmpty(item.pics)) {
            switch (item.classname) {
                case "社交娱乐":
                    headPic.setImageResource(R.drawable.casual_social);
                    break;
                case "运动健身":
                    headPic.setImageResource(R.drawable.sports);
                    break;
                case "商务服务":
                    headPic.setImageResource(R.drawable.e_business);
                    break;
                case "家教":
                    headPic.setImageResource(R.drawable.hometecher);
                    break;
                case "便民服务":
                    headPic.setImageResource(R.drawable.serviceforcustomer);
                    break;
                case "汽车服务":
                    headPic.setImageResource(R.drawable.carservice);
                    break;
                case "精彩人生":
                    headPic.setImageResource(R.drawable.wonderfullife);
                    break;
                case "教育培训":
                    headPic.setImageResource(R.drawable.education);
                    break;
                case "奇葩服务":
                    headPic.setImageResource(R.drawable.fun_service);
                    break;
                case "公益服务":
                    headPic.setImageResource(R.drawable.commonweal);
                    break;
                case "名企HR":
                    headPic.setImageResource(R.drawable.hr);
                    break;
                case "公益部落":
                    headPic.setImageResource(R.drawable.philanthropist);
                    break;
                case "技能达人":
                    headPic.setImageResource(R.drawable.skiimaster);
                    break;
                case "创业导师":
                    headPic.setImageResource(R.drawable.advisory_board);
                    break;
                default:
                    headPic.setImageResource(R.drawable.others);
                    break;
            }
        } else {
            // pics holds a "|"-separated list, and only its first entry is shown, prefixed with
            // the YXT_SERVICE base address. For example, "a.jpg|b.jpg" loads base + "a.jpg". The
            // bar is escaped because split takes a regex.
            ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + item.pics.split("\\|")[0], headPic, mOptions);
            // Picasso decodes with RGB_565, which uses two bytes per pixel.
            Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE") + item.pics.split("\\|")[0]).config(Bitmap.Config.RGB_565).into(headPic);
        }

        name.setText(item.skillname);
        describe.setText(item.content);
        collectcount.setText(item.hits);
        // The formatter uses the device's default time zone and is created anew for each row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr;
        if (StringUtils.isNotEmpty(item.postdate)) {
            // postdate is given in seconds
            long millens = Long.parseLong(item.postdate) * 1000L;
            dateStr = format.format(new Date(millens));
        } else {
            dateStr = "未知";
        }
        // The date, or the "unknown" text, is written into the view with id fav_distance.
        distance.setText(dateStr);
        return convertView;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. Only what
     * == -10 is acted on, and success messages (10) are dropped.
     */
    private Handler favHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -10:
                    ToastUtil.toast("推荐失败");
                    break;
            }

        }
    };
    /**
     * Handles replies to the cancel request, and shows the same failure toast as favHandler.
     */
    private Handler disFavHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -10:
                    ToastUtil.toast("推荐失败");
                    break;
            }

        }
    };
}
