/*
 * Submits a skill edit whose JSON body is built by the caller and passed through unchanged. The
 * reply reaches the handler as -10 with the server message, or as a bare 10.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class CreateSkillRequest extends AbsJsonObjectRequest {

	private JSONObject param = null;

	public CreateSkillRequest(JSONObject param, Handler handler) {
		super("?n=api&a=member_skill&c=member_skill&m=edit");
		this.param = param;
		this.mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		return param;
	}

	@Override
	public void onReceive(JSONObject response) {
		try {
			// On Result 0 the server Msg goes out with -10; a parse failure sends -10 with no
			// message.
			int result = response.getInt("Result");
			if (result == 0) {
				String msg = response.getString("Msg");
				Message msgs = mhandler.obtainMessage(-10, msg);
				mhandler.sendMessage(msgs);
			} else {
				// Any Result other than 0 counts as success.
				mhandler.sendEmptyMessage(10);
			}
		} catch (Exception e) {
			mhandler.sendEmptyMessage(-10);
			e.printStackTrace();
		}
	}

}
