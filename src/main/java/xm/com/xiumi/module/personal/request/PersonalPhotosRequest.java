/*
 * Posts a caller-built JSON object, here the pipe-joined photo paths under imgs, to the member
 * uploadimgs endpoint, and reports the outcome through the given handler.
 */
package xm.com.xiumi.module.personal.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class PersonalPhotosRequest extends AbsJsonObjectRequest {
    private JSONObject param = null;

    public PersonalPhotosRequest(JSONObject param, Handler handler) {
        super("?n=api&a=member&c=member&m=uploadimgs");
        this.param = param;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        return param;
    }

    @Override
    public void onReceive(JSONObject response) {
        try {
            int result = response.getInt("Result");
            // A Result of 0 means failure and sends -10 with the server's Msg as obj; any other
            // value sends 10. If a field is missing, the exception is only printed and no message
            // reaches the handler.
            if (result == 0) {
                Message msg = mhandler.obtainMessage();
                msg.what = -10;
                msg.obj = response.getString("Msg");
                mhandler.sendMessage(msg);
            } else {
                mhandler.sendEmptyMessage(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
