/*
 * Removes a skill from favorites with the same flow as the add request: the skill id is the only
 * parameter, and the Result code is mapped to a Handler message.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteCollectionRequest extends AbsJsonObjectRequest {

	private String skillid;

	public DeleteCollectionRequest(String skillid, Handler mhandler) {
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
		int result;
		String msgStr = "";
		Message msg = new Message();
		try {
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
				// Success carries obj 0 here, unlike the add requests, so obj is what tells this
				// success apart from an add's success when both send what 10.
				msg.obj = 0;
				mhandler.sendMessage(msg);// 返回，告诉视图完成
				break;
			// Result values other than 0 and 1 send no message at all.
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
