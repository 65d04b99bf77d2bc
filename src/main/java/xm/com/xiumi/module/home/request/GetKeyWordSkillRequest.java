/*
 * Searches published skills by keyword, one page of ten at a time, sorted ascending by gpslong. It
 * sends the parsed NearBean list to the Handler under what 10, with TotalCount in arg1.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.near.domain.NearBean;

public class GetKeyWordSkillRequest extends AbsJsonObjectRequest {
	private int startIndex;
	private String keyword;

	// 输入关键字搜索

	public GetKeyWordSkillRequest(String keyword, int startIndex,
			Handler mHandler) {
		super("?n=api&a=member_skill&c=member_skill");
		mhandler = mHandler;
		this.keyword = keyword;
		this.startIndex = startIndex;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject obj = new JSONObject();
		try {
			// sex, long, age, price and classid always go out as empty strings; only keyword and
			// page change with the input.
			obj.put("sex", "");
			obj.put("long", "");
			obj.put("age", "");
			obj.put("price", "");
			// A null or empty keyword leaves the keyword key out entirely instead of sending an
			// empty value.
			if (!TextUtils.isEmpty(keyword)) {
				obj.put("keyword", keyword);
			}
			obj.put("classid", "");
			obj.put("limit", 10);
			obj.put("page", startIndex);
			obj.put("orderby", "gpslong");
			obj.put("ordertype", "asc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<NearBean> list = new ArrayList<NearBean>();
		int totalCount = 0;
		try {
			JSONArray obj = response.getJSONArray("Data");
			// If TotalCount is missing, the catch runs before parsing, giving an empty list and a
			// count of 0.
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
