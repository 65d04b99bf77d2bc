/*
 * Lets the user choose a big skill category from the types stored in PrefModule, and a small
 * category from a child SmallTypeListFragment. Tapping a big type makes the child reload for that
 * parent id. The child's choice arrives on EventBus as a SmallTypeEvent. This fragment then posts
 * a combined BigTypeAndSmallTypeEvent and starts CreateSkillActivity or PublishRequireActivity,
 * depending on the host intent's "skill" extra. The EventBus registration lasts from onCreateView
 * until onDestroyView.
 */
package xm.com.xiumi.module.near;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.near.domain.SmallTypeBean;
import xm.com.xiumi.module.near.event.BigTypeAndSmallTypeEvent;
import xm.com.xiumi.module.near.event.SmallTypeEvent;
import xm.com.xiumi.module.require.PublishRequireActivity;

/**
 * Desc：选择技能大类型的fragment
 */
public class SelectTypeFragment extends BaseFragment {
    @Bind(R.id.bigTypeListview)
    ListView bigTypeListview;
    @Bind(R.id.smallTypelayout)
    LinearLayout smallTypelayout;
    PrefModule prefModule = PrefModule.getModule();
    /**
     * Field initializers read the skill types once, when the fragment is constructed, not each
     * time a view is created.
     */
    List<SkillTypeBean> types = prefModule.getSkillTypes();
    /**
     * Stays null when types is empty; the list click listener then ignores every tap.
     */
    SmallTypeListFragment fragment = null;
    /**
     * Big type paired with any incoming small type; it starts as the first entry.
     */
    SkillTypeBean currentBigType = null;
    private TypeAdapter typeAdapter;
    private String intentString;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_type_layout, container, false);
        ButterKnife.bind(this, v);
        // The handler for SmallTypeEvent calls equals on this value, so the extra has to be
        // present by the time a small type is chosen.
        intentString = getActivity().getIntent().getStringExtra("skill");
        EventBus.getDefault().register(this);
        typeAdapter = new TypeAdapter(getActivity());
        typeAdapter.setList(types);
        bigTypeListview.setAdapter(typeAdapter);

        // With an empty list the small-type area is hidden and no child fragment is created.
        if(types.size() <= 0) {
            v.findViewById(R.id.smallTypelayout).setVisibility(View.GONE);
        } else {
            currentBigType = types.get(0);
            fragment = SmallTypeListFragment.newInstance(currentBigType.id);
            getChildFragmentManager().beginTransaction().replace(R.id.smallTypelayout, fragment).commit();
        }

        bigTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(fragment != null) {
                    currentBigType = types.get(position);
                    // The same child fragment is reused; only its parent id changes, e.g. tapping
                    // row 2 reloads it with types.get(2).id.
                    fragment.sendParentIDRequest(currentBigType.id);
                }
            }
        });
        return v;
    }
    
    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Events with
     * no smallTypeBean are ignored. The combined event is posted before the next screen starts, so
     * other subscribers receive both types.
     */
    public void onEventMainThread(SmallTypeEvent event) {
        if(event != null && event.smallTypeBean != null) {
            BigTypeAndSmallTypeEvent bigTypeAndSmallTypeEvent = new BigTypeAndSmallTypeEvent();
            bigTypeAndSmallTypeEvent.bigType = currentBigType;
            bigTypeAndSmallTypeEvent.smallType = event.smallTypeBean;
            EventBus.getDefault().post(bigTypeAndSmallTypeEvent);
            SkillTypeBean skillTypeBean = bigTypeAndSmallTypeEvent.bigType;
            SmallTypeBean smallTypeBean = bigTypeAndSmallTypeEvent.smallType;
            Intent intent = new Intent();
            if (intentString.equals("skill") ) { 
                intent.setClass(getActivity(), CreateSkillActivity.class);
                // Small name first, then big name: classnames "Guitar" and "Music" give
                // "Guitar-Music".
                String type = event.smallTypeBean.classname+"-"+bigTypeAndSmallTypeEvent.bigType.classname;
                Bundle bundle = new Bundle();
                bundle.putParcelable("skillTypeBean", skillTypeBean);
                bundle.putParcelable("smallTypeBean", smallTypeBean);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (intentString.equals("require")) {
                intent.setClass(getActivity(), PublishRequireActivity.class);
                String type = event.smallTypeBean.classname+"-"+bigTypeAndSmallTypeEvent.bigType.classname;
                Bundle bundle = new Bundle();
                bundle.putParcelable("skillTypeBean", skillTypeBean);
                bundle.putParcelable("smallTypeBean", smallTypeBean);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            // The activity finishes even when the extra matches neither value, in which case no
            // screen is started.
            getActivity().finish();
        }
    }
    
    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each row shows the big type's classname and an image whose URL is the YXT_SERVICE property
     * followed by the type's pic path, drawn with the base adapter's mOptions.
     */
    private class TypeAdapter extends AbsAdapter<SkillTypeBean> {

        public TypeAdapter(Context context) {
            super(context, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkillTypeBean item = mList.get(position);
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.skill_type_item_layout, null);
            }

            TextView title = ViewHolder.get(convertView, R.id.title);
            ImageView img = ViewHolder.get(convertView, R.id.img);

            title.setText(item.classname);
            ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE")+item.pic, img, mOptions);
            return convertView;
        }
    }
}
