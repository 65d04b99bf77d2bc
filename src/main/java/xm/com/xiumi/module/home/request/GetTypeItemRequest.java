/*
 * Queries published skills within one subcategory. It builds its own parameters from positional
 * search keys and leaves response handling to the near module's skill request.
 */
package xm.com.xiumi.module.home.request;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import xm.com.xiumi.module.near.request.GetAllSkillRequest;

/**
 * 根据小类id和其他查询条件查询该小类下面的列表的接口
 *
 */
public class GetTypeItemRequest extends GetAllSkillRequest {

	private String skillType;
	private int startIndex;
	private String[] keys;

	public GetTypeItemRequest(String skillType, int startIndex,
			Handler handler, String... searchkey) {
		super(skillType, startIndex, handler, searchkey);
		this.skillType = skillType;
		this.startIndex = startIndex;
		mhandler = handler;
		keys = searchkey;
	}

	@Override
	public JSONObject buildParams() {

		// 发布的技能
		JSONObject obj = new JSONObject();
		try {
			// keys is null only when null is passed explicitly for the varargs. In that case the
			// object stays empty, with no page, limit or classid.
			if (keys != null) {
				// 查询条件按位置依次为：关键字、距离、年龄、性别、价格
				for (int i = 0; i < keys.length; i++) {
					// Each position maps to one key, and empty entries are skipped. For example,
					// keys {"", "5"} sends only long=5, and any entries past index 4 are ignored.
					if (i == 0 && !TextUtils.isEmpty(keys[i])) {
						obj.put("keyword", keys[i]);
					}
					if (i == 1 && !TextUtils.isEmpty(keys[i])) {
						obj.put("long", keys[i]);
					}
					if (i == 2 && !TextUtils.isEmpty(keys[i])) {
						obj.put("age", keys[i]);
					}
					if (i == 3 && !TextUtils.isEmpty(keys[i])) {
						obj.put("sex", keys[i]);
					}
					if (i == 4 && !TextUtils.isEmpty(keys[i])) {
						obj.put("price", keys[i]);
					}
				}
				// classid is added only when skillType is not empty.
				if (!TextUtils.isEmpty(skillType)) {
					obj.put("classid", skillType);
				}
				obj.put("limit", 10);
				obj.put("page", startIndex);
				obj.put("orderby", "gpslong");
				obj.put("ordertype", "asc");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onReceive(JSONObject response) {
		super.onReceive(response);
	}

}
