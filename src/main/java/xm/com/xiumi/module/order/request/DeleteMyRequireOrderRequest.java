/*
 * Deletes one request order by ID on the server and posts the result to a Handler: what 10 for
 * Result 1, what -10 with the server's Msg for Result 0.
 */
package xm.com.xiumi.module.order.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteMyRequireOrderRequest extends AbsJsonObjectRequest {

   /**
    * Ends in id= so the constructor's id completes the query, and the JSON body stays empty.
    */
   private static final String url = "?n=api&a=member_request_order&c=member_request_order&m=del&id=";
    public DeleteMyRequireOrderRequest(String id  ,Handler handler) {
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
            // A missing Msg or Result key lands here and reports a fixed failure text instead of
            // the server's.
            msg.what = -10;
            msg.obj = "删除失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
