/*
 * Deletes a skill by id, which travels in the query string with an empty JSON body. The outcome
 * reaches the handler as -10 with a message or as 10 with none.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteMySkillRequest extends AbsJsonObjectRequest {

	public DeleteMySkillRequest(String id, Handler mhandler) {
		super("?n=api&a=member_skill&c=member_skill&m=del&id=" + id);
		this.mhandler = mhandler;
	}

	@Override
	public JSONObject buildParams() {
		return new JSONObject();
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			int result = response.getInt("Result");
			// Result values other than 0 and 1 send no message at all.
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = response.getString("Msg");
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
