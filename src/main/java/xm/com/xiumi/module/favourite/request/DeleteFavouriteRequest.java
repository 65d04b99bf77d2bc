/*
 * Asks the favorite del endpoint to remove one favourite, identified by the id passed as
 * tomemberid, and reports back to the caller's handler. Result 1 posts what=10. Result 0 posts
 * what=-10 with the server's Msg. A parse error posts what=-10 with a fixed failure text.
 */
package xm.com.xiumi.module.favourite.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteFavouriteRequest extends AbsJsonObjectRequest {
    private String memberID;
    public DeleteFavouriteRequest(String memberID, Handler mhandler) {
        super("?n=api&a=favorite&c=favorite&m=del");
        this.mhandler = mhandler;
        this.memberID = memberID;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // With the org.json library, putting a null value removes the key, so a null id sends
            // an empty body.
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
            String msgStr = response.getString("Msg");
            // Any other Result falls through the switch and posts nothing, which leaves the
            // caller's progress dialog open.
            switch (result) {
                case 0 :
                    msg.what = -10;
                    msg.obj = msgStr;
                    this.mhandler.sendMessage(msg);
                    break;
                case 1 :
                    msg.what = 10;
                    msg.obj = 0;
                    this.mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "删除失败";
            this.mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
