/*
 * Asks the server to delete one skill order by ID and reports the outcome to a Handler: what 10 on
 * success, what -10 with text on failure.
 */
package xm.com.xiumi.module.order.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteMyOrderRequest extends AbsJsonObjectRequest {

   /**
    * The order ID is appended to this query, so buildParams sends an empty body.
    */
   private static final String url = "?n=api&a=member_skill_order&c=member_skill_order&m=del&id=";
    public DeleteMyOrderRequest( String id  ,Handler handler) {
        super(url + id );
        this.mhandler = handler;
    }

    @Override
    public JSONObject buildParams() {
        return new JSONObject();
    }

    @Override
    public void onReceive(JSONObject jsonObject) {
        Message msg = new Message();
        try {
            // Both keys are read before the switch, so a reply missing either goes to the catch
            // block; Result values other than 0 or 1 post nothing.
            String msgStr = jsonObject.getString("Msg");
            int result = jsonObject.getInt("Result");
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    msg.what = 10;
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "删除失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
