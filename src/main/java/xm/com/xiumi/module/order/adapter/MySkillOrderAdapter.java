/*
 * Fills one list row per MySkillOrderBean, inflating the same item layout as MyOrderAdapter only
 * when no recycled view is given. It writes the member name, the skill name behind the "预约"
 * prefix, content, price per unit, a gender-coloured age label, the avatar and a creation date.
 * The list, inflater, context, image options and the typeface helper are inherited from
 * AbsAdapter, which must already hold the beans when rows are drawn.
 */
package xm.com.xiumi.module.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.util.StringUtils;

public class MySkillOrderAdapter extends AbsAdapter<MySkillOrderBean> {

    public MySkillOrderAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySkillOrderBean mySkillOrderBean = mList.get(position);
        View view = convertView;

        if (view == null) {
            // Every view is rewritten below on each call, so a recycled row never shows leftovers
            // from the order it displayed before.
            view = mInflater.inflate(R.layout.my_skill_order_item_layout, null);
        }
        TextView name = ViewHolder.get(view, R.id.order_name);
        TextView content = ViewHolder.get(view, R.id.order_content);
        TextView memberName = ViewHolder.get(view, R.id.name);
        TextView price = ViewHolder.get(view, R.id.order_price);
        ImageView pic = ViewHolder.get(view, R.id.pic);
        TextView time = ViewHolder.get(view, R.id.time);
        TextView sexAge = ViewHolder.get(view, R.id.sex_age);

        //设置用户名字
        memberName.setText(mySkillOrderBean.membername);
        //设置订单名称
        name.setText(String.format("预约：%s", mySkillOrderBean.skillname));
        //设置需求内容
        content.setText(mySkillOrderBean.content);
        //设置需求价格
        price.setText(String.format("价格：%1$s/%2$s", mySkillOrderBean.price, mySkillOrderBean.unit));

        Drawable gril = mContext.getResources().getDrawable(R.drawable.ic_gender_girl);
        Drawable boy = mContext.getResources().getDrawable(R.drawable.ic_gender_man);
        // setCompoundDrawables uses the drawable's bounds as its drawn size. Without these
        // setBounds calls the icons would not appear.
        gril.setBounds(0, 0, gril.getMinimumWidth(), gril.getMinimumHeight());
        boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
        // Only sex 1 selects blue and the man icon. Sex 0 and every unexpected value, such as -1,
        // fall to pink and the girl icon.
        switch (mySkillOrderBean.sex) {
            case 0:
                sexAge.setTextColor(mContext.getResources().getColor(R.color.skill_pink));
                sexAge.setCompoundDrawables(gril, null, null, null);
                break;
            case 1:
                sexAge.setTextColor(mContext.getResources().getColor(R.color.skill_blue));
                sexAge.setCompoundDrawables(boy, null, null, null);
                break;
            default:
                sexAge.setTextColor(mContext.getResources().getColor(R.color.skill_pink));
                sexAge.setCompoundDrawables(gril, null, null, null);
        }

        //设置年龄
        sexAge.setText(mySkillOrderBean.age);
        //设置头像
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + mySkillOrderBean.avatar, pic, mOptions);
        //设置创建时间
        String createTime = "未知";

        // Unlike MyOrderAdapter, which reads thedate, the creation date here comes from postdate,
        // a string of seconds. For example, "5" becomes 5000 ms before formatting as yyyy-MM-dd.
        // An empty value keeps "未知", and a non-numeric one throws NumberFormatException from
        // parseLong.
        if (StringUtils.isNotEmpty(mySkillOrderBean.postdate)) {
            long timestamp = Long.parseLong(mySkillOrderBean.postdate) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            createTime = sdf.format(new Date(timestamp));
        }

        time.setText(String.format("创建时间：%s", createTime));

        setTypefaceLight(time);
        setTypefaceLight(sexAge);
        setTypefaceLight(price);

        return view;
    }

}
