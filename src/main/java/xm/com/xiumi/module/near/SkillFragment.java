/*
 * Shows a tabbed pager of list pages, one per stored skill type behind a leading "全部" tab, plus a
 * drop-down popup of radio filters for sex, distance, age and price. onCreateView loads the types,
 * builds the adapter, attaches the tab strip and builds the popup. onCheckedChanged turns each
 * radio choice into a request string, and Search sends the four strings with the static keyword to
 * the page on screen. Pages are cached by type id, so each type keeps one fragment instance.
 */
package xm.com.xiumi.module.near;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class SkillFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.viewpager_indicator)
    TabPageIndicator viewpagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    SkillPagerAdapter adapter = null;
    /**
     * Never null once onCreateView has run: an empty list stands in when PrefModule has none,
     * which leaves the pager with only the 全部 tab.
     */
    List<SkillTypeBean> alltypes = null;

    RadioGroup rgSex, rgDistance, rg_age, rg_price;
    Button btnSearch;
    EditText edit_searchKey;

    PopupWindow popupWindow = null;
    @Bind(R.id.imageView_expand)
    ImageView imageViewExpand;
    private NearListFragment currentFragment = null;//当前展示的fragment
    /**
     * Keyed by SkillTypeBean.id and filled by getItem; it is not cleared in onDestroyView, so a
     * new adapter on a recreated view hands back the same page objects.
     */
    private HashMap<String, NearListFragment> framentPages = new HashMap<>();
    /**
     * True while the popup is shown; showPickLayout flips it, and the dismiss listener and Search
     * set it back to false.
     */
    private boolean showPop = false;

    /**
     * Static, so shared by every instance; getItem applies it to pages when non-empty, and
     * onDestroyView sets it to null, which TextUtils.isEmpty counts as empty.
     */
    public static String search_keyWorld = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_viewpager_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Must come before the adapter is built, because its constructor copies alltypes once and
        // never reads it again.
        alltypes = PrefModule.getModule().getSkillTypes();
        if (alltypes == null) alltypes = new ArrayList<>();
        // The child manager makes the list pages children of this fragment, so they follow its
        // lifecycle.
        adapter = new SkillPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);

        // Added after setCurrentItem(0), so no callback fires for the first page and
        // currentFragment stays null until the user changes tabs.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Picks the page by adapter position; the adapter list has "全部" at 0, so position
                // and alltypes index differ by one. The pager's own page: the one getItem made, or
                // the one a restored pager kept without getItem.
                currentFragment = (NearListFragment) adapter.instantiateItem(viewpager, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setViewPager needs the pager's adapter already set, and the tabs take their labels from
        // getPageTitle.
        viewpagerIndicator.setViewPager(viewpager);
        initPopWin();
        if (framentPages != null && framentPages.size() != 0) {
        }
        return view;
    }

    /**
     * Filter values the search sends, "" meaning no filter; onCheckedChanged writes them, and they
     * keep their values across closing and reopening the popup.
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
        // Every close path, Search included, ends here, so the flag and the arrow's 0-degree
        // rotation are restored in one place.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPop = false;
                ViewHelper.setRotation(imageViewExpand, 0);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skill_picker_layout has no keyword box, so edit_searchKey stays null and the
                // search then goes without a keyword.
                search_keyWorld = edit_searchKey != null ? edit_searchKey.getText().toString() : "";
                // While the first tab is the only one visited no page change has fired, so the
                // search falls back to position 0, the 全部 page.
                if (currentFragment == null) {
                    currentFragment = (NearListFragment) adapter.instantiateItem(viewpager, 0);
                }
                // Empty strings switch a filter off; e.g. with only the male button checked this
                // sends "1", "", "", "" plus the keyword.
                currentFragment.searchRequest(search_sex, search_distance, search_age, search_price, search_keyWorld);
                if (edit_searchKey != null) edit_searchKey.setText("");
                popupWindow.dismiss();
                showPop = false;
            }
        });
    }

    /**
     * Works on showPop: when closed it turns the arrow from 0 to 180 degrees and shows the popup;
     * when open it only turns the arrow from 180 to 360, which looks like 0, and leaves closing to
     * the popup. Pivots go to the icon's centre first, e.g. (24, 24) for a 48x48 px icon, so it
     * spins in place.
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
     * FragmentPagerAdapter calls getItem only for positions whose page the fragment manager does
     * not already hold; otherwise it reattaches the page it has.
     */
    class SkillPagerAdapter extends FragmentPagerAdapter {

        private List<SkillTypeBean> types = new ArrayList<>();

        /**
         * Puts a "全部" entry, with no id assigned, at index 0 ahead of the stored types; with 3
         * stored types getCount is 4.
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
            // Looked up by id, so two types sharing an id share one page; a miss creates the page
            // and caches it.
            NearListFragment result = framentPages.get(types.get(position).id);
            if (result == null) {
                result = NearListFragment.newInstance(types.get(position).id);
                framentPages.put(types.get(position).id, result);
            }
            if (!TextUtils.isEmpty(search_keyWorld)) {
                result.searchByKey(search_keyWorld);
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

    /**
     * Sex sends "1" or "0", the other groups send "low-high" text, and each all button sends "";
     * e.g. checking ten_fifty sets search_distance to "10000-50000". A checkedId of -1, which
     * RadioGroup reports after clearCheck, matches no case and changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                        search_distance = "10000-50000";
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
                        search_age = "1-25";
                        break;
                    case R.id.from25to35:
                        search_age = "25-35";
                        break;
                    case R.id.more35:
                        search_age = "35-100";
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
                        search_price = "100-300";
                        break;
                    case R.id.from300_500:
                        search_price = "300-500";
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
     * EventBus delivers ReceiveAllTypeEvent here on the main thread, and only while registered,
     * from onCreateView to onDestroyView.
     */
    public void onEventMainThread(ReceiveAllTypeEvent event) {
        if (event != null && event.SUCC) {
        }
    }

    /**
     * Unregisters to pair with the register in onCreateView, so a recreated view can register
     * again, and clears the shared keyword; ButterKnife nulls the bound views after the superclass
     * teardown.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        search_keyWorld = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
