/*
 * Queries the member_skill endpoint with an optional member id and mobile number and passes the
 * whole JSON reply to the caller's Handler as what 10, or the server's Msg as what -10 when Result
 * is 0.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class UserDetailRequest extends AbsJsonObjectRequest {

    private String memberID;
    private String mobile;

    /**
     * The phone number comes first and the member id second, the reverse of the field order.
     */
    public UserDetailRequest(String phoneNum, String memberID, Handler mhandler) {
        super("?n=api&a=member_skill&c=member_skill&m=he");
        this.mhandler = mhandler;
        this.memberID = memberID;
        this.mobile = phoneNum;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject param = new JSONObject();
        try {
            // Each key is added only when non-empty, so a lookup can use the member id, the mobile
            // number, or both.
            if(!TextUtils.isEmpty(memberID)){
                param.put("skillmemberid", this.memberID);
            }
            if(!TextUtils.isEmpty(mobile)){
                param.put("mobile", this.mobile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void onReceive(JSONObject response) {

        try {
            int result = response.getInt("Result");
            // Only 0 counts as failure; any other Result value takes the success path.
            if (result == 0) {
                Message err = mhandler.obtainMessage(-10);
                err.obj = response.getString("Msg");
                mhandler.sendMessage(err);
            } else {
                Message msg = mhandler.obtainMessage(10);
                // The reply goes on unparsed, so the handler receives the raw JSONObject in obj.
                msg.obj = response;
                mhandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
