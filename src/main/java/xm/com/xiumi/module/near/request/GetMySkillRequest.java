/*
 * Fetches one page of ten skill entries, optionally narrowed by a keyword. The handler gets either
 * a parsed MySkillBean list with TotalCount in arg1 (what 10) or an error text with arg1 set to 0
 * (what -10).
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.near.domain.MySkillBean;

public class GetMySkillRequest extends AbsJsonObjectRequest {

	public GetMySkillRequest(int startIndex, String keyword, Handler handler) {
		super("?n=api&a=member_skill&c=member_skill&m=my");
		this.mhandler = handler;
		this.startIndex = startIndex;
		this.keyword = keyword;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject obj = new JSONObject();
		try {
			if (!TextUtils.isEmpty(keyword)) {
				obj.put("keyword", keyword);
			}
			obj.put("limit", 10);
			obj.put("page", startIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		try {
			int result = response.getInt("Result");
			// All four fields are read before the switch. A Result 0 reply that lacks Data or
			// TotalCount therefore lands in the catch and shows the fixed fallback text instead of
			// the server's Msg.
			String msgStr = response.getString("Msg");
			JSONArray data = response.getJSONArray("Data");
			int totalCount = response.getInt("TotalCount");
			// Result values other than 0 and 1 send no message.
			switch (result) {
			case 0:
				msg.what = -10;
				msg.obj = msgStr;
				msg.arg1 = 0;
				mhandler.sendMessage(msg);
				break;
			case 1:
				msg.what = 10;
				msg.obj = JSON.parseObject(data.toString(), new TypeReference<List<MySkillBean>>() {
				});
				msg.arg1 = totalCount;
				mhandler.sendMessage(msg);
				break;
			}
		} catch (Exception e) {
			msg.what = -10;
			msg.obj = "信息获取失败";
			msg.arg1 = 0;
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	private int startIndex;
	private String keyword;
}
