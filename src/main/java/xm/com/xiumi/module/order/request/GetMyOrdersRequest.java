/*
 * Fetches one page of a member's request orders and hands the parsed list to a Handler. The
 * constructor stores the member ID, page size and page number, and buildParams sends them as JSON.
 * onReceive turns the reply into a Message: what 10 with a List<MyOrderBean> and the total count
 * in arg1, or what -10 with an error text and arg1 0.
 */
package xm.com.xiumi.module.order.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.order.bean.MyOrderBean;

public class GetMyOrdersRequest extends AbsJsonObjectRequest {

    private int limit ;

    private int page ;

    private String requestmemberid;


    public GetMyOrdersRequest(Handler handler,String requestmemberid , int limit , int page ) {
        super("?n=api&a=member_request_order&c=member_request_order");
        this.mhandler = handler;
        this.requestmemberid = requestmemberid;
        this.limit = limit;
        this.page = page;
    }



    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("requestmemberid", requestmemberid);
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


    @Override
    public void onReceive(JSONObject jsonObject) {
        Message msg = new Message();
        try {
            // All four keys are read before the switch, so even a Result 0 reply lacking Data or
            // TotalCount ends in the catch block with the generic text rather than the server's
            // Msg.
            int result = jsonObject.getInt("Result");
            String msgStr = jsonObject.getString("Msg");
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            int totalCount = jsonObject.getInt("TotalCount");
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = msgStr;
                    msg.arg1 = 0;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    msg.what = 10;
                    // Data is re-serialized and parsed by fastjson with a TypeReference to keep
                    // the element type; Result 1 with 10 Data items and TotalCount 37 gives obj as
                    // 10 beans and arg1 37.
                    msg.obj = JSON.parseObject(jsonArray.toString(),
                            new TypeReference<List<MyOrderBean>>(){});
                    msg.arg1 = totalCount;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "获取信息失败";
            msg.arg1 = 0;
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }

    }

}
