/*
 * Posts a registration form to the member register endpoint and turns the JSON reply into a
 * Handler message: what 10 on Result 1, and what -10 on Result 0 or on a parse error.
 */
package xm.com.xiumi.module.register.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 注册接口请求
 */
public class RegisterRequest extends AbsJsonObjectRequest{

    private JSONObject params;



    /**
     * 构造注册接口对象实例
     */
    public RegisterRequest (JSONObject params,Handler mHandler) {
        super ("?n=api&a=member&c=member&m=reg");
        this.params=params;
        this.mhandler=mHandler;
    }

    @Override
    public JSONObject buildParams() {
        // Returns the caller's object as it was passed, so whatever fields the caller put in it
        // are the request body.
        return params;
    }


    @Override
    public void onReceive(JSONObject response) {
        Message msg=new Message ();
        try {
            int resultCode=response.getInt ("Result");
            String mesReult=response.getString ("Msg");
            if (resultCode==0){
                // 失败
                msg.what=-10;
                msg.obj=mesReult;
                mhandler.sendMessage (msg);
            }else if (resultCode==1){
                // 成功
                msg.what=10;
                // Unlike the failure branch, success sets no obj, so the receiver must not read
                // msg.obj for what 10.
                mhandler.sendMessage (msg);
            }
        }catch (JSONException e){
            // A reply missing Result or Msg is reported as a failure with a fixed parse-error
            // text.
            msg.what=-10;
            msg.obj="数据解析错误";
            mhandler.sendMessage (msg);
            e.printStackTrace ();
        }
    }
}
