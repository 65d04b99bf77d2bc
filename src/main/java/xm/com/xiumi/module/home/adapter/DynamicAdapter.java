/*
 * Binds the home-page activity feed to a RecyclerView, with one row per DynamicRequestBean plus a
 * footer row handled by the base adapter. Each row shows the skill name, distance, member name and
 * avatar, and up to three thumbnails taken from the pipe-separated pics string. The avatar and
 * each thumbnail open PicViewActivity, and a tap on the row goes to mOnItemClickListener.
 * Thumbnail and avatar sizes come from the screen width, computed once in the constructor.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.home.bean.DynamicRequestBean;
import xm.com.xiumi.util.Utils;

/**
 * Desc：首页动态适配器
 */
public class DynamicAdapter extends AbsRecyclerViewAdapter<DynamicRequestBean>
{
    int height = 0;
    int width = 0;

    public DynamicAdapter(Context context)
    {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Thumbnails fit about 3.8 across the screen at a 4:3 ratio; on a 1080-pixel-wide screen,
        // width is 1080 / 3.8 = 284 after truncation and height is 284 * 0.75 = 213.
        width = (int) (dm.widthPixels / 3.8);
        height = (int) (width * 0.75);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_ITEM gets the footer layout and the base class's
        // FooterViewHolder.
        if (viewType == TYPE_ITEM)
        {
            View view = mInflater.inflate(R.layout.home_layout_dynamic_item, parent, false);
            holder = new MyViewHolder(view);
        }
        else
        {
            View view = mInflater.inflate(R.layout.listview_footer_container, parent, false);
            holder = new AbsRecyclerViewAdapter.FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof MyViewHolder)
        {
            final DynamicRequestBean item = mList.get(position);
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            /**
             * 禁用holder的复用机制
             */
            holder.setIsRecyclable(false);
            if (!TextUtils.isEmpty(item.skillname))
            {
                myViewHolder.skillname.setText(item.skillname);
            }

            // An empty gpslong shows the fixed unknown-distance text; otherwise Utils.getDistance
            // formats the value.
            if (!TextUtils.isEmpty(item.gpslong))
            {
                myViewHolder.distance.setText(Utils.getDistance(item.gpslong));
            }
            else
            {
                myViewHolder.distance.setText("未知距离");
            }

            if (!TextUtils.isEmpty(item.membername))
            {
                myViewHolder.name.setText(item.membername);
            }

            // The avatar is scaled to the same width and height as the thumbnails but kept whole
            // with centerInside, while thumbnails use centerCrop.
            Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE") + item.avatar).resize(width, height).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_fail).centerInside().into(myViewHolder.headimg);

            myViewHolder.headimg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(mContext, PicViewActivity.class);
                    intent.putExtra("USERHEAD", true);
                    intent.putExtra("picview_res", new String[]{item.avatar});
                    mContext.startActivity(intent);
                }
            });
            myViewHolder.linearLayout.removeAllViews();//防止多次出现
            //动态图片
            if (!TextUtils.isEmpty(item.pics))
            {
                // split takes a regex, so the pipe is escaped; only the first three pieces are
                // shown, e.g. "a|b|c|d" shows a, b and c.
                String[] pics = item.pics.split("\\|");
                int length = 3;
                if (pics.length < 3)
                {
                    length = pics.length;
                }


                for (int i = 0; i < length; i++)
                {
                    ImageView imageView = new ImageView(mContext);

                    imageView.setPadding(0, 0, 10, 5);
                    Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE") + pics[i]).resize(width, height).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_fail).centerCrop().into(imageView);

                    // Each thumbnail's click passes the whole split array, not just the three
                    // shown, along with its own index.
                    showImagviewOnclick(imageView, i, pics);

                    myViewHolder.linearLayout.addView(imageView);

                }
            }
//item整个点击事件
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position captured at this bind is reported to mOnItemClickListener from
                    // the base adapter.
                    mOnItemClickListener.click(position);
                }
            });

            setTypeface(myViewHolder);
        }
        else if (holder instanceof AbsRecyclerViewAdapter.FooterViewHolder)
        {
            // The footer's contents are set up by the base adapter's initFootView.
            initFootView((FooterViewHolder) holder);
        }

    }

    /**
     * 图片查看
     */
    private void showImagviewOnclick(ImageView view, final int current, final String[] pics)
    {
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mContext, PicViewActivity.class);
                intent.putExtra("picview_res", pics);
                // The current index is sent as a String, not an int, so the receiver has to read
                // it with a string getter.
                intent.putExtra("NOWPAGER", "" + current);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * robotoRegular and robotoLight come from the base adapter; the distance line gets the lighter
     * face.
     */
    private void setTypeface(MyViewHolder holder)
    {
        holder.name.setTypeface(robotoRegular);
        holder.distance.setTypeface(robotoLight);
        holder.skillname.setTypeface(robotoRegular);
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.dynamic_name)
        public TextView name;

        @Bind(R.id.dynamic_distance)
        TextView distance;

        @Bind(R.id.dynamic_skillname)
        TextView skillname;

        @Bind(R.id.dynamic_headimg)
        ImageView headimg;

        @Bind(R.id.pictures_show)
        LinearLayout linearLayout;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
