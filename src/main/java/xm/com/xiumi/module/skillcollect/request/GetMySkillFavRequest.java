/*
 * Requests one page of the user's favourited skills, sending limit and page in the JSON body. On
 * reply, fastjson parses the Data array into SkillFavourite objects, which are posted to the
 * handler as what 10 with the list in obj. Any exception while reading or parsing is only printed,
 * so the handler gets no message in that case.
 */
package xm.com.xiumi.module.skillcollect.request;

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
import xm.com.xiumi.module.skillcollect.bean.SkillFavourite;

public class GetMySkillFavRequest extends AbsJsonObjectRequest {
	private int pageSize;
	private int startIndex;

	public GetMySkillFavRequest(Handler mhandler, int pageSize, int startIndex) {
		super("?n=api&a=favorite&c=favorite_skill");
		this.pageSize = pageSize;
		this.startIndex = startIndex;
		this.mhandler = mhandler;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("limit", pageSize);
			// The startIndex argument is sent under the key "page".
			params.put("page", startIndex);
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
			Log.e("&*&**",data.toString());
			// The anonymous TypeReference keeps the generic element type, so fastjson builds
			// SkillFavourite objects rather than plain maps.
			List<SkillFavourite> list = JSON.parseObject(data.toString(),
					new TypeReference<List<SkillFavourite>>() {
					});
			msg.what = 10;
			msg.obj = list;
			mhandler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
