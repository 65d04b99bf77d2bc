/*
 * Lets the user pick a region by drilling down a server-supplied list: the top level is fetched
 * first, each tapped row fetches its children into the same list, and picking the last level
 * uploads the chosen IDs as a profile update. Network replies arrive as Handler messages, with
 * what 10 for success and -10 for failure. cityHandler refreshes the list, while modityHandler
 * applies a successful upload to the cached account, saves it and closes the screen. The picked
 * names build up in one dash-joined string, which is shown above the list and later split back
 * into province, city and area names.
 */
package xm.com.xiumi.module.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.adapter.CityAdapter;
import xm.com.xiumi.module.personal.bean.City;
import xm.com.xiumi.module.personal.request.GetCityListRequest;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.util.StringUtils;

public class AreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private AccountModule accountModule = AccountModule.getModule();
    private List<City> areas;

    private CityAdapter areaAdapter;
    /**
     * Dash-joined names of the rows picked, one per level, e.g. "P", then "P-C", then "P-C-A";
     * modityHandler splits it back on "-".
     */
    private String currentAreaStr = "";

    /**
     * IDs of the chosen levels. onItemClick matches a tapped row's parentid against them to tell
     * its level, and buildParams sends them.
     */
    private String provinceID;
    private String cityID;
    private String areaID;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.area_layout)
    LinearLayout areaLayout;
    @Bind(R.id.area_name)
    TextView areaName;
    @Bind(R.id.area_list)
    ListView areaListView;


    /**
     * Receives GetCityListRequest results: on 10 msg.obj is the child list, on -10 it is an error
     * text. The loading dialog is dismissed first either way.
     */
    private Handler cityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            switch (msg.what) {
                case 10:
                    // Replaces the contents in place instead of assigning a new list, because the
                    // adapter was handed this same list object in onCreate.
                    areas.clear();
                    areas.addAll((List<City>) msg.obj);
                    areaAdapter.notifyDataSetChanged();
                    // No deeper level left, so the selection is final
                    if (areas.isEmpty()) {
                        complete();
                    }
                    break;
                case -10:
                    Toast.makeText(AreaActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private Handler modityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    final Account oldAccount = accountModule.getAccount();
                    if (currentAreaStr != null) {
                        // Without a dash only a province was picked. With one, parts 0 and 1 are
                        // province and city, and a third part, if present, is the area.
                        if (currentAreaStr.contains("-")) {
                            String[] area = currentAreaStr.split("-");
                            oldAccount.provincename = area[0];
                            oldAccount.cityname = area[1];
                            if (area.length > 2) {
                                oldAccount.areaname = area[2];
                            }
                        } else {
                            oldAccount.provincename = currentAreaStr;
                        }
                    }
                    // The reply carries no account data, so the cached account is edited locally
                    // from the picked names and then stored.
                    PrefModule.getModule().setAccountInfo(oldAccount);
                    updateIMPersoninfo();
                    finish();
                    break;

                case -10:
                    Toast.makeText(AreaActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_list_layout);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        initProgressDialog("正在加载...");
        setTitle("选择城市");
        areas = new ArrayList<City>();
        areaAdapter = new CityAdapter(this);
        areaAdapter.setmList(areas);
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(this);
        // getAreaList sends an empty id as "0", which fetches the top-level provinces.
        getAreaList("");
    }

    private void getAreaList(String id) {
        GetCityListRequest request = new GetCityListRequest(cityHandler, StringUtils.isEmpty(id) ? "0" : id);

        request.doPostWithJson(GetCityListRequest.class.getSimpleName());
        mProgressDialog.show();
    }

    /**
     * Uploads whichever of the three IDs are set. It runs either when a third-level row is tapped
     * or when a fetch returns no children, so areaID or cityID may still be unset.
     */
    private void complete() {

        UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());

        request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());
    }

    private void updateIMPersoninfo() {
        JpushModule.getModule().updateNickName(accountModule.getUserName());
    }

    /**
     * Keys whose values StringUtils.isNotEmpty rejects are left out, so stopping at a level with
     * no children sends only the levels actually picked, e.g. just provinceid and cityid.
     */
    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("provinceid", provinceID);
        pMap.put("cityid", cityID);
        pMap.put("areaid", areaID);

        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        String key;
        try {
            while (itKeys.hasNext()) {
                key = itKeys.next();
                if (StringUtils.isNotEmpty(pMap.get(key))) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A row id of -1 has no backing City and is ignored.
        if (id == -1)
            return;
        City item = areas.get((int) id);

        if (areaLayout.getVisibility() == View.GONE) {
            areaLayout.setVisibility(View.VISIBLE);
        }
        // A row of a level picked before (its fetch or the upload failed) replaces that pick and
        // those after it: "P1" then "P2", "P-C1" then "P-C2".
        String[] picked = currentAreaStr.split("-");
        if ("0".equals(item.parentid)) {
            currentAreaStr = "";
        } else if (picked.length > 1 && StringUtils.isNotEmpty(provinceID) && provinceID.equals(item.parentid)) {
            currentAreaStr = picked[0];
        } else if (picked.length > 2 && StringUtils.isNotEmpty(cityID) && cityID.equals(item.parentid)) {
            currentAreaStr = picked[0] + "-" + picked[1];
        }
        // The first pick starts the string, and later picks append with a dash: "P" then "P-C".
        if (StringUtils.isEmpty(currentAreaStr)) {
            currentAreaStr += item.areaname;
        } else {
            currentAreaStr += "-" + item.areaname;
        }
        areaName.setText(currentAreaStr);

        // Drill down province -> city -> area, uploading once the area is picked
        if ("0".equals(item.parentid)) {
            provinceID = item.id;
            getAreaList(provinceID);
        } else if (StringUtils.isNotEmpty(provinceID) && provinceID.equals(item.parentid)) {
            cityID = item.id;
            getAreaList(cityID);
        } else if (StringUtils.isNotEmpty(cityID) && cityID.equals(item.parentid)) {
            areaID = item.id;

            complete();
        }
    }
}
