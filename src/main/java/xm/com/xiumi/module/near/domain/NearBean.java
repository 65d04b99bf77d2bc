/*
 * Carries one skill listing with its member's profile and pricing; every field is a public string
 * except tags, typed Object so any JSON shape can land there.
 */
package xm.com.xiumi.module.near.domain;

public class NearBean {
    public String age;
    public String avatar;
    public String classname;
    public String commits;
    public String fav;
    public String gpslong;
    public String hits;
    public String id;
    public String memberid;
    public String membername;
    public String memberskillsmallclassnames;
    public String mobile;
    public String online;
    public String postdate;
    public String price;
    public String sex;
    public String skillname;
    public Object tags;
    public String unit;

}
