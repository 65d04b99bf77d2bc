/*
 * Binds the current user's posted requirements to rows showing the account's own avatar,
 * requirement name, class, price in yuan and post time. It builds on AbsAdapter, using its list,
 * inflater and image options, and looks up each row's views through the shared ViewHolder.get
 * helper.
 */
package xm.com.xiumi.module.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.home.bean.MyRequireBean;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.util.StringUtils;

public class MyRequireAdapter extends AbsAdapter<MyRequireBean>{
    private AccountModule accountModule;
    public MyRequireAdapter(Context context, Handler handler) {
        super(context,handler);
        accountModule= AccountModule.getModule();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyRequireBean bean=mList.get(position);
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.myrequire_layout,null);
        }
        ImageView require_headPic= ViewHolder.get(convertView,R.id.require_headPic);
        TextView require_name= ViewHolder.get(convertView,R.id.require_name);
        TextView skill_name= ViewHolder.get(convertView,R.id.skill_name);
        TextView post_time= ViewHolder.get(convertView,R.id.post_time);
        TextView require_price= ViewHolder.get(convertView,R.id.require_price);
        // The avatar comes from the signed-in account, not the bean, so every row shows the same
        // picture.
        ImageLoader.getInstance().displayImage(accountModule.getHeadPic(),require_headPic,mOptions);
        require_name.setText(bean.requestname);
        skill_name.setText(bean.classname);
        require_price.setText(String.format("%s元",bean.price));
        String dateText="未知";
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Without postdate the label keeps the unknown placeholder; with it, e.g. "1500000000"
        // seconds becomes 1500000000000 milliseconds, formatted in the device's default time zone,
        // and a non-numeric value makes parseLong throw.
        if(StringUtils.isNotEmpty(bean.postdate)){
            // postdate is in seconds
            long millis=Long.parseLong(bean.postdate)*1000;
            Date date=new Date(millis);
            dateText=sdf.format(date);
        }
        post_time.setText(String.format("发布时间：%s",dateText));
        return convertView;
    }
}
