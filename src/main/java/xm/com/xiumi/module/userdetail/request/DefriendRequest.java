/*
 * Posts one member id as tomemberid to the member_black add action and reports the reply to the
 * Handler given at construction: what 10 on success, what -10 with a text in obj on failure.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DefriendRequest extends AbsJsonObjectRequest {
    private String memberID;

    /**
     * The handler must be non-null, because onReceive sends to it without a check.
     */
    public DefriendRequest(String memberID, Handler handler) {
        super("?n=api&a=member_black&c=member_black&m=add");
        this.memberID = memberID;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("tomemberid", this.memberID);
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
            // Msg is read before the switch, so a success reply without Msg lands in the catch and
            // is reported as a failure.
            String pmsg = response.getString("Msg");
            // Result values other than 0 and 1 send no message.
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
            msg.obj = "拉黑失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
