/*
 * Submits a booking order built from the request id, phone, address, content and date given to the
 * constructor. It reports the outcome to the caller's Handler: what 10 on success, or what -10
 * with a text reason on failure.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 修米预约订单的接口
 *
 */
public class CreateOrderRequest extends AbsJsonObjectRequest {

	private String requestid;
	private String mobile;
	private String address;
	private String content;
	private String thedate;

	public CreateOrderRequest(Handler mhandler, String requestid,
			String mobile, String address, String content, String thedate) {
		super("?n=api&a=member_request_order&c=member_request_order&m=add");
		this.requestid = requestid;
		this.mobile = mobile;
		this.address = address;
		this.content = content;
		this.thedate = thedate;
		this.mhandler = mhandler;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("requestid", requestid);
			params.put("mobile", mobile);
			params.put("address", address);
			params.put("content", content);
			params.put("thedate", thedate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			// Msg is read before branching, so a response without Msg goes to the catch below even
			// when Result is 1.
			int result = response.getInt("Result");
			String msgStr = response.getString("Msg");
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				mhandler.sendMessage(msg);
				// 请求失败的原因
				break;
			case 1:
				msg.what = 10;
				mhandler.sendMessage(msg);
				break;
			// A Result other than 0 or 1 sends no message at all, so the handler gets no reply for
			// that request.
			default:
				break;
			}
		} catch (JSONException e) {
			msg.what = -10;
			msg.obj = "预约失败";
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
