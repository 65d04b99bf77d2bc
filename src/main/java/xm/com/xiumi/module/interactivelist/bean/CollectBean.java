/*
 * One member from the favourite list response, filled by fastjson matching JSON keys to field
 * names; only sex is an int.
 */
package xm.com.xiumi.module.interactivelist.bean;

public class CollectBean {
    public String id;
    public String memberid;
    public String fav;
    public String membername;
    public int sex;
    public String age;
    public String avatar;
    public String memberskillsmallclassnames;
    public String hits;
    public String istrue;
    public String online;
    public String mobile;
    public String gpslong;

}
