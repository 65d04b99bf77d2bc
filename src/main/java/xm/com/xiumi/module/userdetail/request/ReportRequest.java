/*
 * Submits a report made of a mobile number and a content text to the system_report add action,
 * then posts what 10 or what -10 to the caller's Handler in the same way as the other userdetail
 * requests.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class ReportRequest extends AbsJsonObjectRequest {
    private String phone;
    private String info;

    public ReportRequest(String phone, String info, Handler handler) {
        super("?n=api&a=system_report&c=system_report&m=add");
        this.phone = phone;
        this.info = info;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        // Both keys are put without an emptiness check, unlike UserDetailRequest, which skips
        // empty values.
        try {
            params.put("mobile", phone);
            params.put("content", info);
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
            // Msg must be present on every reply; without it the fixed failure text is sent
            // instead.
            String pmsg = response.getString("Msg");
            // Only Result 0 and 1 produce a message.
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = pmsg;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    msg.what = 10;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "提交失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

}
