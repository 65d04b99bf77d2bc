/*
 * Asks the favourite endpoint for the members who saved a skill, ten per page, and passes them to
 * a Handler. onReceive turns the Data array into CollectBean objects and posts message what 10
 * with TotalCount as an int in arg1 and the list in obj. TotalCount is also kept as text in the
 * static count, shared by every instance.
 */
package xm.com.xiumi.module.interactivelist.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.interactivelist.bean.CollectBean;

public class GetCollectRequest extends AbsJsonObjectRequest {
    private String skillid;
    int startIndex;
    /**
     * Holds TotalCount as a string, written only after the message has been queued.
     */
    public static String count;

    public GetCollectRequest(Handler mhandler, String skillid, int startIndex) {
        super("?n=api&a=favorite&c=favorite_skill&m=getmembers");
        this.mhandler = mhandler;
        this.skillid = skillid;
        this.startIndex = startIndex;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("skillid", skillid);
            params.put("limit", 10);
            // startIndex is sent as the page number, with limit fixed at 10.
            params.put("page", startIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        try {
            JSONArray jsonArray = response.getJSONArray("Data");
            // The whole response is logged at error level on every call.
            Log.e("@@@",response.toString());
            List<CollectBean> collectList = JSON.parseObject(jsonArray.toString(), new TypeReference<List<CollectBean>>() {
            });
            msg.what = 10;
            // getInt throws if TotalCount is missing or not numeric, and then no message is sent.
            msg.arg1 = response.getInt("TotalCount");
            msg.obj = collectList;
            mhandler.sendMessage(msg);
            // Because this runs after sendMessage, count is left unchanged when any earlier step
            // throws.
            count = response.getString("TotalCount");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("*&*&*&*&",e.toString());
        }
    }
}
