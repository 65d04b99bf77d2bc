/*
 * Fetches one page of favourites from the favorite endpoint and passes them to the list fragment's
 * handler. buildParams sends pageSize as limit and startIndex as page. onReceive reads TotalCount
 * and converts the Data array into Favourite objects through fastjson. When onReceive runs, it
 * posts what=10 with the total in arg1 and the list in obj, even when a field is missing.
 */
package xm.com.xiumi.module.favourite.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.favourite.bean.Favourite;

/**
 * 获取我的收藏的请求类
 */
public class GetMyFavRequest extends AbsJsonObjectRequest {

    private int pageSize;
    private int startIndex;
    public GetMyFavRequest(Handler mhandler, int pageSize, int startIndex) {
        super("?n=api&a=favorite&c=favorite");
        this.pageSize = pageSize;
        this.startIndex = startIndex;
        this.mhandler = mhandler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("limit",this.pageSize);
            // startIndex is sent unchanged as page, so whether it counts pages or items depends
            // entirely on the caller.
            params.put("page",this.startIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        int totalCount = 0;
        List<Favourite> list = new ArrayList<>();
        try {
            totalCount = response.getInt("TotalCount");
            JSONArray data = response.getJSONArray("Data");
            list = JSON.parseObject(data.toString(), new TypeReference<List<Favourite>>(){});
        } catch (JSONException e) {
            totalCount = 0;
            e.printStackTrace();
        }
        msg.what = 10;
        msg.arg1 = totalCount;
        msg.obj = list;
        this.mhandler.sendMessage(msg);
    }
}
