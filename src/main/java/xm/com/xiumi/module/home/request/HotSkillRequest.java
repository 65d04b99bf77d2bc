/*
 * Loads one page of ten hot skills and sends the parsed NearBean list to the Handler under what
 * 10, with TotalCount in arg1.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.near.domain.NearBean;

public class HotSkillRequest extends AbsJsonObjectRequest {
	private int startIndex;

	// 接口
	// ?n=api&a=member_skill&c=member_skill&m=hot

	public HotSkillRequest(int startIndex, Handler handler) {
		super("?n=api&a=member_skill&c=member_skill&m=hot");
		mhandler = handler;
		this.startIndex = startIndex;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject param = new JSONObject();
		try {
			// The page size is fixed at 10, and startIndex goes out as page.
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
		List<NearBean> list = new ArrayList<NearBean>();
		int totalCount = 0;
		try {
			JSONArray obj = response.getJSONArray("Data");
			// TotalCount is read before parsing, so without it the list stays empty. The catch
			// also resets the count to 0 if parsing fails after TotalCount was read.
			totalCount = response.getInt("TotalCount");
			list = JSON.parseObject(obj.toString(),
					new TypeReference<List<NearBean>>() {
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
