/*
 * Request for the user's fans or follows list, depending on type, sent to the favorite API
 * endpoint with paging parameters. buildParams turns the constructor arguments into the JSON body.
 * onReceive turns the reply into a total count plus a list of Favourite and posts them to the
 * handler passed in, which must not be null.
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
 * 获取我的粉丝、关注
 *
 */
public class GetMyFansRequest extends AbsJsonObjectRequest {

    /**
     * Sent as "limit", the number of items per page.
     */
    private int pageSize;
    /**
     * Sent as "page", so it is a page number rather than an item offset.
     */
    private int startIndex;
    private String type;

    public GetMyFansRequest(Handler handler, int pageSize, int startIndex, String type) {
        super("?n=api&a=favorite&c=favorite");
        this.pageSize = pageSize;
        this.startIndex = startIndex;
        this.type = type;
        mhandler = handler;
    }


    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("limit", pageSize);
            object.put("page", startIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onReceive(JSONObject response) {
        // The message is sent whatever the outcome, so the handler always receives what=10,
        // possibly with a count of 0 and an empty list.
        Message msg = new Message();
        int totalCount = 0;
        List<Favourite> list = new ArrayList<>();
        try {
            // TotalCount is read before Data; if Data is missing afterwards, the catch resets the
            // count to 0 so the count and the empty list agree.
            totalCount = response.getInt("TotalCount");
            JSONArray array = response.getJSONArray("Data");
            list = JSON.parseObject(array.toString(), new TypeReference<List<Favourite>>() {
            });
        } catch (JSONException e) {
            totalCount = 0;
            e.printStackTrace();
        }
        msg.what = 10;
        msg.arg1 = totalCount;
        msg.obj = list;
        // arg1 carries the total count and obj carries the List<Favourite>.
        mhandler.sendMessage(msg);
    }
}
