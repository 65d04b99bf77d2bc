/*
 * Loads the full list of small skills once, when the view is created, and shows it grouped by
 * parent class. The Handler receives the request's result. On code 10 it regroups the flat list
 * into ClassAllBean rows and installs a new AllTypeAdapter. On -10 it shows a failure toast.
 */
package xm.com.xiumi.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.module.home.adapter.AllTypeAdapter;
import xm.com.xiumi.module.home.bean.ClassAllBean;
import xm.com.xiumi.module.home.bean.SmallSkillBean;
import xm.com.xiumi.module.home.request.GetSmallSkillRequest;
import xm.com.xiumi.util.ToastUtil;

public class HotAllTypeFragment extends Fragment {
    public static final String ARGUMENT_NAME = "argument";

    private ListView mListView;
    private List<ClassAllBean> lists;
    private AllTypeAdapter adapter = null;
    /**
     * Static, so the last loaded list is shared by every instance of this fragment and outlives
     * any one of them.
     */
    private static List<SmallSkillBean> types = null;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -10:
                    ToastUtil.toast("加载失败");
                    break;
                case 10:
                    // Each success replaces the adapter with a new one instead of updating the old
                    // one. lists is rebuilt by ChangeList just before, so the adapter always gets
                    // the freshly grouped rows.
                    types = (List<SmallSkillBean>) msg.obj;
                    ChangeList(types);
//                     将相同ID下的各个技能合并，放到lists中
                    adapter = new AllTypeAdapter(getContext(), lists);
                    mListView.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    };

    public static HotAllTypeFragment newInstance(String textArg) {
        HotAllTypeFragment mFragment = new HotAllTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_NAME, textArg);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_layout_all_skill, container, false);
        mListView = (ListView) view.findViewById(R.id.hot_all_type);
        // 获取小技能列表分类:小技能开始
        GetSmallSkillRequest request = new GetSmallSkillRequest(mHandler);
        request.doPostWithJson(GetSmallSkillRequest.class.getSimpleName());
        return view;
    }

    /**
     * 合并相同ID下的各个小技能
     */
    private void ChangeList(List<SmallSkillBean> list) {
        // The loop groups only runs of adjacent entries that share an id. Example: ids A, A, B, A
        // give three rows: A with two small-skill names, then B, then A with one name. Class name
        // and picture come from the first entry of each run. An empty input leaves lists empty.
        lists = new ArrayList<>();

        // The outer loop has no increment. The inner while advances i past the whole run, so each
        // entry is visited exactly once.
        for (int i = 0; i < list.size(); ) {
            String skillclassid = list.get(i).id;
            ClassAllBean bean = new ClassAllBean();
            bean.classid = list.get(i).id;
            bean.classname = list.get(i).classname;
            bean.head = list.get(i).pic;
            ArrayList<String> smallClassNames = new ArrayList<>();
            while (i < list.size() && skillclassid.equals(list.get(i).id)) {
                smallClassNames.add(list.get(i).smallclassname);
                i++;
            }
            bean.smallclassname = smallClassNames;
            lists.add(bean);
        }
    }
}
