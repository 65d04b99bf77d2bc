/*
 * Submits a member's real name, ID number and ID picture string as a JSON request to a fixed
 * member-auth query, then passes the result to a Handler. The constructor stores the three values
 * and the handler. buildParams turns the values into the request body. onReceive turns the
 * server's Result into message code 10 on success, or -10 with a text on failure.
 */
package xm.com.xiumi.module.authen.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class AuthenRequest extends AbsJsonObjectRequest {

    private String trueName;
    private String idNum;
    private String idPics;

    public AuthenRequest(String trueName, String idNum, String idPics, Handler handler) {
        super("?n=api&a=member&c=member&m=auth");
        this.trueName = trueName;
        this.idNum = idNum;
        this.idPics = idPics;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("truename", trueName);
            params.put("identity", idNum);
            params.put("authpics", idPics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        try {
            // Msg is read before Result, so a response without Msg goes to the catch branch even
            // when Result is 1.
            String msgStr =  response.getString("Msg");

            // Result values other than 0 and 1 send no message at all, so the handler never hears
            // back.
            switch (response.getInt("Result")) {
                case 0:// 失败
                    msg.what = -10;

                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
                case 1: // 成功
                    msg.what = 10;
                    mhandler.sendMessage(msg);

            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "提交失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
