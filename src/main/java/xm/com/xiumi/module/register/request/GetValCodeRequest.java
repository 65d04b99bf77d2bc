/*
 * Sends one mobile number to the SMS send endpoint and reports the JSON reply to the caller's
 * Handler as a Message. A Result of 1 gives what 10 and a Result of 0 gives what -10, each with
 * the server's Msg text as obj. A reply that lacks these fields gives what -10 with a fixed
 * failure text.
 */
package xm.com.xiumi.module.register.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 获取验证码接口
 */
public class GetValCodeRequest extends AbsJsonObjectRequest{

    private  String  mobile;

    public GetValCodeRequest (String mobile,Handler handler) {
        super ("?n=api&a=sms&c=sms&m=send_sms");
        this.mhandler=handler;
        this.mobile=mobile;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject param=new JSONObject ();
        try {
            param.put ("mobile",mobile);
        }catch (Exception e){
            e.printStackTrace ();
        }
        return param;
    }


    @Override
    public void onReceive(JSONObject response) {
        Message msg=new Message ();
        try {
            // Result values other than 0 or 1 match no case, so no message is sent and the caller
            // gets no callback.
            int resultCode=response.getInt ("Result");
            String mesReult=response.getString ("Msg");
            switch (resultCode) {
                case 0:
                    // 失败
                    msg.what=-10;
                    msg.obj=mesReult;
                    mhandler.sendMessage (msg);
                    break;
                case 1:
                    // 成功
                    msg.what=10;
                    msg.obj=mesReult;
                    mhandler.sendMessage (msg);
                    break;
            }
        }catch (JSONException e){
            // Reached when Result or Msg is missing or of the wrong type, so the caller still gets
            // a failure message instead of nothing.
            msg.what=-10;
            msg.obj="发送失败";
            mhandler.sendMessage (msg);
            e.printStackTrace ();
        }
    }
}
