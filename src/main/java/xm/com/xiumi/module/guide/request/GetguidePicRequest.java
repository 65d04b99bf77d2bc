/*
 * Fetches the guide picture list from the home_kv API with no request parameters and turns the
 * JSON reply into a message for the handler passed in: 10 with the list of picture paths, or -10
 * with a text.
 */
package xm.com.xiumi.module.guide.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

/**
 * 获取广告页图片请求
 */
public class GetguidePicRequest extends AbsJsonObjectRequest {

	public GetguidePicRequest(Handler handler) {
		super("?n=api&a=system&c=home_kv");
		mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			// Msg is read before the switch, so a reply missing it throws and is reported as -10
			// even when Result is 1; a Result other than 0 or 1 sends no message.
			int result = response.getInt("Result");
			String msgStr = response.getString("Msg");
			switch (result) {
			case 0:
				// 没有广告页或获取广告页失败
				msg.what = -10;
				msg.obj = msgStr;
				mhandler.sendMessage(msg);
				break;
			case 1:
				// 访问成功
				msg.what = 10;
				JSONArray datas = response.getJSONArray("Data");
				List<String> lists = JSON.parseObject(datas.toString(),
						new TypeReference<List<String>>() {
						});
				msg.obj = lists;
				mhandler.sendMessage(msg);
			default:
				break;
			}
		} catch (JSONException e) {
			msg.what = -10;
			msg.obj = "广告图片获取失败";
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
