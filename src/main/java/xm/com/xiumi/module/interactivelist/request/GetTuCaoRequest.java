/*
 * Fetches one page of member_skill_pin entries for a skill, using the same endpoint and parameters
 * as GetClickGoodRequest but parsing into TuCaoBean. buildParams sends skillid, limit 10, page and
 * status; onReceive posts message what 10 with TotalCount in arg1 and the list in obj. The static
 * count keeps the most recent TotalCount for all instances of this class.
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
import xm.com.xiumi.module.interactivelist.bean.TuCaoBean;

public class GetTuCaoRequest extends AbsJsonObjectRequest {
    private String skillid;
    private String status;
    int Index;
    public static int count;
    public GetTuCaoRequest(Handler mhandler, String skillid, int Index, String status) {
        super("?n=api&a=member_skill_pin&c=member_skill_pin&m=index");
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
            // Set before parsing, so count moves even when parsing of Data fails and no message
            // follows.
            count = response.getInt("TotalCount");
            List<TuCaoBean> tuCaoList = JSON.parseObject(jsonArray.toString(), new TypeReference<List<TuCaoBean>>() {
            });
            msg.what = 10;
            msg.arg1 = count;
            msg.obj = tuCaoList;
            mhandler.sendMessage(msg);
        } catch (Exception e) {
            // Failures are only printed; the handler receives nothing.
            e.printStackTrace();
        }
    }
}
