/*
 * Posts the member id as tomemberid to the member_black del action and turns the reply into a
 * Handler message: what 10 for Result 1, what -10 with the server's Msg for Result 0, or a fixed
 * text when the reply cannot be parsed.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class FriendRequest extends AbsJsonObjectRequest {

    private String MemberID;

    public FriendRequest(String memberID, Handler handler) {
        super("?n=api&a=member_black&c=member_black&m=del");
        this.MemberID = memberID;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("tomemberid", this.MemberID);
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
            // A missing Msg throws here even when Result is 1, which sends the failure message
            // instead.
            String pmsg = response.getString("Msg");
            // Any other Result value leaves the handler without a message.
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
            msg.obj = "取消失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
