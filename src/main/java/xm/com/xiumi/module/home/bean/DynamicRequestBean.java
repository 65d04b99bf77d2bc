/*
 * Plain holder for one posted entry and its poster's profile fields. Every field, including price,
 * age and hits, is a String, so any caller needing numbers must parse them itself.
 */
package xm.com.xiumi.module.home.bean;

public class DynamicRequestBean {

    public String price;
    public String postdate;
    public String avatar;
    public String classname;
    public String istrue;
    public String content;
    public String memberid;
    public String commits;
    public String auth;
    public String online;
    public String hits;
    public String smallclassname;
    public String id;
    public String membername;
    public String sex;
    public String age;
    public String gpslong;
    public String mobile;
    public String tomemberid;
    public String pics;
    public String unit;
    public String skillname;
}
