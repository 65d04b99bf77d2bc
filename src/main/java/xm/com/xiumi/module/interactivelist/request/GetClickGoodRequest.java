/*
 * Requests one page of member_skill_pin entries for a skill and hands them to a Handler.
 * buildParams sends skillid, a fixed page size of 10, the page number and a status value;
 * onReceive parses the Data array into ClickGoodBean objects and posts message what 10 with
 * TotalCount in arg1 and the list in obj. TotalCount is also stored in the static count, which
 * every instance shares, so the latest response overwrites it.
 */
package xm.com.xiumi.module.interactivelist.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.interactivelist.bean.ClickGoodBean;

public class GetClickGoodRequest extends AbsJsonObjectRequest {
    private String skillid;
    private String status;
    /**
     * Sent unchanged as the page parameter.
     */
    int Index;
    public static int count;
    public GetClickGoodRequest(Handler mhandler, String skillid, int Index, String status) {
        super("?n=api&a=member_skill_pin&c=member_skill_pin&m=index");
        // mhandler is declared in AbsJsonObjectRequest; onReceive posts to it.
        this.mhandler = mhandler;
        this.Index = Index;
        this.skillid = skillid;
        this.status = status;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("skillid", skillid);
            params.put("limit", 10);
            params.put("page", Index);
            params.put("status", status);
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
            // count changes before the Data array is parsed, so a response whose list fails to
            // parse still updates count though no message is sent.
            count = response.getInt("TotalCount");
            List<ClickGoodBean> clickGoodList = JSON.parseObject(jsonArray.toString(), new TypeReference<List<ClickGoodBean>>() {
            });
            msg.what = 10;
            msg.arg1 = count;
            msg.obj = clickGoodList;
            mhandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
