/*
 * Fetches one page of ten skills, optionally within a class id and narrowed by up to five
 * positional search values, always ordered by gpslong ascending. buildParams maps the filters into
 * the JSON body. onReceive parses Data into NearBean objects with fastjson and always sends one 10
 * message carrying the list and TotalCount.
 */
package xm.com.xiumi.module.near.request;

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

/**
 * 获取大类下面的子类的信息
 * */
public class GetAllSkillRequest extends AbsJsonObjectRequest {
	private int startIndex;// 查询的开始页
	private String skillType;// 查询的信息的的技能类别
	/**
	 * These are values for the orderby parameter; buildParams always sends ORDER_LONG.
	 */
	public static final String ORDER_LONG="gpslong";
	public static final String ORDER_PRICE="price";
	public static final String ORDER_TIME="id";
	public static final String ORDER_HITS="hits";
	
	public static final String ORDERTYPE_ASC="asc";
	public static final String ORDERTYPE_DESC="desc";
	
	/**
	 * Filters by position: index 0 is sex, 1 long, 2 age, 3 price and 4 keyword. Entries past
	 * index 4 are ignored, and null or empty entries are skipped.
	 */
	private String [] keys;
	public GetAllSkillRequest(String skillType,int startIndex, Handler mhandler,String... searchkey) {
		super("?n=api&a=member_skill&c=member_skill");
		this.mhandler = mhandler;
		this.startIndex = startIndex;
		this.skillType = skillType;
		this.keys=searchkey;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject obj = new JSONObject();
		try {
			 if (keys!=null) {
				
					// For example, keys {null, "5"} sends only long = 5.
					for(int i=0;i<keys.length;i++){
						if(i==0&&!TextUtils.isEmpty(keys[i])){
							obj.put("sex", keys[i]);
						}
						if(i==1&&!TextUtils.isEmpty(keys[i])){
							obj.put("long", keys[i]);
						}
						if(i==2&&!TextUtils.isEmpty(keys[i])){
							obj.put("age", keys[i]);
						}
						if(i==3&&!TextUtils.isEmpty(keys[i])){
							obj.put("price", keys[i]);
						}
						if(i==4&&!TextUtils.isEmpty(keys[i])){
							obj.put("keyword", keys[i]);
						}
					}
				
			}
			if (!TextUtils.isEmpty(skillType)) {
				obj.put("classid", skillType);
			}
			obj.put("limit", 10);
			obj.put("page", startIndex);
			obj.put("orderby", ORDER_LONG);
			obj.put("ordertype",ORDERTYPE_ASC);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void onReceive(JSONObject response) {
		Message msg = new Message();
		List<NearBean> list = new ArrayList<NearBean>();
		int count = 0;
		try {
			JSONArray obj = response.getJSONArray("Data");
			// On any failure the list stays empty and count is 0, but the message still goes out
			// as 10, so the receiver gets an empty page rather than an error.
			count = response.getInt("TotalCount");
			list = JSON.parseObject(obj.toString(), new TypeReference<List<NearBean>>() {
			});
		} catch (Exception e) {
			count = 0;
			e.printStackTrace();
		}
		msg.what = 10;
		msg.obj = list;
		msg.arg1 = count;
		mhandler.sendMessage(msg);
	}
}
