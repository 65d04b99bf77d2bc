/*
 * Sends a skill pin request carrying the skill id and a caller-supplied status string, then
 * reports the server's answer to the supplied Handler as a single message. Result 1 sends what 10
 * with obj 4369, Result 0 sends what -10 with the server's Msg, and any other Result sends
 * nothing.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 创建技艺的收藏 请求
 */
public class CreateSkillFavouriteRequest extends AbsJsonObjectRequest {

	private String skillID;
	private String mStatus;

	public CreateSkillFavouriteRequest(String skillID, String status,
			Handler mhandler) {
		super("?n=api&a=member_skill_pin&c=member_skill_pin&m=add");
		this.skillID = skillID;
		this.mhandler = mhandler;
		this.mStatus = status;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("skillid", skillID);
			params.put("status", mStatus);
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
				msg.obj = 4369;
				mhandler.sendMessage(msg);// 返回，告诉视图完成
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			// A missing or non-integer Result, or a missing Msg, lands here and is reported as a
			// -10 failure with fixed text.
			msg.what = -10;
			msg.obj = "收藏失败";
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}

	}

}
