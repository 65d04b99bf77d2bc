/*
 * Shows every skill category in one list, each row holding a big category's icon and name plus a
 * flow of small-category tags. onCreateView sends GetSmallSkillRequest. Its reply reaches
 * mHandler, which keeps the flat SmallSkillBean list in the static types field. The handler then
 * groups that list into ClassAllBean rows and installs a new AllTypeAdapter. Tapping a tag looks
 * up its ids in types by the tag's text and opens CreateSkillActivity or PublishRequireActivity,
 * depending on the host intent's "skill" extra. The host activity then finishes.
 */
package xm.com.xiumi.module.near;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.home.bean.ClassAllBean;
import xm.com.xiumi.module.home.bean.SmallSkillBean;
import xm.com.xiumi.module.home.request.GetSmallSkillRequest;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.require.PublishRequireActivity;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.widget.CircleImageView;
import xm.com.xiumi.widget.flowlayout.FlowLayout;
import xm.com.xiumi.widget.flowlayout.TagAdapter;
import xm.com.xiumi.widget.flowlayout.TagFlowLayout;

/**
 * function：选择分类——所有分类展示
 */
public class SelectTypeFragmentNew extends BaseFragment {
    public static final String ARGUMENT_NAME = "argument";
    private ListView mListView;
    SkillTypeBean currentBigType = null;
    private String intentString;
    private List<ClassAllBean> lists;
    private AllTypeAdapter adapter = null;
    /**
     * Static, so it is shared across instances and overwritten by each successful load; the tag
     * click handler searches it.
     */
    private static List<SmallSkillBean> types = null;

    /**
     * The Handler binds to the Looper of the thread that constructs the fragment, so handleMessage
     * runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // what 10 carries the list in obj. On -10 only a toast is shown and the current
                // adapter stays. Any other code is ignored.
                case 10:// 读取成功
                    types = (List<SmallSkillBean>)msg.obj;
                    groupByClass(types);
                    // A new adapter is built on each success, so its tag cache starts empty again.
                    adapter = new AllTypeAdapter(getContext(), lists);
                    mListView.setAdapter(adapter);
                    break;
                case -10:// 刷新失败
                    ToastUtil.toast("加载失败");
                    break;
            }
        }
    };

    public static SelectTypeFragmentNew newInstance(String skillType) {
        SelectTypeFragmentNew fragment = new SelectTypeFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_NAME, skillType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_layout_all_skill, container, false);
        mListView = (ListView) view.findViewById(R.id.hot_all_type);

        intentString = getActivity().getIntent().getStringExtra("skill");
        GetSmallSkillRequest request = new GetSmallSkillRequest(mHandler);
        // 请求数据
        request.doPostWithJson(GetSmallSkillRequest.class.getSimpleName());
        return view;
    }

    // Groups consecutive entries with the same class id into one ClassAllBean
    private void groupByClass(List<SmallSkillBean> list){
        // Merges runs, not all equal ids: ids [A, A, B, A] give three rows, A with 2 tags, then B,
        // then A with 1. Each row takes its name and picture from the first entry of its run. An
        // empty list gives no rows.
        lists = new ArrayList<>();
        String classid = "";
        ClassAllBean classAllBean = null;
        int i = 0;
        while (i < list.size()) {
            classid = list.get(i).id;
            classAllBean = new ClassAllBean();
            classAllBean.classid = list.get(i).id;
            classAllBean.classname = list.get(i).classname;
            classAllBean.head = list.get(i).pic;
            ArrayList<String> smallclassname = new ArrayList<>();
            // The first entry of a run always matches classid, so i advances at least once per
            // outer pass and the loop ends.
            while (i < list.size() && classid.equals(list.get(i).id)) {
                smallclassname.add(list.get(i).smallclassname);
                i++;
            }
            classAllBean.smallclassname = smallclassname;
            lists.add(classAllBean);
        }
    }


    class AllTypeAdapter extends BaseAdapter {
        private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_load_none)
                .showImageOnFail(R.drawable.icon_load_fail)
                .showImageOnLoading(R.drawable.icon_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        private Context mContext;
        private List<ClassAllBean> list;
        /**
         * Per class id, the tag list shown for that row. The constructor seeds an empty list for
         * each id, and the first getView for that id fills it.
         */
        private HashMap<String, List<String>> tagsByClassId;
        /**
         * These three fields are set by the latest tag click and shared by all rows. If no entry
         * in types matches, they keep the values from an earlier click.
         */
        private String classid;
        private String smallclassid;
        private String classname;

