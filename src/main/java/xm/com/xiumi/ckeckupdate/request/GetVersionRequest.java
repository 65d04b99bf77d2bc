/*
 * Fetches the app's version info and passes the first parsed UpdateInfo to the caller's Handler.
 * The base class builds the tokened URL and sends the request. onReceive turns the Data array into
 * a list and reports the result in one message.
 */
package xm.com.xiumi.ckeckupdate.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.ckeckupdate.bean.UpdateInfo;
import xm.com.xiumi.global.Constance;
import xm.com.xiumi.http.AbsJsonObjectRequest;

public class GetVersionRequest extends AbsJsonObjectRequest{

    public GetVersionRequest(Handler mhandler) {
        super("?n=api&a=system&c=verupdate");
        this.mhandler = mhandler;
    }
    @Override
    public JSONObject buildParams() {
        // Sends no parameters, so on POST the base class sends a null body.
        return null;
    }

    @Override
    public void onReceive(JSONObject jsonObj) {
        Message msg = new Message();
        List<UpdateInfo> list = new ArrayList<>();
        try{
            JSONArray data = jsonObj.getJSONArray(Constance.Http_Json_Data);
            list = JSON.parseObject(data.toString(), new TypeReference<List<UpdateInfo>>(){});
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A failed parse leaves the list empty, so the caller receives null.
        UpdateInfo info = list.isEmpty() ? null : list.get(0);
        msg.obj = info;
        // 10 means an UpdateInfo is attached; -10 means no entry was found or parsing failed.
        msg.what = info == null ? -10 : 10;
        mhandler.sendMessage(msg);
    }
}
