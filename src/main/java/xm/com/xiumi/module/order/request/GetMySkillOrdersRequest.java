/*
 * Loads one page of orders placed on a skill member's skills and delivers them to a Handler. The
 * constructor keeps the member ID, limit and page, and buildParams posts them as JSON. onReceive
 * reports success as what 10 with a List<MySkillOrderBean> in obj and the server's total in arg1,
 * and failure as what -10 with text and arg1 0.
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
import xm.com.xiumi.module.order.bean.MySkillOrderBean;

public class GetMySkillOrdersRequest extends AbsJsonObjectRequest {

    private int limit ;

    private int page ;

    private String skillmemberid;


    public GetMySkillOrdersRequest(Handler handler,String skillmemberid , int limit , int page ) {
        super("?n=api&a=member_skill_order&c=member_skill_order");
        this.mhandler = handler;
        this.skillmemberid = skillmemberid;
        this.page = page;
        this.limit = limit;
    }



    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("skillmemberid", skillmemberid);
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
            int result = jsonObject.getInt("Result");
            String msgStr = jsonObject.getString("Msg");
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            // Reading every key up front means a reply without Data or TotalCount fails as a
            // whole, even when Result is 0, and posts the generic failure text.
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
                    // fastjson parses the array string into typed beans; e.g. limit 10 on page 2
                    // of 25 orders might return 10 items, giving obj 10 beans and arg1 25.
                    msg.obj = JSON.parseObject(jsonArray.toString(),
                            new TypeReference<List<MySkillOrderBean>>(){});
                    msg.arg1 = totalCount;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            // Result values other than 0 or 1 reach neither case and post nothing; only a JSON
            // error lands here.
            msg.what = -10;
            msg.obj = "获取信息失败";
            msg.arg1 = 0;
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }

    }

}
