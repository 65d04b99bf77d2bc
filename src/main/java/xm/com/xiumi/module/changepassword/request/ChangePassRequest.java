/*
 * Sends a JSON body built by the caller to the member resetpsd endpoint and reports the outcome to
 * the caller's handler as a Message. Result 1 posts what=10. Result 0 posts what=-10 with the
 * server's Msg text. A missing or mistyped Result or Msg field posts what=-10 with a parse-error
 * text.
 */
package xm.com.xiumi.module.changepassword.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 修改密码接口
 */
public class ChangePassRequest extends AbsJsonObjectRequest {
    private JSONObject params;

    public ChangePassRequest(JSONObject params, Handler mHandler) {
        super("?n=api&a=member&c=member&m=resetpsd");
        this.params = params;
        this.mhandler = mHandler;
    }

    @Override
    public JSONObject buildParams() {
        return this.params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        try {
            int result = response.getInt("Result");
            String msgStr = response.getString("Msg");
            // A Result other than 0 or 1 posts no message, so the handler gets no reply for it.
            if (result == 0) {
                msg.what = -10;
                msg.obj = msgStr;
                mhandler.sendMessage(msg);
            } else if (result == 1) {
                msg.what = 10;
                mhandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "数据解析错误";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
