/*
 * Loads every skill class without request parameters. On success it stores the Data array through
 * PrefModule and signals the handler with 10. It signals -10 when Result is 0 or the reply can't
 * be read.
 */
package xm.com.xiumi.module.near.request;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.module.login.PrefModule;

/**
 * 获取所有技能类别，并保存到本地
 * */
public class GetAllTypeOfSkillRequest extends AbsJsonObjectRequest {

	public GetAllTypeOfSkillRequest( Handler handler) {
		super("?n=api&a=member_skill_class&c=member_skill_class");
		this.mhandler = handler;
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public void onReceive(JSONObject response) {

		try {
			int result = response.getInt("Result");
			if (result == 0) {
				mhandler.sendEmptyMessage(-10);
			} else {
				JSONArray obj = response.getJSONArray("Data");
				PrefModule.getModule().saveSkillTypes(obj);
				mhandler.sendEmptyMessage(10);
			}
		} catch (Exception e) {
			mhandler.sendEmptyMessage(-10);
			e.printStackTrace();
		}
	}
}
