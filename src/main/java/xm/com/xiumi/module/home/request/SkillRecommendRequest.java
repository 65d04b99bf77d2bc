/*
 * Fetches one page of hot skills and posts the result to a Handler. buildParams sends a fixed page
 * size of 10 with the page number given at construction, and onReceive parses the Data array into
 * SkillHotBean objects plus TotalCount. The reply is a message with what 10, the list in obj and
 * the total in arg1. If any step of parsing throws, the message still goes out with an empty list
 * and a total of 0.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.SkillHotBean;

public class SkillRecommendRequest extends AbsJsonObjectRequest{
    /**
     * Sent as the "page" value, so it counts pages of 10 rather than items.
     */
    private int startIndex;

    public SkillRecommendRequest(int startIndex, Handler handler){
        super("?n=api&a=member_skill&c=member_skill&m=hotskill");
        // Inherited field that onReceive posts to, so it must be set here.
        this.mhandler = handler;
        this.startIndex = startIndex;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("limit",10);//每页几条数据
            param.put("page",startIndex);//当前页码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        List<SkillHotBean>  hotSkillList = new ArrayList<>();
        int total;
        try {
            JSONArray obj = response.getJSONArray("Data");
            total =response.getInt("TotalCount");
            Log.e("&&&",obj.toString());
            // The anonymous TypeReference subclass keeps the generic List<SkillHotBean> type at
            // runtime so fastjson builds beans rather than plain maps.
            hotSkillList= JSON.parseObject(obj.toString(), new TypeReference<List<SkillHotBean>>() {});
        } catch (Exception e) {
            total = 0;
            e.printStackTrace();
        }
        // 10 is the code receivers check, as InteractiveListActivity.countHandler does.
        msg.what = 10;
        msg.obj= hotSkillList;
        msg.arg1 = total;
        // Posted on success and failure alike, so each received response produces one message.
        mhandler.sendMessage(msg);
    }
}
