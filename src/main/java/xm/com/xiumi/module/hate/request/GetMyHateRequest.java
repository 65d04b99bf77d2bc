/*
 * Requests one page of list entries and hands them to the caller's Handler as a List of Hate
 * beans. The message always has code 10, with the server's total count in arg1 and the list in
 * obj. A malformed response still yields code 10, with a count of 0 and an empty list.
 */
package xm.com.xiumi.module.hate.request;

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
import xm.com.xiumi.module.hate.bean.Hate;

public class GetMyHateRequest extends AbsJsonObjectRequest {
    private int pageSize;
    private int startIndex;

    public GetMyHateRequest(Handler mhandler, int pageSize,
                            int startIndex) {
        super("?n=api&a=member_black&c=member_black");
        this.pageSize = pageSize;
        this.startIndex = startIndex;
        this.mhandler = mhandler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject json = new JSONObject();
        try {
            // pageSize is sent as "limit" and startIndex as "page", so the page number is whatever
            // the caller counts from.
            json.put("limit", pageSize);
            json.put("page", startIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onReceive(JSONObject result) {
        Message msg = new Message();
        int totalCount = 0;
        List<Hate> list = new ArrayList<Hate>();
        try {
            // If "TotalCount" parses but "Data" is missing, the catch resets the count to 0. The
            // receiver then never sees a count without a matching list.
            totalCount = result.getInt("TotalCount");
            JSONArray array = result.getJSONArray("Data");
            // The Data array is turned back into text so fastjson can map each element onto Hate
            // by field name. The anonymous TypeReference keeps the element type List<Hate>.
            list = JSON.parseObject(array.toString(), new TypeReference<List<Hate>>() {
            });
        } catch (JSONException e) {
            totalCount = 0;
            e.printStackTrace();
        }

        msg.what = 10;
        msg.arg1 = totalCount;
        msg.obj = list;
        mhandler.sendMessage(msg);
    }
}
