/*
 * Deletes one of the user's requests by id and reports to the Handler: what 10 on success, or what
 * -10 with a reason text.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteMyRequireRequest extends AbsJsonObjectRequest {

	public DeleteMyRequireRequest(String id, Handler mhandler) {
		// The id is joined into the query string exactly as given, and no body parameters are
		// sent.
		super("?n=api&a=member_request&c=member_request&m=del&id=" + id);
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
			// Any other Result sends nothing.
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
