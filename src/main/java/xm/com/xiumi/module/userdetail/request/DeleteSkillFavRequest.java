/*
 * Deletes a skill pin by skill id. onReceive maps Result 1 to what 10 with obj 0 and Result 0 to
 * what -10 with the server's Msg, matching the pin-add request's message codes except for the
 * success obj.
 */
package xm.com.xiumi.module.userdetail.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 删除技艺的收藏
 */
public class DeleteSkillFavRequest extends AbsJsonObjectRequest {

	private String skillid;

	public DeleteSkillFavRequest(String skillid, Handler mhandler) {
		super("?n=api&a=member_skill_pin&c=member_skill_pin&m=del");
		// onReceive posts results to the inherited mhandler assigned here, so passing a null
		// Handler makes any path that calls sendMessage throw.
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
				msg.obj = 0;
				mhandler.sendMessage(msg);// 返回，告诉视图完成
				break;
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
