/*
 * Posts a skill id to the favourite delete endpoint and turns the reply into a handler message.
 * Result 0 sends what -10 with the server's Msg, and Result 1 sends what 10. A missing or mistyped
 * Result or Msg field also sends -10, with a fixed failure text.
 */
package xm.com.xiumi.module.skillcollect.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteSkillFavouriteRequest extends AbsJsonObjectRequest{
	private String skillid;
	public DeleteSkillFavouriteRequest(String skillid, Handler mhandler) {
		super("?n=api&a=favorite&c=favorite_skill&m=del");
		this.mhandler = mhandler;
		this.skillid = skillid;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("skillid", skillid);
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
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				mhandler.sendMessage(msg);
				break;
			case 1:	
				msg.what = 10;
				// The int 0 is boxed to an Integer. A Result other than 0 or 1 sends no message at
				// all.
				msg.obj = 0x0000;
				mhandler.sendMessage(msg);
			default:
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
