/*
 * Carries the full detail of one skill with its owner, type and share data; EditSkillFragment
 * fills it from a JSON reply through fastjson and reads the form values from it.
 */
package xm.com.xiumi.module.near.domain;

public class SkillDetailInfo {

    public String id;
    public String memberid;
    public String membername;
    public String sex;
    public String age;
    public String avatar;
    public String mobile;
    public String classid;
    public String classname;
    public String smallclassid;
    public String smallclassname;
    public String price;
    public String unit;
    public String skillname;
    public String skillorders;
    public String content;
    /**
     * Picture paths joined by a literal '|'; EditSkillFragment splits them and prefixes each with
     * the YXT_SERVICE property.
     */
    public String pics;
    /**
     * Unlike NearBean, hits and commits are ints here, so the JSON must hold numbers for them.
     */
    public int hits;
    public int commits;

    public String fav;
    public String status;
    public String update;
    public String postdate;
    public String gpslong;
    public String online;
    public String auth;
    public Object authpics;

    public ShareEntity share;
    public Object keywords;

    public static class ShareEntity {
        public String title;

        public String pic;
        public String url;
    }
}
