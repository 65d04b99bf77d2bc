/*
 * Adds a skill to favorites. The constructor fixes the endpoint query and keeps the skill id and
 * handler, buildParams sends that id as "skillid", and onReceive turns the server's Result code
 * into one Handler message: what 10 on success, -10 on failure.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class CreateCollectionRequest extends AbsJsonObjectRequest {

	private String skillid;

	public CreateCollectionRequest(String skillid, Handler mhandler) {
		super("?n=api&a=favorite&c=favorite_skill&m=add");
		this.skillid = skillid;
		this.mhandler = mhandler;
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
		int result;
		String msgStr = "";
		Message msg = new Message();
		try {
			// Both Result and Msg are read before the switch, so a reply missing either one jumps
			// to the catch below and never reaches a case.
			result = response.getInt("Result");
			msgStr = response.getString("Msg");
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				mhandler.sendMessage(msg);
				break;
			case 1:
				msg.what = 10;
				msg.obj = 4369;
				mhandler.sendMessage(msg);// 返回，告诉视图完成
				break;
			default:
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
