/*
 * Fetches the system icon type data and passes only its first AllTypeBean to the Handler under
 * what 10.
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
import xm.com.xiumi.module.home.bean.AllTypeBean;

public class GetAllTypeRequest extends AbsJsonObjectRequest {

	public GetAllTypeRequest(Handler handler) {
		super("?n=api&a=system&c=icons");
		mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<AllTypeBean> list = new ArrayList<AllTypeBean>();
		try {
			// If parsing fails the list stays empty and null is sent below.
			JSONArray obj = response.getJSONArray("Data");
			list = JSON.parseObject(obj.toString(),
					new TypeReference<List<AllTypeBean>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// what is 10 whether or not parsing succeeded, so the handler can tell a failure only by a
		// null obj.
		msg.what = 10;
		// Only element 0 is kept. For example, a Data array of three entries delivers the first
		// one and drops the other two.
		msg.obj = list.isEmpty() ? null : list.get(0);
		mhandler.sendMessage(msg);
	}
}
