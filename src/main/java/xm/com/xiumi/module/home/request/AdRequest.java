/*
 * Fetches the home advertisement list and gives it to the caller's Handler as a Message whose what
 * is 10 and whose obj is a List of AdBean. The request sends no parameters.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.AdBean;

public class AdRequest extends AbsJsonObjectRequest {
	public AdRequest(Handler handler) {
		super("?n=api&a=home_kv&c=home_kv");
		mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<AdBean> list = new ArrayList<AdBean>();
		try {
			JSONArray obj = response.getJSONArray("Data");
			list = JSON.parseObject(obj.toString(),
					new TypeReference<List<AdBean>>() {
					});
		} catch (Exception e) {
			// A failure while reading or parsing Data is only printed. The handler still gets what
			// 10, with an empty list if Data was missing.
			e.printStackTrace();
		}
		msg.what = 10;
		msg.obj = list;
		mhandler.sendMessage(msg);
	}
}
