/*
 * Binds MessageBean rows to message_item_layout for the list. getView reuses a recycled row view
 * when one is given, inflates a new one otherwise, then looks up its five child views through
 * ViewHolder.get. It copies the bean's icon and four text fields into them.
 */
package xm.com.xiumi.module.message.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.message.bean.MessageBean;

public class MessageAdapter extends AbsAdapter<MessageBean> {

    public MessageAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageBean bean = mList.get(position);

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item_layout, null);
        }

        ImageView msgHeadPic = ViewHolder.get(convertView, R.id.msg_headPic);
        TextView msgName = ViewHolder.get(convertView, R.id.msg_name);
        TextView msgTime = ViewHolder.get(convertView, R.id.msg_time);
        TextView msgSurvey = ViewHolder.get(convertView, R.id.msg_survey);
        TextView msg_skillType = ViewHolder.get(convertView, R.id.msg_skillType);

        // icon is used as a drawable resource id. headPic is never read here.
        msgHeadPic.setImageResource(bean.icon);
        msgName.setText(bean.name);
        msgTime.setText(bean.time);
        msgSurvey.setText(bean.survey);
        msg_skillType.setText(bean.skillType);

        return convertView;
    }
}
