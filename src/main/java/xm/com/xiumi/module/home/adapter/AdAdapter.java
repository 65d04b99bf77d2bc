/*
 * Supplies the pages of a banner ViewPager from a list of AdBean items: each page is inflated from
 * news_top_pic_cell, and its image is loaded with Picasso from the YXT_SERVICE property followed
 * by the item's pic path. Tapping the image opens ADtoWebActivity with the item's url and title.
 * setList swaps the backing list, which getCount and instantiateItem then read.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.home.ADtoWebActivity;
import xm.com.xiumi.module.home.bean.AdBean;

/**
 * Desc：广告栏适配器
 */
public class AdAdapter extends PagerAdapter
{
    private List<AdBean> mList = new ArrayList<>();
    private Context mContext;

    public AdAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * Replaces the list reference rather than copying it; the pager only picks up the new size
     * after notifyDataSetChanged is called.
     */
    public void setList(List<AdBean> list)
    {
        mList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object passed here is the page view that instantiateItem returned, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final AdBean item = mList.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_top_pic_cell, null, false);
        if (view != null)
        {
            ImageView img = (ImageView) view.findViewById(R.id.img_pic);

            Picasso.with(mContext).load(Global.getProperty("YXT_SERVICE") + item.pic).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_fail).into(img);
            container.addView(view,0);
            img.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(mContext, ADtoWebActivity.class);
                    intent.putExtra("UrlFromAD", item.url);
                    intent.putExtra("TitleFromAD", item.title);
                    mContext.startActivity(intent);
                }
            });

        }
        // The inflated view doubles as the page key, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
