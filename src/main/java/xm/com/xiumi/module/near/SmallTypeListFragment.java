/*
 * Shows the small categories under one large category as a list and broadcasts the one the user
 * picks. The parent id comes from the arguments set by newInstance and is read in onCreateView;
 * sendParentIDRequest can later replace it, show the refresh indicator and reload. Each load posts
 * a GetSmallTypeByIDRequest with the current id and mhandler. A tap on a row posts a
 * SmallTypeEvent carrying that row's bean on the default EventBus.
 */
package xm.com.xiumi.module.near;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.near.domain.SmallTypeBean;
import xm.com.xiumi.module.near.event.SmallTypeEvent;
import xm.com.xiumi.module.near.request.GetSmallTypeByIDRequest;

/**
 * 小类别显示
 */
public class SmallTypeListFragment  extends AbsListFragment<SmallTypeBean> {

    /**
     * Builds the fragment with the parent id stored under ARGMENT_PARENT_ID, so onCreateView can
     * read it back, including after the system recreates the fragment.
     */
    public  static SmallTypeListFragment newInstance(String id){
        SmallTypeListFragment fr = new SmallTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGMENT_PARENT_ID,id);
        fr.setArguments(bundle);
        return fr;
    }
    public SmallTypeListFragment() {
    }
    private String id;
    public static  final  String ARGMENT_PARENT_ID = "ID";

    //id为大类别的id当发送请求获取小类别时放入的参数
    public  void  sendParentIDRequest(String id){
        // Stores the id before sendRequest runs, because sendRequest reads this field rather than
        // taking the id as an argument.
        this.id = id;
        listView.showRefreshing();
        sendRequest(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the id before the parent builds the view; getArguments() returns null when the
        // fragment was not created through newInstance, and this line then throws.
        id = getArguments().getString(ARGMENT_PARENT_ID);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void sendRequest(int startIndex) {
        // startIndex is ignored, so every call fetches the whole small-category list for the
        // current id.
        GetSmallTypeByIDRequest request = new GetSmallTypeByIDRequest(id,mhandler);
        request.doPostWithJson(GetSmallTypeByIDRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<SmallTypeBean> getAdapter() {
        return new TypeAdapter(getActivity());
    }

    private class TypeAdapter extends AbsAdapter<SmallTypeBean> {


        public TypeAdapter(Context context) {
            super(context, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SmallTypeBean item = mList.get(position);

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.skill_type_item_layout, null);
            }

            TextView title = ViewHolder.get(convertView, R.id.title);

            title.setText(item.classname);

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmallTypeBean bean = list.get((int) id);
        SmallTypeEvent event = new SmallTypeEvent();
        event.smallTypeBean = bean;
        EventBus.getDefault().post(event);
    }
}
