/*
 * Sends the online flag to the set_online member endpoint and turns the reply into a Handler
 * message: what 10 when Result is 1, what -10 with the server's Msg when Result is 0, and what -10
 * with a fixed text when the reply cannot be read.
 */
package xm.com.xiumi.module.setting.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class ChangeOnLineStatusRequest extends AbsJsonObjectRequest {

    //  是否在线的标志位
    private String onLine;

    public ChangeOnLineStatusRequest(String onLine, Handler handler) {
        super("?n=api&a=member&c=member&m=set_online");
        this.onLine = onLine;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("online", this.onLine);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onReceive(JSONObject jsonObject) {
        Message msg = new Message();
        try {
            // Msg is read before Result, so a reply without Msg goes to the catch and is reported
            // as a failure even when Result is 1.
            String msgString = jsonObject.getString("Msg");
            int r = jsonObject.getInt("Result");
            // A Result other than 1 or 0 sends no message at all.
            switch (r) {
                case 1:
                    msg.what = 10;
                    mhandler.sendMessage(msg);
                    break;
                case 0:
                    msg.what = -10;
                    msg.obj = msgString;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "注销失败，请稍后再试";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
