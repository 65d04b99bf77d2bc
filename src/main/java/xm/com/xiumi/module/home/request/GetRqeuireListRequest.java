/*
 * Loads one page of the home request list, using search filters and sorting chosen by the caller.
 * It then sends the Handler either what 10 with a RequireBean list and TotalCount in arg1, or what
 * -10 with a reason and arg1 set to 0.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.RequireBean;

/**
 * 修米首页需求列表接口
 *
 */
public class GetRqeuireListRequest extends AbsJsonObjectRequest {

	private String keyWord;
	private String classid;
	private String age;
	private String sex;
	private String price;
	private String distance;
	private String sortKey;
	private String sortType;
	private int limit;
	private int page;

	/**
	 * The parameters take sex before age, which is the reverse of the field order. Swapping those
	 * two arguments sends each value under the other key.
	 */
	public GetRqeuireListRequest(Handler handler, String keyWord,
			String classid, String sex, String age, String price,
			String distance, String sortKey, String sortType, int limit,
			int page) {
		super("?n=api&a=member_request&c=member_request");
		mhandler = handler;
		this.keyWord = keyWord;
		this.classid = classid;
		this.sex = sex;
		this.age = age;
		this.price = price;
		this.distance = distance;
		this.sortKey = sortKey;
		this.sortType = sortType;
		this.limit = limit;
		this.page = page;
	}

	@Override
	public JSONObject buildParams() {

		// Each value is put as given. With Android's org.json, a null value removes the key, so
		// null filters are left out of the request.
		JSONObject params = new JSONObject();
		try {
			params.put("keyword", keyWord);
			params.put("classid", classid);
			params.put("sex", sex);
			params.put("age", age);
			params.put("price", price);
			// distance is sent under the key long.
			params.put("long", distance);
			params.put("orderby", sortKey);
			params.put("ordertype", sortType);
			params.put("limit", limit);
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			int result = response.getInt("Result");
			// Data, Msg and TotalCount are all required before the switch; if any one is missing,
			// the catch reports the fixed text.
			JSONArray data = response.getJSONArray("Data");
			String msgStr = response.getString("Msg");
			int totalCount = response.getInt("TotalCount");
			switch (result) {
			case 0:
				// 请求失败
				msg.what = -10;
				msg.obj = msgStr;
				msg.arg1 = 0;
				mhandler.sendMessage(msg);
				break;
			case 1:
				// 获取信息成功
				msg.what = 10;
				List<RequireBean> list = JSON.parseObject(data.toString(),
						new TypeReference<List<RequireBean>>() {
						});
				msg.obj = list;
				msg.arg1 = totalCount;
				mhandler.sendMessage(msg);
				break;
			default:
				break;
			}

		} catch (JSONException e) {
			msg.what = -10;
			msg.obj = "数据获取失败";
			msg.arg1 = 0;
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
