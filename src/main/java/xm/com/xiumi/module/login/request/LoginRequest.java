/*
 * Sends a login to the member API and turns the JSON reply into a Handler message. The constructor
 * fixes the endpoint and stores the credentials and GPS coordinates, buildParams packs them as the
 * request body, and onReceive posts what -10 with an error or what 10 with a parsed Account.
 */
package xm.com.xiumi.module.login.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.login.Account;

public class LoginRequest extends AbsJsonObjectRequest {

    private String username;
    private String password;
    private String gpsposx;
    private String gpsposy;

    public LoginRequest(Handler handler, String username, String password, String gpsposx, String gpsposy) {
        // The endpoint query string goes to the superclass, and the handler passed in receives
        // every reply message.
        super("?n=api&a=member&c=member&m=login");
        this.username = username;
        this.password = password;
        this.gpsposx = gpsposx;
        this.gpsposy = gpsposy;
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("membername", username);
            params.put("password", password);
            params.put("gpsposx", gpsposx);
            params.put("gpsposy", gpsposy);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public void onReceive(JSONObject response) {

        Message msg = new Message();
        Account account;

        try {
            // Only Result values 0 and 1 are handled, so any other value posts nothing to the
            // handler.
            int result = response.getInt("Result");

            if (0 == result) {
                msg.what = -10;
                msg.obj = response.getString("Msg");
                mhandler.sendMessage(msg);
            } else if (1 == result) {
                JSONObject data = response.getJSONObject("Data");
                account = JSON.parseObject(data.toString(), new TypeReference<Account>(){});
                // The password is copied from this request onto the parsed account, so the Account
                // the handler gets holds the password that was submitted.
                account.Password = this.password;

                msg.what = 10;
                msg.obj = account;
                mhandler.sendMessage(msg);
            }

        } catch (JSONException e) {
            // A missing or mistyped field posts -10 with a null obj, unlike the server-error
            // branch, which carries the server's Msg text.
            msg.what = -10;
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

}
