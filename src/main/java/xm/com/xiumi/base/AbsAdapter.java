/*
 * Base list adapter that serves items from mList by position and leaves row building to each
 * subclass's getView. It also holds shared image display options and three Roboto typefaces loaded
 * from assets, which subclasses apply through the setTypeface helpers.
 */
package xm.com.xiumi.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;

public abstract class AbsAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Typeface robotoRegular = null;
    protected Typeface robotoLight = null;
    protected Typeface robotoThin = null;

    /**
     * Empty URIs and images still loading show default_img_bg, and loaded images are cached on
     * disk.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_img_bg)
            .showStubImage(R.drawable.default_img_bg)
            .cacheOnDisc()
            .cacheOnDisk(true)
            .build();
    protected List<T> mList = new ArrayList<T>();
    /**
     * Each adapter instance loads its own three Typeface objects from the asset fonts when it is
     * constructed.
     */
    public AbsAdapter(Context context, Handler h) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // 通过getAssets加载assets目录下的字体
        robotoRegular = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        robotoLight = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
        robotoThin = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Thin.ttf");
    }
    /**
     * Stores the given reference itself, so the adapter and the caller share one list; call
     * notifyDataSetChanged after changing it.
     */
    public void setList(List<T> pList) {
        mList = pList;
    }
    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * The id is just the position, so a row's id changes when rows above it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);

    protected void setTypefaceRegular(TextView tv) {
        tv.setTypeface(robotoRegular);
    }

    protected void setTypefaceLight(TextView tv) {
        tv.setTypeface(robotoLight);
    }

    protected void setTypefaceThin(TextView tv) {
        tv.setTypeface(robotoThin);
    }


}
