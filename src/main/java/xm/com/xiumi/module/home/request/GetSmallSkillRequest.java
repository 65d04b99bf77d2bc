/*
 * Fetches every skill subcategory without parameters and sends the parsed SmallSkillBean list to
 * the Handler under what 10.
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
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.home.bean.SmallSkillBean;

/**
 * 获取所有技能类别的接口
 *
 */
public class GetSmallSkillRequest extends AbsJsonObjectRequest {

	public GetSmallSkillRequest(Handler handler) {
		super("?n=api&a=member_skill_class&c=member_skill_class&m=getall");
		mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		// No body is built for this call.
		return null;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<SmallSkillBean> list = new ArrayList<SmallSkillBean>();
		// The whole response is logged at error level before parsing.
		Log.e("JSONOBJ", response.toString());
		try {
			JSONArray obj = response.getJSONArray("Data");
			list = JSON.parseObject(obj.toString(),
					new TypeReference<List<SmallSkillBean>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// what is 10 even when Data is missing or cannot be parsed; in that case obj is an empty
		// list.
		msg.what = 10;
		msg.obj = list;
		mhandler.sendMessage(msg);
	}
}
