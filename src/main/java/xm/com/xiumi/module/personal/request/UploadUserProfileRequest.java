/*
 * Posts profile fields to the member edit endpoint and reports the outcome to a Handler as what 10
 * or -10. The caller builds the field object, and buildParams adds the stored GPS position to it
 * before sending.
 */
package xm.com.xiumi.module.personal.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.login.PrefModule;

/**
 * 修改个人资料
 */

public class UploadUserProfileRequest extends AbsJsonObjectRequest {

    private JSONObject params;

    /**
     * The params object passed in is kept as is and changed by buildParams, not copied.
     */
    public UploadUserProfileRequest(Handler mhandler, JSONObject params) {
        super("?n=api&a=member&c=member&m=edit");
        this.mhandler = mhandler;
        this.params = params;

    }

    @Override
    public JSONObject buildParams() {

        try {
            // Expects the stored value in the form "longitude/latitude": "a/b" gives gpsposx a and
            // gpsposy b.
            String[] location = PrefModule.getModule().getLongLat().split("/");
            String longitude = location[0];
            String latitude = location[1];
            params.put("gpsposx", longitude);
            params.put("gpsposy", latitude);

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
            String msgStr = response.getString("Msg");
            // On success msg.obj carries the server Msg; on Result 0 it carries the error Msg;
            // other codes send nothing.
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    msg.what = 10;
                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "修改失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
