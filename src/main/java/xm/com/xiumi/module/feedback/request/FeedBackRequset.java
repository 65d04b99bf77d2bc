/*
 * Submits feedback to the bug-message add endpoint. The caller supplies the complete JSON body,
 * which buildParams returns unchanged. On a successful reply, onReceive parses the Data array into
 * ShowMeBean items and posts them to the handler.
 */
package xm.com.xiumi.module.feedback.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.ShowMeBean;

/**
 * 意见反馈
 *
 */
public class FeedBackRequset extends AbsJsonObjectRequest {

    private JSONObject params;

    /**
     * params is kept by reference, so changes the caller makes before sending show up in the body.
     */
    public FeedBackRequset(JSONObject params,Handler handler) {
        super("?n=api&a=system_bug_message&c=system_bug_message&m=add");
        mhandler = handler;
        this.params = params;
    }


    @Override
    public JSONObject buildParams() {
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        JSONArray picturelist = null;
        try {
            // Any failure, such as a missing Data key or a parse error, jumps to the catch, and no
            // message is sent, so the handler gets no notice of failure.
            picturelist = response.getJSONArray("Data");
            List<ShowMeBean> list = JSON.parseObject(picturelist.toString(), new TypeReference<List<ShowMeBean>>() {
            });
            // what=10 with obj holding the List<ShowMeBean>.
            msg.what = 10;
            msg.obj = list;
            mhandler.sendMessage(msg);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
