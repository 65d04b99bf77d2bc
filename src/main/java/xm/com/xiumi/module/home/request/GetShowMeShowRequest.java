/*
 * Fetches one page of ten story entries and sends the parsed ShowMeBean list to the Handler under
 * what 10.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.ShowMeBean;

/**
 * 获取我修我秀信息的接口
 *
 */
public class GetShowMeShowRequest extends AbsJsonObjectRequest {

	/**
	 * Page number sent as the page parameter; it is set only through the constructor.
	 */
	int Index = 0;

	public GetShowMeShowRequest(Handler handler, int Index) {
		super("?n=api&a=xm_story&c=xm_story");
		mhandler = handler;
		this.Index = Index;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("limit", 10);
			params.put("page", Index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			JSONArray data = response.getJSONArray("Data");
			// The raw Data array is logged at error level before parsing.
			Log.e("######", data.toString());
			List<ShowMeBean> list = JSON.parseObject(data.toString(),
					new TypeReference<List<ShowMeBean>>() {
					});
			msg.what = 10;
			msg.obj = list;
			mhandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
