/*
 * Shows a paged list of NearBean entries for one skill type, fetched through GetAllSkillRequest
 * together with the current search filters; replies go to the base class's mhandler. Tapping a row
 * opens UserDetailActivity for that member and records the row index. On the next resume, the
 * static isOpened and isFav flags patch that row's fav field and refresh the adapter. The static
 * FOURCE_REFREASH flag makes the next created view reload from page 1, after which the flag clears
 * itself.
 */
package xm.com.xiumi.module.near;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.module.near.adapter.NearAdapter;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.near.request.GetAllSkillRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

/**
 * Desc：附近
 */
public class NearListFragment extends AbsListFragment<NearBean> {
    /**
     * Static, so it is shared by every instance: when it is true, the next onCreateView of any
     * instance reloads page 1 and resets it to false.
     */
    public static boolean FOURCE_REFREASH = false;
    public static final String ARGUMENT_NAME = "argument";

    /**
     * Set elsewhere before returning from the detail screen; onResume applies isFav to the row at
     * currentPage only while this is true, in the instance whose row was clicked.
     */
    public static boolean isOpened = false;
    public static boolean isFav = false;
    /**
     * Row index of this instance's last clicked item, used in its next onResume to update that
     * row's fav flag; -1 when no row of this instance was clicked since its last resume.
     */
    private int currentPage = -1;
    /**
     * Skill type sent with every request. It is read from the ARGUMENT_NAME argument in
     * onCreateView and is "" when that argument is absent.
     */
    private String type = "";

    /**
     * Search filters kept between calls. sendRequest passes all five with every page, so later
     * pages keep the filters set by searchRequest. All five are empty strings until that first
     * call.
     */
    private String search_sex = "";
    private String search_distance = "";
    private String search_age = "";
    private String search_price = "";
    private String search_keyWorld = "";

    /**
     * Stores the skill type in the arguments bundle; onCreateView reads it back from there.
     */
    public static NearListFragment newInstance(String skillType){
        NearListFragment nearListFragment = new NearListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_NAME, skillType);
        nearListFragment.setArguments(bundle);
        return nearListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so an instance needs arguments set, as
        // newInstance does.
        type = getArguments().getString(ARGUMENT_NAME, "");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(FOURCE_REFREASH) {
            listView.showLoading();
            pageIndex = 1;
            sendRequest(pageIndex);
            // Flipping true to false makes the forced reload one-shot.
            FOURCE_REFREASH = !FOURCE_REFREASH;
        }
        return view;
    }

    @Override
    public void sendRequest(int pageIndex) {
        GetAllSkillRequest request = new GetAllSkillRequest(type, pageIndex, mhandler,
                search_sex, search_distance, search_age, search_price, search_keyWorld);
        // 请求数据
        request.doPostWithJson(GetAllSkillRequest.class.getSimpleName());
    }

    /**
     * Replaces all five filters, resets paging to 1 and shows the refreshing state, so the list
     * restarts from its first page under the new filters.
     */
    public void searchRequest(String sex, String distance, String age, String price,String keyWorld){
        search_sex = sex;
        search_distance = distance;
        search_age = age;
        search_price = price;
        search_keyWorld = keyWorld;

        pageIndex = 1;
        listView.showRefreshing();
        sendRequest(pageIndex);
    }

    /**
     * Only stores the keyword; nothing is sent, so it applies from the next sendRequest call.
     */
    public void searchByKey(String keyWorld){
        search_keyWorld = keyWorld;
    }


    @Override
    public AbsAdapter<NearBean> getAdapter() {
        return new NearAdapter(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the index into list; currentPage stores the
        // same value for onResume to use on adapter.getList().
        NearBean bean = list.get((int) id);
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        currentPage = (int) id;
        intent.putExtra("memberid", bean.memberid);
        intent.putExtra("Mobile", bean.mobile);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: tapping row 3 sets currentPage to 3; if isOpened and isFav are both true on
        // return, row 3's fav becomes "1", isOpened is cleared and the list redraws. While
        // isOpened is false, nothing changes.
        if(isOpened && currentPage >= 0){
            if(isFav){
                adapter.getList().get(currentPage).fav = "1";
            }else{
                adapter.getList().get(currentPage).fav = null;
            }
            isOpened = false;
            adapter.notifyDataSetChanged();
        }
        // Cleared on every resume, so a later resume with no new tap leaves every row alone.
        currentPage = -1;
    }
}
