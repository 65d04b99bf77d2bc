/*
 * Asks the server to add a member as a favourite, sending the target id as tomemberid. onReceive
 * reports the outcome to the handler as a Message whose what is -10 with text on failure and 10 on
 * success.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class CreateFavouriteRequest extends AbsJsonObjectRequest {
	private String memberID;

	public CreateFavouriteRequest(String memberID, Handler mhandler) {
		super("?n=api&a=favorite&c=favorite&m=add");
		this.memberID = memberID;
		this.mhandler = mhandler;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("tomemberid", memberID);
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
			// Only Result 0 and Result 1 send a message; any other value sends none.
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				mhandler.sendMessage(msg);
				break;
			case 1:
				msg.what = 10;
				// On success, obj holds the fixed integer 4369 rather than the server's Msg.
				msg.obj = 4369;
				mhandler.sendMessage(msg);
				break;
			}
		} catch (JSONException e) {
			msg.what = -10;
			msg.obj = "收藏失败";
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
