/*
 * Fetches one skill's details by id, which travels in the query string with no body. The handler
 * gets the raw Data JSONObject with what 10, or the server's Msg with what -10 when Result is 0.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class SkillDetailRequest extends AbsJsonObjectRequest {

	public SkillDetailRequest(String id, Handler handler) {
		super("?n=api&a=member_skill&c=member_skill&m=detail&id=" + id);
		this.mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public void onReceive(JSONObject response) {
		try {
			int result = response.getInt("Result");
			if (result == 0) {
				Message msgs = mhandler.obtainMessage(-10);
				msgs.obj = response.getString("Msg");
				mhandler.sendMessage(msgs);
			} else {
				JSONObject obj = response.getJSONObject("Data");
				Message msgs = mhandler.obtainMessage(10);
				msgs.obj = obj;
				mhandler.sendMessage(msgs);
			}
		} catch (Exception e) {
			// When the reply can't be read, the handler receives no message.
			e.printStackTrace();
		}
	}

}
