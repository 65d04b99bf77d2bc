/*
 * Hosts a tab strip and pager of requirement lists, one tab per skill type stored by PrefModule
 * plus a leading "all" tab. The adapter copies allSkills in its constructor, so allSkills must be
 * loaded before the adapter is built. Each page is a RequireListFragment kept in the fragments map
 * by type id, and selecting a page runs searchRequest("") on the fragment the pager actually holds
 * for that position.
 */
package xm.com.xiumi.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.domain.SkillTypeBean;

/**
 * 需求页Fragment
 */
public class RequireFragment extends BaseFragment {
    private static final int ADD = 0x100;
    @Bind(R.id.viewpager_indicator)
    TabPageIndicator viewpagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Keyed by skill type id and kept for this fragment's lifetime, so a rebuilt view asks the
     * cache before creating a new list fragment.
     */
    private Map<String, RequireListFragment> fragments = new HashMap<>();

    private FindCoursePagerAdapter adapter;
    private List<SkillTypeBean> allSkills;
    private RequireListFragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.require_list_layout, container, false);
        ButterKnife.bind(this, view);

        // A missing stored list becomes an empty one, leaving the pager with just the "all" tab.
        allSkills = PrefModule.getModule().getSkillTypes();
        if (allSkills == null)
            allSkills = new ArrayList<>();

        adapter = new FindCoursePagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive in the pager.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager's own page: the one getItem made, or the one a restored pager kept
                // without calling getItem.
                currentFragment = (RequireListFragment) adapter.instantiateItem(viewpager, position);
                currentFragment.searchRequest("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Bound after the adapter is set, since the indicator reads tab titles from the pager's
        // adapter.
        viewpagerIndicator.setViewPager(viewpager);
        return view;
    }

    class FindCoursePagerAdapter extends FragmentPagerAdapter {

        private List<SkillTypeBean> types = new ArrayList<>();

        public FindCoursePagerAdapter(FragmentManager fm) {
            super(fm);
            if (types != null) {
                types.clear();
                // The skills are copied into types, so later changes to allSkills do not reach the
                // adapter.
                types.addAll(allSkills);
                // Leading "all" tab
                SkillTypeBean all = new SkillTypeBean();
                all.classname = "全部";
                // Inserting at index 0 shifts every skill by one page: position 1 shows
                // allSkills[0].
                types.add(0, all);
            }
        }

        public List<SkillTypeBean> getTypes() {
            return types;
        }

        @Override
        public Fragment getItem(int position) {
            // The cache keeps one fragment per type id. Two types sharing an id would share one
            // fragment.
            RequireListFragment result = fragments.get(types.get(position).id);
            if (result == null) {
                // The new fragment is built for the type id at this position; the "all" tab passes
                // the id of a freshly made SkillTypeBean, since nothing sets one.
                result = RequireListFragment.newInstance(types.get(position).id);
                fragments.put(types.get(position).id, result);
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from classname, which for the first tab is "全部".
            return types.get(position).classname;
        }

        @Override
        public int getCount() {
            return types.size();
        }
    }

}
