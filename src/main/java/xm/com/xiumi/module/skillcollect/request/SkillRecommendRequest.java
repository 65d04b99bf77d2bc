/*
 * Sends one skill's isrecommand value to the server, where the adapter passes "1" to set it and
 * "0" to clear it. The reply goes to the handler given at construction. Result 0 sends what -10
 * with the server's Msg, and Result 1 sends what 10. A Result or Msg field that is absent or of
 * the wrong type sends -10 with a fixed failure text.
 */
package xm.com.xiumi.module.skillcollect.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class SkillRecommendRequest extends AbsJsonObjectRequest {

    private String skillid;
    private String value;

    public SkillRecommendRequest(String skillid, Handler mhandler, String value) {
        super("?n=api&a=favorite&c=favorite_skill&m=setisrecommand");
        this.skillid = skillid;
        this.mhandler = mhandler;
        this.value = value;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("skillid", skillid);
            // The value is sent as a string, exactly as the caller passed it.
            params.put("isrecommand", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        try {
            int result = response.getInt("Result");
            String msgStr = response.getString("Msg");
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    msg.what = 10;
                    // obj carries the int 0x1111 boxed as an Integer. A Result other than 0 or 1
                    // posts nothing, so the caller gets no reply message.
                    msg.obj = 0x1111;
                    mhandler.sendMessage(msg);
                default:
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "推荐失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

}
