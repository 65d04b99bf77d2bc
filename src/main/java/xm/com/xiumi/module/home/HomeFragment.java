/*
 * Builds the home page: an auto-rotating ad banner, a grid of hot categories with four extra
 * category images, two show-me previews, and one list that switches between a dynamic feed and hot
 * people. onCreateView binds the views, then either reuses data still held from an earlier view or
 * sends requests. Each request reports back through its own Handler, which stores the data and
 * redraws the matching widget. The page counters, the category list, the hot-people list and both
 * list adapters are static, so they outlive a single view, and a refresh resets the counters and
 * clears the lists. isRefresh and isFinish carry request state between the handlers and the
 * pull-to-refresh callbacks.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.home.adapter.AdAdapter;
import xm.com.xiumi.module.home.adapter.IndexDynamicAdapter;
import xm.com.xiumi.module.home.adapter.IndexHotPeopleAdapter;
import xm.com.xiumi.module.home.bean.AdBean;
import xm.com.xiumi.module.home.bean.AllTypeBean;
import xm.com.xiumi.module.home.bean.DynamicRequestBean;
import xm.com.xiumi.module.home.bean.ShowMeBean;
import xm.com.xiumi.module.home.pulltorefresh.PullToRefreshLayout;
import xm.com.xiumi.module.home.request.AdRequest;
import xm.com.xiumi.module.home.request.GetAllTypeRequest;
import xm.com.xiumi.module.home.request.GetDynamicRequest;
import xm.com.xiumi.module.home.request.GetHotTypeRequest;
import xm.com.xiumi.module.home.request.GetShowMeShowRequest;
import xm.com.xiumi.module.home.request.HotSkillRequest;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.widget.CircleImageView;
import xm.com.xiumi.widget.ListViewForScrollView;
import xm.com.xiumi.widget.WarpHeightGridView;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Root view inflated in onCreateView and returned from it; the bound fields below are filled
     * from it.
     */
    private View mView;
    /**
     * Wraps the page; the refresh and load-more callbacks set on it in onCreateView drive the list
     * requests.
     */
    @Bind(R.id.pull_to_refresh_index)
    PullToRefreshLayout mPullRefreshScrollView;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.indicator)
    CirclePageIndicator indicator;

    @Bind(R.id.adlayout)
    RelativeLayout adlayout;

    @Bind(R.id.hot_gridview)
    WarpHeightGridView hotGridView;

    @Bind(R.id.hot_imageview1)
    ImageView img1;
    @Bind(R.id.hot_imageview2)
    ImageView img2;
    @Bind(R.id.hot_imageview3)
    ImageView img3;
    @Bind(R.id.hot_imageview4)
    ImageView img4;

    @Bind(R.id.hot_choose)
    RadioGroup mRadioGroup;

    @Bind(R.id.showme_showshow)
    LinearLayout showMe;

    @Bind(R.id.first_img)
    ImageView first;

    @Bind(R.id.second_img)
    ImageView second;

    /**
     * Show-me stories kept per fragment instance; showHandler replaces the whole list and its
     * first two entries feed the previews.
     */
    private List<ShowMeBean> showMeList = new ArrayList<>();

    @Bind(R.id.show_list)
    ListViewForScrollView mListView;

    /**
     * Next hot-people page to request, starting at 1. hotPeopleHandler adds one per success reply
     * and a refresh sets it back to 1. Being static, it carries over to a later view.
     */
    private static int IndexPage_HotPeople = 1;
    /**
     * Replaced each time onCreateView runs; the handlers, the listeners and onCheckedChanged reach
     * the current adapter through this field.
     */
    private static IndexDynamicAdapter mDynamicAdapter;

    private static IndexHotPeopleAdapter mHotPeopleAdapter;

    /**
     * Next dynamic-feed page to request; it follows the same rules as IndexPage_HotPeople and is
     * advanced in dynamicHandler.
     */
    private static int IndexPager_Dynamic = 1;
    /**
     * True when no list request is in flight. getDynamic and getHotPeople set it to false, and a
     * reply or a failure sets it back. It gates refresh and load-more so a page is not requested
     * twice.
     */
    private boolean isRefresh = true;
    /**
     * Outcome of the last list reply handled. A page of hot people or a non-empty dynamic page
     * sets it true, and a failure sets it false. The pull-to-refresh callbacks read it to finish
     * with SUCCEED or FAIL.
     */
    private boolean isFinish = false;
    /**
     * Static list shared with mHotPeopleAdapter, so already-loaded people are kept when the view is
     * rebuilt.
     */
    private static List<NearBean> hotPeopleList = new ArrayList<>();
    //判断列表显示动态(0)还是达人(1)
    private static int FLAG = 0;
    //设置图片的DisplayOptions
    DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.icon_load_none)
            .showImageOnFail(R.drawable.icon_load_fail)
            .showImageOnLoading(R.drawable.icon_loading)
            .cacheOnDisk(true) //设置将图片缓存到磁盘
            .build();

    //广告页面adapter
    private AdAdapter adAdapter = null;
    /**
     * Ads for the banner, kept per fragment instance. adHandler appends to it and then notifies
     * adAdapter, which was given this list in onCreateView. countHandler uses its size to wrap the
     * page number.
     */
    private List<AdBean> adlist = new ArrayList<>();
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) return; // the page was left: its views are unbound
            switch (msg.what) {
                case 10:
                    List<AdBean> ads = (List<AdBean>) msg.obj;
                    if (ads == null || ads.size() == 0) {
                        // No ads: the banner is hidden and the rotation timer is not started.
                        adlayout.setVisibility(View.GONE);
                    } else {
                        adlist.addAll(ads);
                        adlayout.setVisibility(View.VISIBLE);
                        adAdapter.notifyDataSetChanged();//刷新数据
                        // Starts the banner rotation. The first tick comes two seconds later, and
                        // countHandler reschedules itself from then on.
                        countHandler.sendEmptyMessageDelayed(0, 1000 * 2);
                    }
                    break;
                // The failure reply hides the banner as well.
                case -10:
                    adlayout.setVisibility(View.GONE);
                    break;

            }
        }
    };

    /**
     * Hot categories kept across views. Entries 0 to 6 feed the grid, whose position 7 shows the
     * all-categories cell instead, and entries 7 to 10 feed the four images.
     */
    private static List<SkillTypeBean> types = new ArrayList<>();
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) return; // the page was left: its views are unbound
            switch (msg.what) {
                case 10:
                    List<SkillTypeBean> hotTypes = (List<SkillTypeBean>) msg.obj;
                    if (hotTypes != null && hotTypes.size() > 0) {
                        // Appends to the static list, which is only requested while it is empty,
                        // then gives the grid a new adapter over it.
                        types.addAll(hotTypes);
                        typeAdapter = new TypeAdapter(types);
                        hotGridView.setAdapter(typeAdapter);
                        // setFourPic reads indices 7 to 10, so it leaves the four images as they
                        // are when fewer than 11 categories arrive.
                        setFourPic(types);
                    }
                    break;
            }
        }
    };
    private TypeAdapter typeAdapter;
    /**
     * Timer ticks since this fragment was created; only whether the count is even matters.
     */
    private int count = 0;
    //计时
    private Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks come every two seconds and the page moves on every second tick, so once every
            // four seconds. With 3 ads and page 2 showing, currentItem becomes 3, and 3 % 3 wraps
            // back to page 0.
            count++;
            if ((count % 2) == 0) {
                int currentItem = viewPager.getCurrentItem();
                currentItem++;
                // Skips the move while adlist is empty, since a modulo by zero would throw.
                if (adlist.size() != 0) {
                    viewPager.setCurrentItem(currentItem % adlist.size());
                }
            }
            // Reschedules itself on every tick, so the loop runs until onDestroyView removes
            // message 0.
            countHandler.sendEmptyMessageDelayed(0, 1000 * 2);
        }
    };
    /**
     * Dynamic-feed reply: 10 carries a page of DynamicRequestBean; -10, and the request's own
     * -19, -18 and 30, mark a failure. The page counter advances before the list is inspected.
     */
    Handler dynamicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // A reply to page 2 moves the counter to 3, so the next load-more asks for
                    // page 3 whether or not page 2 held items.
                    IndexPager_Dynamic++;
                    List<DynamicRequestBean> page = (List<DynamicRequestBean>) msg.obj;
                    if (page != null && page.size() > 0) {
                        mDynamicAdapter.setList(page);
                        mDynamicAdapter.notifyDataSetChanged();
                    }
                    // An empty page shows the end-of-list toast; a refresh can still start over.
                    isRefresh = true;
                    if (page == null || page.size() == 0) {//没有数据了
                        ToastUtil.toast("已到底部,没有更多数据啦~");
                    } else {
                        // Only a non-empty page marks success; an empty page leaves isFinish as it
                        // was.
                        isFinish = true;
                    }
                    break;
                case -19:
                case -18:
                case 30:
                case -10:
                    // A failed request is over too, so refresh and load-more can send again.
                    isRefresh = true;
                    isFinish = false;
                    break;
            }
        }
    };
    //热门达人请求Handler
    Handler hotPeopleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Advances on any success reply, empty or not, like the dynamic counter.
                    IndexPage_HotPeople++;
                    List<NearBean> people = (List<NearBean>) msg.obj;
                    if (people != null && people.size() > 0) {
                        // Appends to the static list the adapter shows, so load-more grows it and
                        // only a refresh clears it.
                        hotPeopleList.addAll(people);
                        mHotPeopleAdapter.notifyDataSetChanged();
                    }
                    if (people == null || people.size() == 0) {//没有数据了
                        ToastUtil.toast("已到底部,没有更多数据啦~");
                    }
                    isRefresh = true;
                    // Unlike the dynamic feed, an empty page here still counts as success.
                    isFinish = true;
                    break;
                case -19:
                case -18:
                case 30:
                case -10:
                    isRefresh = true;
                    isFinish = false;
                    break;
            }
        }
    };

    private static AllTypeBean allTypeBean;
    private Handler allTypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Only stored, with no redraw, so the new picture appears the next time the
                    // grid draws position 7.
                    allTypeBean = (AllTypeBean) msg.obj;
                    break;
            }
        }
    };

    /**
     * Show-me reply. The first two entries fill the two preview images, so a list of fewer than
     * two items leaves them as they are.
     */
    private Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) return; // the page was left: its views are unbound
            switch (msg.what) {
                case 10:
                    // Replaces the field with the reply's list, which may be null; onCreateView
                    // reuses it when this instance builds its view again.
                    showMeList = (List<ShowMeBean>) msg.obj;
                    if (showMeList == null || showMeList.size() < 2) break;
                    // The image address is the YXT_SERVICE property joined with the item's pic,
                    // and the same string tags the Picasso request. RGB_565 decodes without alpha,
                    // at two bytes per pixel.
                    Picasso.with(getContext()).load(Global.getProperty("YXT_SERVICE") + showMeList.get(0).pic)
                            .placeholder(R.drawable.icon_loading)
                            .error(R.drawable.icon_load_fail)
                            .config(Bitmap.Config.RGB_565)
                            .tag(Global.getProperty("YXT_SERVICE") + showMeList.get(0).pic)
                            .into(first);
                    Picasso.with(getContext()).load(Global.getProperty("YXT_SERVICE") + showMeList.get(1).pic)
                            .placeholder(R.drawable.icon_loading)
                            .error(R.drawable.icon_load_fail)
                            .config(Bitmap.Config.RGB_565)
                            .tag(Global.getProperty("YXT_SERVICE") + showMeList.get(1).pic)
                            .into(second);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment's returned view is added by
        // the fragment manager.
        mView = inflater.inflate(R.layout.home_layout_scroll, container, false);
        // Must run before any bound field is used below. It fills the fourteen view fields and
        // throws if one of their ids is missing from the layout.
        ButterKnife.bind(this, mView);

        // The adapter is created for each view over the ads this instance already holds, so a
        // rebuilt view shows them at once.
        adAdapter = new AdAdapter(getActivity());//广告适配器
        adAdapter.setList(adlist);//设置数据
        viewPager.setAdapter(adAdapter);
        // CirclePageIndicator needs a pager that already has an adapter, so this comes after
        // setAdapter.
        indicator.setViewPager(viewPager);

        // Tapping the show-me block opens ShowMeActivity with no extras.
        showMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMeActivity.class);
                startActivity(intent);
            }
        });

        // adlist belongs to this instance, so ads are reused only when the same fragment rebuilds
        // its view; otherwise they are requested.
        if (adlist != null && adlist.size() > 0) {//说明不是第一次发送请求
            adlayout.setVisibility(View.VISIBLE);
        } else {//说明第一次发送请求
            getAdPics();
        }

        // types is static, so categories loaded by any earlier view are reused, and getHotTypes
        // runs only when none are held.
        if (types != null && types.size() > 0) {
            typeAdapter = new TypeAdapter(types);
            hotGridView.setAdapter(typeAdapter);
            setFourPic(types);
        } else {
            getHotTypes();
        }

        // Needs at least two items because both previews are filled; with fewer, or none, the
        // stories are requested again.
        if (showMeList != null && showMeList.size() > 1) {
            Picasso.with(getContext()).load(Global.getProperty("YXT_SERVICE") + showMeList.get(0).pic)
                    .placeholder(R.drawable.icon_loading)
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .tag(Global.getProperty("YXT_SERVICE") + showMeList.get(0).pic)
                    .into(first);
            Picasso.with(getContext()).load(Global.getProperty("YXT_SERVICE") + showMeList.get(1).pic)
                    .placeholder(R.drawable.icon_loading)
                    .error(R.drawable.icon_load_fail)
                    .config(Bitmap.Config.RGB_565)
                    .tag(Global.getProperty("YXT_SERVICE") + showMeList.get(1).pic)
                    .into(second);
        } else {
            getShowMe();
        }

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // While a request is in flight the lists are left as they are: its reply is still
                // to come, and the lists are only cleared when a new first page is requested.
                if (isRefresh) {
                    //动态
                    IndexPager_Dynamic = 1;
                    //达人
                    IndexPage_HotPeople = 1;

                    // This call needs mDynamicAdapter, which is assigned later in onCreateView but
                    // before any user gesture.
                    mDynamicAdapter.getList().clear();
                    // The static list is shared with mHotPeopleAdapter, so clearing it empties the
                    // hot-people tab until the new first page arrives.
                    hotPeopleList.clear();
                    // Both tabs reload whatever tab is showing. They share isRefresh, so it
                    // becomes true again as soon as either reply is handled.
                    getDynamic();
                    getHotPeople();
                }
                // isFinish is read right after the requests are sent, so it holds the outcome of
                // the last reply handled so far. Exceptions from finishing are printed and not
                // passed on.
                if (isFinish) {
                    try {
                        mPullRefreshScrollView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mPullRefreshScrollView.refreshFinish(PullToRefreshLayout.FAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Only the tab on show loads its next page. While a request is in flight nothing
                // is sent, and the gesture is still finished below.
                if (FLAG == 0) {
                    if (isRefresh)
                        getDynamic();
                }
                if (FLAG == 1) {
                    if (isRefresh)
                        getHotPeople();
                }
                if (isFinish) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(PullToRefreshLayout.FAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // New adapters for each view; the hot-people adapter is built over the static list, so
        // people loaded by an earlier view are part of it.
        mDynamicAdapter = new IndexDynamicAdapter(getContext());
        mHotPeopleAdapter = new IndexHotPeopleAdapter(hotPeopleList, getContext());
        mListView.setAdapter(mDynamicAdapter);
        FLAG = 0; // a new view shows the dynamic tab, which its layout checks
        mRadioGroup.setOnCheckedChangeListener(this);
        // Asks for a dynamic page when the new adapter holds no items.
        if (mDynamicAdapter.getList() == null || mDynamicAdapter.getList().size() <= 0) {
            getDynamic();
        }
        // The hot-people list is static, so it is requested only when no earlier view filled it.
        if (hotPeopleList == null || hotPeopleList.size() <= 0) {
            getHotPeople();
        }

        //条目点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // FLAG decides which list i indexes into. It must match the adapter set on
                // mListView, which onCreateView and onCheckedChanged keep in step.
                if (FLAG == 0) {//动态界面--->项目详情
                    Intent intent = new Intent(getActivity(), SkillItemDetailActivity.class);
                    // The clicked row's id opens the item detail under the extra SkillId.
                    intent.putExtra("SkillId", mDynamicAdapter.getList().get(i).id);
                    getActivity().startActivity(intent);
                }
                if (FLAG == 1) {//达人界面--->个人详情
                    // Both the person's id and memberid are passed to the user detail page.
                    NearBean bean = hotPeopleList.get(i);
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    intent.putExtra("ID", bean.id);
                    intent.putExtra("memberid", bean.memberid);
                    getActivity().startActivity(intent);
                }
            }
        });

        return mView;
    }

    /**
     * 获取热门达人数据
     */
    private void getHotPeople() {
        // Marks a request as in flight. A reply or a failure in hotPeopleHandler clears it.
        isRefresh = false;
        // Sends the current page number. The counter only moves on a success reply, so after a
        // failure the same page is asked for again. The reply arrives in hotPeopleHandler.
        HotSkillRequest request = new HotSkillRequest(IndexPage_HotPeople, hotPeopleHandler);
        request.doPostWithJson(HotSkillRequest.class.getSimpleName());
    }

    /**
     * 获取所有动态
     */
    private void getDynamic() {
        // Marks a request as in flight. A reply or a failure in dynamicHandler clears it.
        isRefresh = false;
        // As in getHotPeople, a failed page is asked for again, because only dynamicHandler's
        // success case advances the counter.
        GetDynamicRequest request = new GetDynamicRequest(IndexPager_Dynamic, dynamicHandler);
        request.doPostWithJson(GetDynamicRequest.class.getSimpleName());
    }

    /**
     * 获取广告数据
     */
    private void getAdPics() {
        // The reply reaches adHandler: 10 carries the ad list, and -10 hides the banner.
        AdRequest request = new AdRequest(adHandler);
        request.doGet(AdRequest.class.getSimpleName());
    }

    /**
     * 获取热门分类数据
     */
    private void getHotTypes() {
        // The all-category request runs alongside the hot-type request. If the hot types arrive
        // first, TypeAdapter draws position 7 with the loading picture only.
        GetAllTypeRequest allTypeRequest = new GetAllTypeRequest(allTypeHandler);
        allTypeRequest.doGet(GetAllTypeRequest.class.getSimpleName());

        GetHotTypeRequest request = new GetHotTypeRequest(typeHandler);
        request.doPostWithJson(GetHotTypeRequest.class.getSimpleName());
    }

    private void getShowMe() {
        // The reply reaches showHandler, which fills the two previews.
        GetShowMeShowRequest request = new GetShowMeShowRequest(showHandler, 1);
        request.doPostWithJson(GetShowMeShowRequest.class.getSimpleName());
    }

    /**
     * 热点类目适配器
     */
    class TypeAdapter extends BaseAdapter {

        /**
         * The list it was given, which in both constructions is the fragment's static types list
         * itself.
         */
        private List<SkillTypeBean> types;

        public TypeAdapter(List<SkillTypeBean> types) {
            this.types = types;
        }

        @Override
        public int getCount() {
            // Caps the grid at eight cells. With 5 categories the grid shows 5 cells and has no
            // all-categories cell; with 12 it shows 8, the last being the all-categories cell.
            return types.size() < 8 ? types.size() : 8;
        }

        @Override
        public Object getItem(int i) {
            return types.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh cell on each call and ignores the passed view, so the holder and
            // click listener belong to that new cell.
            View cell = LayoutInflater.from(getActivity()).inflate(R.layout.hot_type_layout, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(cell);
            // Position 7 shows the all-categories cell in place of types.get(7), which setFourPic
            // can show as img1 instead.
            if (i == 7) {
                holder.tv_type.setText(R.string.home_all_type);
                AllTypeBean bean = allTypeBean;
                // A null allTypeBean loads a null path, for which Picasso shows the placeholder.
                // NO_CACHE and NO_STORE keep this picture out of the memory cache in both
                // directions.
                Picasso.with(getContext()).load(bean == null ? null : Global.getProperty("YXT_SERVICE") + bean.all_class_pic)
                        .placeholder(R.drawable.icon_loading)
                        .error(R.drawable.icon_load_fail)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_img);
            } else {
                holder.tv_type.setText(types.get(i).classname);
                Picasso.with(getContext()).load(Global.getProperty("YXT_SERVICE") + types.get(i).pic)
                        .placeholder(R.drawable.icon_loading)
                        .error(R.drawable.icon_load_fail)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_img);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HotTypeItemEnterActivity.class);
                    // The all-categories cell passes only a ClassName and no ClassID; the other
                    // cells pass both from their category.
                    if (i == 7) {
                        intent.putExtra("ClassName", getResources().getString(R.string.home_all_type));
                    } else {
                        intent.putExtra("ClassName", types.get(i).classname);
                        intent.putExtra("ClassID", types.get(i).id);
                    }
                    startActivity(intent);
                }
            });
            return cell;
        }

        /**
         * Filled by its ButterKnife binder from one cell's view; getView makes a new holder on
         * every call.
         */
        class MyViewHolder {
            @Bind(R.id.tv_type)
            TextView tv_type;//分类名称
            @Bind(R.id.iv_img)
            CircleImageView iv_img;//分类图标

            public MyViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button. FLAG and the list's adapter are switched
        // together, and a tab's first page is requested only if its list is empty.
        switch (i) {
            case R.id.hot_dynamic:
                FLAG = 0;
                if (mDynamicAdapter.getList() == null || mDynamicAdapter.getList().size() <= 0) {
                    getDynamic();
                }
                mListView.setAdapter(mDynamicAdapter);
                mDynamicAdapter.notifyDataSetChanged();
                break;
            case R.id.hot_like:
                FLAG = 1;
                if (hotPeopleList == null || hotPeopleList.size() <= 0) {
                    getHotPeople();
                }
                mListView.setAdapter(mHotPeopleAdapter);
                mHotPeopleAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 设置分类界面的4张图片
     */
    private void setFourPic(final List<SkillTypeBean> types) {
        if (types.size() < 11) return;
        // Universal Image Loader draws each image with mOption: loading, failure and empty-address
        // pictures, plus a disk cache.
        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + types.get(7).pic,
                img1, mOption);

        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + types.get(8).pic,
                img2, mOption);

        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + types.get(9).pic,
                img3, mOption);

        ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + types.get(10).pic,
                img4, mOption);

        // Each listener keeps the list passed in and reads it when tapped, opening the category
        // screen with that entry's name and id.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotTypeItemEnterActivity.class);
                intent.putExtra("ClassName", types.get(7).classname);
                intent.putExtra("ClassID", types.get(7).id);
                startActivity(intent);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotTypeItemEnterActivity.class);
                intent.putExtra("ClassName", types.get(8).classname);
                intent.putExtra("ClassID", types.get(8).id);
                startActivity(intent);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotTypeItemEnterActivity.class);
                intent.putExtra("ClassName", types.get(9).classname);
                intent.putExtra("ClassID", types.get(9).id);
                startActivity(intent);
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotTypeItemEnterActivity.class);
                intent.putExtra("ClassName", types.get(10).classname);
                intent.putExtra("ClassID", types.get(10).id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner loop before the views are cleared, so a pending tick cannot touch a
        // null viewPager. Other handlers are not cleared; a late reply of the ads, categories or
        // stories finds no view and is dropped.
        countHandler.removeMessages(0);
        // super.onDestroyView runs before unbind; after unbind the bound fields stay null until
        // the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
