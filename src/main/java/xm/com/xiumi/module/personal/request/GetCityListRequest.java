/*
 * Asks the server for the areas under a given parent id and hands them to a Handler as a list of
 * City. The request body holds only parentid. onReceive turns the Result code into message what 10
 * with the parsed list, or -10 with an error text.
 */
package xm.com.xiumi.module.personal.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.personal.bean.City;

/**
 * 获取城市列表
 */

public class GetCityListRequest extends AbsJsonObjectRequest {

    private String parentid;


    /**
     * mhandler is inherited from AbsJsonObjectRequest and receives every result message.
     */
    public GetCityListRequest(Handler mHandler, String parentid) {
        super("?n=api&a=area&c=area");
        this.parentid = parentid;
        this.mhandler = mHandler;
    }

    //个人资料更新 城市选择时用（根据上一级ID获取下一级数据）
    /*
   input
   {
   "parentid":"1"
   }
   */
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("parentid", parentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        try {
            // Result, Msg and Data are all read before the switch, so if any of them is missing or
            // Data is not an array, the catch block sends the load-failed message, even when
            // Result is 0.
            int result = response.getInt("Result");
            String msgStr = response.getString("Msg");
            JSONArray data = response.getJSONArray("Data");
            // A Result other than 0 or 1 sends no message at all.
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    // fastjson binds each element of Data to City by field name.
                    List<City> list = JSON.parseObject(data.toString(), new TypeReference<List<City>>() {
                    });
                    msg.what = 10;
                    msg.obj = list;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "数据加载失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
