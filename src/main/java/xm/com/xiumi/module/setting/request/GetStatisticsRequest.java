/*
 * Asks the member total endpoint for statistics with no parameters and passes the reply to the
 * given Handler: what -10 with the server's Msg when Result is 0, otherwise what 10 with the whole
 * JSON object for the receiver to read.
 */
package xm.com.xiumi.module.setting.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class GetStatisticsRequest extends AbsJsonObjectRequest {

    public GetStatisticsRequest(Handler handler) {
        super("?n=api&a=member&c=member&m=total");
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        return null;
    }

    @Override
    public void onReceive(JSONObject jsonObject) {
        try {
            int result = jsonObject.getInt("Result");
            if(result == 0){
                Message msg = mhandler.obtainMessage(-10);
                msg.obj = jsonObject.getString("Msg");
                mhandler.sendMessage(msg);
            }else{
               Message msg = mhandler.obtainMessage(10);
                msg.obj = jsonObject;
                mhandler.sendMessage(msg);
            }
        }catch (Exception e){
            // A reply without Result, or without Msg when Result is 0, sends no message; the error
            // is only printed.
            e.printStackTrace();
        }

    }
}
