/*
 * Binds a RecyclerView of NearBean members, with one row per member plus a footer row from the
 * base adapter. A row shows the distance, name, avatar through Universal Image Loader, a
 * sex-and-age badge and a shortened skill list. Tapping the avatar opens PicViewActivity on that
 * single image, and tapping the row reports its position to mOnItemClickListener.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsRecyclerViewAdapter;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.util.Utils;

public class HotSkillAdapter extends AbsRecyclerViewAdapter<NearBean>
{
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder() // 图片选项，包含图片展示的效果，如缩放等
            .showImageForEmptyUri(R.drawable.icon_load_none) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_load_fail) // 设置图片加载/解码过程中错误时候显示的图片
            .showImageOnLoading(R.drawable.icon_loading) // 设置图片在下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片缓存在内存中
            .cacheOnDisk(true).build();
    /**
     * Indices 0 and 1 are the icons for sex values 0 and 1, and indices 2 and 3 are the matching
     * backgrounds, so a sex value s uses Draw[s] and Draw[s + 2].
     */
    private final int[] Draw = {R.drawable.women, R.drawable.men, R.drawable.shape_textview_women, R.drawable.shape_textview_men};
    public HotSkillAdapter(Context context)
    {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_ITEM is the footer row.
        if (viewType == TYPE_ITEM)
        {
            View view = mInflater.inflate(R.layout.hot_skill_item_layout, parent, false);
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
            final NearBean item = mList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The bound holder can be reused, so each text field is set on every bind; an empty
            // name or skill is cleared and an empty age or sex hides the badge.
            if (!TextUtils.isEmpty(item.gpslong))
            {
                // Utils.getDistance turns the gpslong value into display text; an empty value
                // shows the fixed unknown-distance label.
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
            else
            {
                myViewHolder.name.setText("");
            }

            try
            {
                // Any exception from the property lookup or the load call is printed, and the rest
                // of the row still binds.
                ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + item.avatar, myViewHolder.headimg, mOption);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            myViewHolder.headimg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(mContext, PicViewActivity.class);
                    // Only the avatar path is passed, as a one-element array.
                    intent.putExtra("picview_res", new String[]{item.avatar});
                    mContext.startActivity(intent);
                }
            });
            // Both age and sex must be non-empty for the badge to show, since the icon depends on
            // sex and the text on age.
            if (!TextUtils.isEmpty(item.age) && !TextUtils.isEmpty(item.sex))
            {
                // sex is parsed as an integer index into Draw; e.g. "1" picks R.drawable.men as
                // the icon and shape_textview_men as the background.
                int sex = Integer.parseInt(item.sex);
                // 按性别取图标和背景
                Drawable drawable = mContext.getResources().getDrawable(Draw[sex]);
                // setCompoundDrawables uses the bounds already set on the drawable, so they are
                // set here to its minimum size before it is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //0,0：这是距离drawable的左边和顶部距离。这里是0，意味着这个图片将紧贴着TextView的边缘。
                //drawable.getMinimumWidth()/Height(): 图片的宽和高。

                myViewHolder.age.setBackgroundResource(Draw[sex+2]);
                myViewHolder.age.setCompoundDrawables(drawable, null, null, null);
                myViewHolder.age.setText(item.age);
                myViewHolder.age.setVisibility(View.VISIBLE);
            }
            else
            {
                myViewHolder.age.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.memberskillsmallclassnames))
            {
                String skillText = "擅长：" + item.memberskillsmallclassnames;
                // The text, including the three-character prefix, is cut to 17 characters plus an
                // ellipsis; a 20-character skill list gives 23 characters, shown as the first 17
                // and "...".
                if(skillText.length()>17){
                    skillText = skillText.substring(0,17)+"...";
                }
                myViewHolder.goodskill.setText(skillText);
            }
            else
            {
                myViewHolder.goodskill.setText("");
            }

            //item整个点击事件
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // position is the adapter position at bind time.
                    mOnItemClickListener.click(position);
                }
            });

            setTypeface(myViewHolder);


        }
        else if (holder instanceof AbsRecyclerViewAdapter.FooterViewHolder)
        {
            initFootView((FooterViewHolder) holder);
        }
    }

    /**
     * Only name and distance get typefaces here; the age and skill views are left unchanged.
     */
    private void setTypeface(MyViewHolder holder)
    {
        holder.name.setTypeface(robotoRegular);
        holder.distance.setTypeface(robotoLight);
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.sex_and_age)
        TextView age;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.memberskillsmallclassnames)
        TextView goodskill;

        @Bind(R.id.distance)
        TextView distance;

        @Bind(R.id.headimg)
        ImageView headimg;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
