/*
 * Reuses the skill-type request from the near module but asks only for hot categories, and
 * replaces its response handling. It sends the parsed SkillTypeBean list to the Handler under what
 * 10.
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

import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.near.request.GetAllTypeOfSkillRequest;

public class GetHotTypeRequest extends GetAllTypeOfSkillRequest {

	public GetHotTypeRequest(Handler handler) {
		super(handler);
	}

	@Override
	public JSONObject buildParams() {
		// 热门技能类别
		JSONObject param = new JSONObject();
		try {
			// hot set to 1 is the only parameter, so no paging or other filter is sent.
			param.put("hot", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<SkillTypeBean> list = new ArrayList<SkillTypeBean>();
		try {
			JSONArray obj = response.getJSONArray("Data");
			list = JSON.parseObject(obj.toString(),
					new TypeReference<List<SkillTypeBean>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed parse still sends what 10, with an empty list.
		msg.what = 10;
		msg.obj = list;
		mhandler.sendMessage(msg);
	}

}
