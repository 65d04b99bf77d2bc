/*
 * Fills a ListView with one row per ClassAllBean category, showing its name, its head image
 * through Universal Image Loader, and its small-class names as tags in a TagFlowLayout. The
 * constructor seeds smallClassCache with an empty list per classid. getView fills that list from
 * the bean on first bind and hands the same list to both the tag adapter and the tag click
 * listener. Tapping a non-empty tag opens HotTypeItemEnterActivity with the tag text as KeyWord.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.home.HotTypeItemEnterActivity;
import xm.com.xiumi.module.home.bean.ClassAllBean;
import xm.com.xiumi.widget.CircleImageView;
import xm.com.xiumi.widget.flowlayout.FlowLayout;
import xm.com.xiumi.widget.flowlayout.TagAdapter;
import xm.com.xiumi.widget.flowlayout.TagFlowLayout;

public class AllTypeAdapter extends BaseAdapter
{
    private Context mContext;
    private List<ClassAllBean> list;
    /**
     * Maps each classid to the tag list shown for it; the lists are created once in initHashMap
     * and then filled in place by getView.
     */
    private HashMap<String, List<String>> smallClassCache;
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder() // 图片选项，包含图片展示的效果，如缩放等
            .showImageForEmptyUri(R.drawable.icon_load_none) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_load_fail) // 设置图片加载/解码过程中错误时候显示的图片
            .showImageOnLoading(R.drawable.icon_loading) // 设置图片在下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片缓存在内存中
            .cacheOnDisk(true).build();

    public AllTypeAdapter(Context context, List<ClassAllBean> hotBean)
    {
        mContext = context;
        this.list = hotBean;
        smallClassCache = new HashMap<>();
        // Must run after list is assigned, since it keys the cache by each item's classid.
        initHashMap();
    }

    private List<String> getHashMap(String key)
    {
        return smallClassCache.get(key);
    }

    private void setHashMap(String key, List<String> value)
    {
        smallClassCache.put(key, value);
    }

    private void initHashMap()
    {
        for (int i = 0; i < list.size(); i++)
        {
            // A classid that appears twice gets a single map entry, so both rows share one list
            // and show the tags of whichever row binds first.
            smallClassCache.put(list.get(i).classid, new ArrayList<String>());
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ClassAllBean bean = list.get(position);
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_layout_all_skill_item, parent, false);
            viewHolder.headimg = (CircleImageView) convertView.findViewById(R.id.hot_img);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.hot_type_name);
            viewHolder.layout = (TagFlowLayout) convertView.findViewById(R.id.hot_type_item_class);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv.setText(bean.classname);
        // The image address is the YXT_SERVICE property followed by the bean's head path.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + bean.head, viewHolder.headimg, mOption);


        //按分类缓存标签列表，避免ListView复用时数据错乱
        List<String> smallclass = getHashMap(bean.classid);
        // An empty cached list means this classid has not been bound yet, so the bean's names are
        // copied in; if the bean has no names the list stays empty and this branch runs again on
        // the next bind.
        if (smallclass.size() == 0)
        {
            smallclass.addAll(bean.smallclassname);
            setHashMap(bean.classid, smallclass);
        }
        else
        {
            smallclass = getHashMap(bean.classid);
        }
        // A final copy is needed so the anonymous tag adapter and click listener can both read the
        // same list.
        final List<String> finalSmallclass = smallclass;
        viewHolder.layout.setAdapter(new TagAdapter(finalSmallclass)
        {
            @Override
            public View getView(FlowLayout parent, int position, Object o)
            {
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.btn_shape_tag);
                tv.setTextSize(12);
                tv.setTextColor(mContext.getResources().getColor(R.color.tag_text));
                tv.setPadding(30, 12, 30, 12);
                tv.setText(finalSmallclass.get(position));
                return tv;
            }
        });

        // The listener indexes the same list as the tag adapter, so a position maps to the tag
        // that was drawn; returning true marks the tap handled even when the keyword is empty and
        // nothing opens.
        viewHolder.layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                String keyword = finalSmallclass.get(position);
                if (!TextUtils.isEmpty(keyword))
                {
                    Intent intent = new Intent(mContext, HotTypeItemEnterActivity.class);
                    intent.putExtra("KeyWord", keyword);
                    mContext.startActivity(intent);
                }
                return true;
            }
        });

        return convertView;
    }

    private class ViewHolder
    {
        CircleImageView headimg;
        TextView tv;
        TagFlowLayout layout;
    }
}
