/*
 * Posts a caller-supplied JSON object to the member-request edit endpoint and reports the outcome
 * to a Handler. buildParams returns that object unchanged, and onReceive turns the response's
 * Result field into a message code.
 */
package xm.com.xiumi.module.require.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 *
 * desc 发布需求请求
 */
public class PublishRequireRequest extends AbsJsonObjectRequest {

	private JSONObject params;

	public PublishRequireRequest(Handler mhandler,JSONObject params) {
		super("?n=api&a=member_request&c=member_request&m=edit");
		this.mhandler = mhandler;
		this.params = params;
	}

	@Override
	public JSONObject buildParams() {
		return params;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			// Result 1 sends what 10. Result 0, or a response with no readable Result, sends -10.
			// Any other value sends no message.
			int result = response.getInt("Result");
			switch (result) {
				case 1:
					msg.what = 10;
					mhandler.sendMessage(msg);
					break;
				case 0:
					msg.what = -10;
					mhandler.sendMessage(msg);
					break;
			}

		} catch (JSONException e) {
			msg.what = -10;
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}

	}

}