        public AllTypeAdapter(Context mContext, List<ClassAllBean> list) {
            this.mContext = mContext;
            this.list = list;
            tagsByClassId = new HashMap<>();
            // Needs list to be non-null, because it is iterated here.
            initHashMap();
        }

        private List<String> getHashMap(String i) {
            return tagsByClassId.get(i);
        }

        private void setHashMap(String i, List<String> tags) {
            tagsByClassId.put(i, tags);
        }

        private void initHashMap() {
            for (int i = 0; i < list.size(); i++) {
                tagsByClassId.put(list.get(i).classid, new ArrayList<String>());
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ClassAllBean bean = list.get(position);
            // Allocated on every call but discarded for recycled views, which reuse the holder
            // stored in their tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_layout_all_skill_item, parent, false);
                viewHolder.headimg = (CircleImageView) convertView.findViewById(R.id.hot_img);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.hot_type_name);
                viewHolder.layout = (TagFlowLayout) convertView.findViewById(R.id.hot_type_item_class);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(bean.classname);
            ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE")+bean.head, viewHolder.headimg,mOption);
            final List<String> finalSmallclass;
            List<String> smallclass = getHashMap(bean.classid);
            // An empty cached list means this class is drawn for the first time, so the bean's
            // names are copied in. Later calls reuse the filled list.
            if (smallclass.size() == 0) {
                smallclass.addAll(bean.smallclassname);
                setHashMap(bean.classid, smallclass);
            } else {
                smallclass = getHashMap(bean.classid);
            }
            finalSmallclass = smallclass;
            // A new TagAdapter is set on every getView, so a recycled row shows the tags of its
            // current class.
            viewHolder.layout.setAdapter(new TagAdapter(finalSmallclass) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    TextView tv = new TextView(mContext);
                    tv.setBackgroundResource(R.drawable.btn_shape_tag);
                    tv.setTextSize(12);
                    tv.setTextColor(mContext.getResources().getColor(R.color.tag_text));
                    // setPadding takes pixels, so the tag's size changes with screen density.
                    tv.setPadding(30, 12, 30, 12);
                    tv.setText(finalSmallclass.get(position));
                    return tv;
                }
            });
            viewHolder.layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    String keyword = finalSmallclass.get(position);
                    // Linear search; if the same small name appears under several classes, the
                    // first entry in types wins.
                    for(int i=0;i<types.size();i++){
                        // Compares the text, so a reloaded list still matches.
                        if(TextUtils.equals(keyword, types.get(i).smallclassname)){
                            classid = types.get(i).id;
                            smallclassid = types.get(i).smallclassid;
                            classname = types.get(i).classname;
                            break;
                        }
                    }
                    // An empty tag text starts nothing, but the activity still finishes below.
                    if (TextUtils.isEmpty(keyword)) {

                    } else {
                        Intent intent = new Intent();
                        if (intentString.equals("skill")) {
                            intent.setClass(getActivity(), CreateSkillActivity.class);
                        } else if (intentString.equals("require")) {
                            intent.setClass(getActivity(), PublishRequireActivity.class);
                        }
                        intent.putExtra("classid",classid);
                        intent.putExtra("smallclassid",smallclassid);
                        intent.putExtra("classname",classname);
                        intent.putExtra("smallclassname",keyword);
                        // Started from the context given to the adapter when it was built in
                        // mHandler.
                        mContext.startActivity(intent);
                    }
                    // Runs for every tag click, so the selection screen always closes after one
                    // tap.
                    getActivity().finish();
                    return true;
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private CircleImageView headimg;
            private TextView tv;
            private TagFlowLayout layout;
        }
    }
}
