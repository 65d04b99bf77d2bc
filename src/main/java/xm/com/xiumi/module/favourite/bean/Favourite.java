/*
 * Plain data holder for one favourite entry. fastjson fills it from the Data array, matching each
 * field name to a JSON key. Almost every value is a String, even numeric ones such as age, hits
 * and gpslong. sex is an int and areaid is an Object.
 */
package xm.com.xiumi.module.favourite.bean;

public class Favourite {
    public String id;
    public String memberid;
    public String tomemberid;
    public String truename;
    public String avatar;
    public String email;
    public String mobile;
    public String logindate;
    public String regdate;
    public String hits;
    public String lastlogindate;
    public String score;
    public String online;
    public String address;
    public String gpsposx;
    public String gpsposy;
    public String gpslong;
    public String classname;
    public String smallclassname;
    public Object areaid;
    public String cityid;
    public String provinceid;
    public String qicq;
    public String password;
    public String age;
    public int sex;
    public String phone;
    public String sign;
    public String money;
    public String membername;
}
