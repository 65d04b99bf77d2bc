/*
 * Fetches the details of a single request and sends the Handler either what 10 with a
 * RequireDetailBean, or what -10 with a reason text.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.RequireDetailBean;

/**
 * 
 * @Description 获取需求详情数据接口
 */
public class GetRequireDetailRequest extends AbsJsonObjectRequest {
	/**
	 * This prefix ends in id=. The constructor uses its url argument exactly as given, so an id
	 * appended to this prefix forms the endpoint.
	 */
	public static final String URL = "?n=api&a=member_request&c=member_request&m=detail&id=";

	public GetRequireDetailRequest(String url, Handler mhandler) {
		super(url);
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
			String msgStr = response.getString("Msg");
			// Data must be a JSON object even when Result is 0; otherwise the catch sends the
			// fixed failure text.
			JSONObject data = response.getJSONObject("Data");
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				mhandler.sendMessage(msg);
				break;
			case 1:
				RequireDetailBean bean = JSON.parseObject(data.toString(),
						new TypeReference<RequireDetailBean>() {
						});
				msg.what = 10;
				msg.obj = bean;
				mhandler.sendMessage(msg);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			msg.what = -10;
			msg.obj = "信息获取失败";
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}

	}
}
