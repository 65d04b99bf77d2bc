/*
 * Loads one page of the latest released skills, ten per page. It sends the parsed list to the
 * Handler under what 10, with the server's TotalCount in arg1.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.DynamicRequestBean;

public class GetDynamicRequest extends AbsJsonObjectRequest {
	
	private int startIndex;

	public GetDynamicRequest(int startIndex,Handler mHandler) {
		super("?n=api&a=member_skill&c=member_skill&m=latest_release");
		this.startIndex = startIndex;
		mhandler = mHandler;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject param = new JSONObject();
		try {
			// The page size is fixed at 10, and startIndex goes out unchanged under the page key.
			param.put("limit", 10);
			param.put("page", startIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	@Override
	public void onReceive(JSONObject response) {

		Message msg = new Message();
		List<DynamicRequestBean> list = new ArrayList<DynamicRequestBean>();
		Log.e("ONRECEIVE", response.toString());
		int totalCount = 0;
		try {
			JSONArray obj = response.getJSONArray("Data");
			// TotalCount is read before parsing, so a response without it leaves the list empty
			// and the count 0 even if Data is present.
			totalCount = response.getInt("TotalCount");
			Log.i("JSON", obj.toString());
			list = JSON.parseObject(obj.toString(),
					new TypeReference<List<DynamicRequestBean>>() {
					});
		} catch (Exception e) {
			totalCount = 0;
			e.printStackTrace();
		}
		msg.what = 10;
		msg.obj = list;
		msg.arg1 = totalCount;

		mhandler.sendMessage(msg);

	}

}
