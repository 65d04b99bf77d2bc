/*
 * Holds one member entry of the list fetched by GetMyHateRequest, filled by fastjson matching JSON
 * keys to these public field names. HateAdapter draws a row from avatar, membername, sex, age,
 * smallclassname, hits and gpslong.
 */
package xm.com.xiumi.module.hate.bean;

public class Hate
{
	public Object areaid;
	public int sex;
	public String gpslong;
	public String gpsposy;
	public String address;
	public String age;
	public String classname;
	public String hits;
	public String smallclassname;
	public String truename;
	public String regdate;
	public String mobile;
	public String lastlogindate;
	public String cityid;
	public String avatar;
	public String membername;
	public String phone;
	public String online;
	public String logindate;
	public String gpsposx;
	public String score;
	public String sign;
	public String email;
	public String memberid;
	public String tomemberid;
	public String id;
	public String qicq;
	public String provinceid;
	public String password;
	public String money;
}
