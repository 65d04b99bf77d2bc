/*
 * Builds the same tabbed pager of per-type list pages and drop-down filter popup as SkillFragment,
 * but without a keyword. onCreateView loads the stored types into the adapter behind a "全部" tab.
 * The radio listener turns choices into request strings, and Search sends the four filters to the
 * page on screen with an empty keyword. The picker row toggles the popup and the arrow icon, and
 * pages are cached by type id.
 */
package xm.com.xiumi.module.near;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.login.domain.ReceiveAllTypeEvent;
import xm.com.xiumi.module.near.domain.SkillTypeBean;

public class SkillFragmentNew extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.viewpager_indicator)
    TabPageIndicator viewpagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    SkillPagerAdapter adapter = null;
    /**
     * Replaced by an empty list when PrefModule has no types, so getCount is then 1, just the 全部
     * tab.
     */
    List<SkillTypeBean> alltypes = null;

    RadioGroup rgSex, rgDistance, rg_age, rg_price;
    Button btnSearch;

    PopupWindow popupWindow = null;
    @Bind(R.id.imageView_expand)
    ImageView imageViewExpand;
    private NearListFragment currentFragment = null;//当前展示的fragment
    /**
     * One page per type id, kept across view recreation for as long as this fragment instance
     * lives.
     */
    private HashMap<String, NearListFragment> framentPages = new HashMap<>();
    /**
     * Mirrors whether the popup is open; showPickLayout, onDismiss and Search all write it.
     */
    private boolean showPop = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_viewpager_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Loaded before the adapter is built, since the adapter copies this list only in its
        // constructor.
        alltypes = PrefModule.getModule().getSkillTypes();
        if (alltypes == null) alltypes = new ArrayList<>();
        // The child fragment manager makes the list pages live and die with this fragment.
        adapter = new SkillPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);

        // Registered after setCurrentItem(0), so currentFragment remains null until the first tab
        // change; Search handles that case.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Adapter position 0 is "全部", so alltypes index = position - 1. The pager's own
                // page: the one getItem made, or the one a restored pager kept without getItem.
                currentFragment = (NearListFragment) adapter.instantiateItem(viewpager, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setViewPager requires the adapter already set on the pager; tab labels come from
        // getPageTitle.
        viewpagerIndicator.setViewPager(viewpager);
        initPopWin();
        if (framentPages != null && framentPages.size() != 0) {
        }
        return view;
    }

    /**
     * Request strings for the four filters, "" leaving a filter off; onCheckedChanged writes them
     * and Search reads them.
     */
    private String search_sex = "";
    private String search_distance = "";
    private String search_age = "";
    private String search_price = "";

    private void initPopWin() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View pickView = inflater.inflate(R.layout.skill_picker_layout, null);
        rgSex = (RadioGroup) pickView.findViewById(R.id.rg_sex);
        rgDistance = (RadioGroup) pickView.findViewById(R.id.rg_distance);
        rg_age = (RadioGroup) pickView.findViewById(R.id.rg_age);
        rg_price = (RadioGroup) pickView.findViewById(R.id.rg_price);
        btnSearch = (Button) pickView.findViewById(R.id.btn_search);
        rgSex.setOnCheckedChangeListener(this);
        rgDistance.setOnCheckedChangeListener(this);
        rg_price.setOnCheckedChangeListener(this);
        rg_age.setOnCheckedChangeListener(this);
        popupWindow = new PopupWindow(pickView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.white_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPop = false;
                ViewHelper.setRotation(imageViewExpand, 0);
            }
        });
        // Runs on every close, including after Search, in place of the listener above. It turns the
        // arrow back, puts each group back on its "all" button and clears the filters, so each
        // opening starts with no filters.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // check() on an all button also fires onCheckedChanged, which writes "" too; the
                // direct assignments below cover a group whose all button was already checked,
                // since check() on the checked id returns without notifying.
                rgSex.check(R.id.allsex);
                rgDistance.check(R.id.alldistance);
                rg_age.check(R.id.allage);
                rg_price.check(R.id.allprice);
                search_sex = "";
                search_distance = "";
                search_age = "";
                search_price = "";
                showPop = false;
                ViewHelper.setRotation(imageViewExpand, 0);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to position 0, the 全部 page, when no page change has been seen yet.
                if (currentFragment == null) {
                    currentFragment = (NearListFragment) adapter.instantiateItem(viewpager, 0);
                }
                // e.g. with the female and less100 buttons checked this sends "0", "", "", "0-100"
                // and an empty keyword.
                currentFragment.searchRequest(search_sex, search_distance, search_age, search_price, "");
                // Must follow searchRequest: dismiss runs the listener that resets all four
                // filters to "", so calling it first would send an unfiltered search.
                popupWindow.dismiss();
                showPop = false;
            }
        });
    }

    /**
     * Toggles on showPop: when closed it turns the arrow from 0 to 180 degrees and shows the popup
     * under the picker; when open it only turns the arrow from 180 to 360, which looks like 0, and
     * leaves closing to the popup.
     */
    @OnClick(R.id.picker)
    public void showPickLayout(LinearLayout picker) {
        if (showPop) {
            ViewHelper.setPivotX(imageViewExpand, imageViewExpand.getWidth() / 2);
            ViewHelper.setPivotY(imageViewExpand, imageViewExpand.getHeight() / 2);
            ObjectAnimator.ofFloat(imageViewExpand, "rotation", 180, 360)
                    .setDuration(300)
                    .start();
        } else {
            // The pivot sits at the icon's centre, e.g. (24, 24) for a 48x48 px view, so it spins
            // in place.
            ViewHelper.setPivotX(imageViewExpand, imageViewExpand.getWidth() / 2);
            ViewHelper.setPivotY(imageViewExpand, imageViewExpand.getHeight() / 2);
            ObjectAnimator.ofFloat(imageViewExpand, "rotation", 0, 180)
                    .setDuration(300)
                    .start();
            popupWindow.showAsDropDown(picker);
        }
        showPop = !showPop;
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position whose page its manager lacks, and
     * keeps that page afterwards.
     */
    class SkillPagerAdapter extends FragmentPagerAdapter {

        private List<SkillTypeBean> types = new ArrayList<>();

        /**
         * Prepends a "全部" entry with no id assigned, so 5 stored types give 6 tabs.
         */
        public SkillPagerAdapter(FragmentManager fm) {
            super(fm);
            if (types != null) {
                types.clear();
                types.addAll(alltypes);
                SkillTypeBean all = new SkillTypeBean();
                all.classname = "全部";
                types.add(0, all);
            }
        }

        public List<SkillTypeBean> getTypes() {
            return types;
        }

        @Override
        public Fragment getItem(int position) {
            // A miss on the id creates and caches the page; types sharing an id would share one
            // page.
            NearListFragment result = framentPages.get(types.get(position).id);
            if (result == null) {
                result = NearListFragment.newInstance(types.get(position).id);
                framentPages.put(types.get(position).id, result);
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).classname;

        }

        @Override
        public int getCount() {
            return types.size();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ranges go out as "low-high" text; an empty string means any. Unknown ids leave the value
        // as it was.
        switch (group.getId()) {
            case R.id.rg_sex:
                switch (checkedId) {
                    case R.id.allsex:
                        search_sex = "";
                        break;
                    case R.id.mail:
                        search_sex = "1";
                        break;
                    case R.id.femail:
                        search_sex = "0";
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rg_distance:
                switch (checkedId) {
                    case R.id.alldistance:
                        search_distance = "";
                        break;
                    case R.id.less_five:
                        search_distance = "0-5000";
                        break;
                    case R.id.five_ten:
                        search_distance = "5000-10000";
                        break;
                    case R.id.ten_fifty:
                        // The top distance band sends 10000-90000000, and the top price band below
                        // sends 500-999999.
                        search_distance = "10000-90000000";
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rg_age:
                switch (checkedId) {
                    case R.id.allage:
                        search_age = "";
                        break;
                    case R.id.less_25:
                        // The age buttons send 1-18, 18-28 and 28-100, whatever their id names
                        // read.
                        search_age = "1-18";
                        break;
                    case R.id.from25to35:
                        search_age = "18-28";
                        break;
                    case R.id.more35:
                        search_age = "28-100";
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rg_price:
                switch (checkedId) {
                    case R.id.allprice:
                        search_price = "";
                        break;
                    case R.id.less100:
                        search_price = "0-100";
                        break;
                    case R.id.from100_300:
                        search_price = "100-500";
                        break;
                    case R.id.from300_500:
                        search_price = "500-999999";
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each ReceiveAllTypeEvent posted while this
     * fragment is registered.
     */
    public void onEventMainThread(ReceiveAllTypeEvent event) {
        if (event != null && event.SUCC) {
        }
    }

    /**
     * Unregisters to match the register in onCreateView, so the next view can register again
     * without EventBus rejecting a double registration; bound views are nulled after the
     * superclass teardown.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
