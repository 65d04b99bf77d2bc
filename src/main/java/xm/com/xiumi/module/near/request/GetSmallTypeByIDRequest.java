/*
 * Fetches the subclasses under a parent class id, which is sent as parentid. It parses the Data
 * array into SmallTypeBean objects with fastjson and sends them to the handler with what 10 and
 * the list size in arg1.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.near.domain.SmallTypeBean;

/**
 * 通过大类的Id，获取小类
 * */
public class GetSmallTypeByIDRequest extends AbsJsonObjectRequest {
	private String id;

	public GetSmallTypeByIDRequest(String id, Handler handler) {
		super("?n=api&a=member_skill_class_small&c=member_skill_class_small");
		this.mhandler = handler;
		this.id = id;
	}

	@Override
	public JSONObject buildParams() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("parentid", id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<SmallTypeBean> list = new ArrayList<SmallTypeBean>();
		int count = 0;
		try {
			JSONArray obj = response.getJSONArray("Data");
			list = JSON.parseObject(obj.toString(), new TypeReference<List<SmallTypeBean>>() {
			});
			// The count is the length of the parsed list, not a server total. On any failure the
			// list stays empty and the count stays 0, and the 10 message is still sent.
			count = list.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 10;
		msg.obj = list;
		msg.arg1 = count;
		mhandler.sendMessage(msg);
	}
}
