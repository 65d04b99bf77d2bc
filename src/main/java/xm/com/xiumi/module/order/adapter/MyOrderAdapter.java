/*
 * Fills one list row per MyOrderBean. getView takes the bean at the given position and inflates
 * the order-item layout only when no recycled view is passed in. It then writes the member name,
 * request name, content, price per unit, a gender-coloured age label, the avatar and a creation
 * date into that row. The list, inflater, context, image options and the light-typeface helper are
 * inherited from AbsAdapter, so mList must already hold the beans before rows are requested.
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
import xm.com.xiumi.module.order.bean.MyOrderBean;
import xm.com.xiumi.util.StringUtils;

public class MyOrderAdapter extends AbsAdapter<MyOrderBean> {

    public MyOrderAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyOrderBean myOrderBean = mList.get(position);
        View view = convertView;

        if (view == null) {
            // Recycled rows skip inflation. Every view below is overwritten on each call, so a
            // reused row never keeps the previous order's text, colour or icon.
            view = mInflater.inflate(R.layout.my_skill_order_item_layout, null);
        }
        TextView name = ViewHolder.get(view, R.id.order_name);
        TextView content = ViewHolder.get(view, R.id.order_content);
        TextView desc = ViewHolder.get(view, R.id.name);
        TextView price = ViewHolder.get(view, R.id.order_price);
        TextView sexAge = ViewHolder.get(view, R.id.sex_age);
        ImageView pic = ViewHolder.get(view, R.id.pic);
        TextView time = ViewHolder.get(view, R.id.time);

        desc.setText(myOrderBean.membername);
        //设置订单名称
        name.setText(String.format("预约：%s", myOrderBean.requestname));
        //设置需求内容
        content.setText(myOrderBean.content);
        //设置需求价格
        price.setText(String.format("价格：%1$s/%2$s", myOrderBean.price, myOrderBean.unit));

        Drawable gril = mContext.getResources().getDrawable(R.drawable.ic_gender_girl);
        Drawable boy = mContext.getResources().getDrawable(R.drawable.ic_gender_man);
        // setCompoundDrawables draws a drawable only inside its bounds, so both icons are sized to
        // their minimum dimensions before one is attached.
        gril.setBounds(0, 0, gril.getMinimumWidth(), gril.getMinimumHeight());
        boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
        // Sex 1 gets the blue man icon. Sex 0 and any other value get the pink girl icon, so sex 2
        // renders exactly like 0.
        switch (myOrderBean.sex) {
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
        sexAge.setText(myOrderBean.age);
        //设置头像
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + myOrderBean.avatar, pic, mOptions);
        //设置创建时间
        String createTime = "未知";

        // thedate holds whole seconds as a decimal string, so it is multiplied by 1000 to get
        // milliseconds for Date: "100" becomes 100000 ms, formatted in the device's default time
        // zone. An empty value keeps "未知", and a non-numeric one makes parseLong throw
        // NumberFormatException out of getView.
        if (StringUtils.isNotEmpty(myOrderBean.thedate)) {
            long timestamp = Long.parseLong(myOrderBean.thedate) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            createTime = sdf.format(new Date(timestamp));
        }

        time.setText(String.format("创建时间：%s", createTime));

        setTypefaceLight(time);
        setTypefaceLight(price);
        setTypefaceLight(sexAge);
        return view;
    }

}
