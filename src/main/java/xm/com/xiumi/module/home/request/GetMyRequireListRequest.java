/*
 * Loads one page of the current user's own requests, filtered by keyword. It reports to the
 * Handler either what 10 with a MyRequireBean list and TotalCount in arg1, or what -10 with a
 * reason text and arg1 set to 0.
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
import xm.com.xiumi.module.home.bean.MyRequireBean;

public class GetMyRequireListRequest extends AbsJsonObjectRequest {

	private String keyWord;
	private int pageIndex;
	private int pageSize;

	public GetMyRequireListRequest(Handler mhandler, String keyWord,
			int pageIndex, int pageSize) {
		super("?n=api&a=member_request&c=member_request&m=my");
		this.keyWord = keyWord;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.mhandler = mhandler;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("keyword", keyWord);
			params.put("limit", pageSize);
			params.put("page", pageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			// All four fields are read before the switch. A failure response that lacks Data or
			// TotalCount therefore ends in the catch with the fixed text instead of the server's
			// Msg.
			int result = response.getInt("Result");
			String msgStr = response.getString("Msg");
			JSONArray data = response.getJSONArray("Data");
			int totalCount = response.getInt("TotalCount");
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				msg.arg1 = 0;
				mhandler.sendMessage(msg);
				break;
			case 1:
				msg.what = 10;
				// A fastjson parse error here is not an org.json JSONException, so it passes the
				// catch below and no message is sent.
				List<MyRequireBean> list = JSON.parseObject(data.toString(),
						new TypeReference<List<MyRequireBean>>() {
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
			msg.obj = "信息获取失败";
			msg.arg1 = 0;
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
