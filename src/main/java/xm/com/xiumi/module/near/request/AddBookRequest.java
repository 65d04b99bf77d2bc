/*
 * Sends a skill booking. The constructor stores the booking fields and the handler, and
 * buildParams packs them into the JSON body. onReceive turns the server's Result into one handler
 * message: -10 when Result is 0 or the reply can't be read, and 10 otherwise.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 预约技能接口
 * */
public class AddBookRequest extends AbsJsonObjectRequest {

	private String skillid;
	private String address;
	private String thedate;
	private String content;
	private String mobile;

	/**
	 * mobile is the booker's contact number; thedate is sent only when non-empty.
	 */
	public AddBookRequest(String skillid, String mobile, String address, String content, String thedate, Handler handler) {
		// The action and method go in the query string, so this path fragment is the only thing
		// passed to the base class.
		super("?n=api&a=member_skill_order&c=member_skill_order&m=add");
		mhandler = handler;
		this.skillid = skillid;
		this.mobile = mobile;
		this.address = address;
		this.content = content;
		this.thedate = thedate;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("skillid", skillid);
			obj.put("mobile", mobile);
			obj.put("address", address);
			obj.put("content", content);
			if(!TextUtils.isEmpty(thedate)){
				obj.put("thedate", thedate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onReceive(JSONObject response) {

		try {
			// Any Result other than 0, such as 1 or 2, sends 10. A missing Result key throws, and
			// the catch below sends -10.
			int result = response.getInt("Result");
			if (result == 0) {
				mhandler.sendEmptyMessage(-10);
			} else {
				mhandler.sendEmptyMessage(10);
			}
		} catch (Exception e) {
			 mhandler.sendEmptyMessage(-10);
			e.printStackTrace();
		}
	}
}
