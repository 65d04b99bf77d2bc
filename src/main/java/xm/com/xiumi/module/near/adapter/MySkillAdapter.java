/*
 * Binds each MySkillBean to a myrequire_layout row that shows the skill, its category, its price
 * and when it was posted. The avatar is always the logged-in account's head picture from
 * AccountModule rather than a value from the bean, so every row shows the same image.
 */
package xm.com.xiumi.module.near.adapter;

import android.content.Context;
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
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.domain.MySkillBean;
import xm.com.xiumi.util.StringUtils;

/**
 * 我的技能发布
 */
public class MySkillAdapter extends AbsAdapter<MySkillBean> {
    private  AccountModule accountModule =   AccountModule.getModule();
    public MySkillAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySkillBean item = mList.get(position);
        TextView nicaname;
        TextView skill_name;
        TextView postTime;
        TextView require_price;
        ImageView require_headPic;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.myrequire_layout, null);
        }
        //头像
        require_headPic = ViewHolder.get(convertView, R.id.require_headPic);
        //昵称
        nicaname = ViewHolder.get(convertView, R.id.require_name);
        //要求name
        skill_name = ViewHolder.get(convertView, R.id.skill_name);
        //发布时间
        postTime = ViewHolder.get(convertView, R.id.post_time);
        //要求价格
        require_price = ViewHolder.get(convertView, R.id.require_price);

        ImageLoader.getInstance().displayImage(accountModule.getHeadPic(), require_headPic,mOptions);
        // The name slot shows the skill name, and the skill slot shows the category name.
        nicaname.setText(item.skillname);
        skill_name.setText(item.classname);
        // A price of "50" is shown as "50元".
        require_price.setText(String.format("%s元",item.price));
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd;
        // postdate holds seconds since the epoch, so it is multiplied by 1000 to give the
        // milliseconds Date expects; for example, "1400000000" becomes 1400000000000 ms and is
        // formatted in the device's time zone. A non-numeric value makes parseLong throw.
        if (StringUtils.isNotEmpty(item.postdate)){
           long ld = Long.parseLong(item.postdate) *1000;
             sd = sdf.format(new Date(ld));
        }else {
            sd = "未知";
        }
        postTime.setText(String.format("发布时间：%s",sd));
        return convertView;
    }
}
