/*
 * Holds one entry's full detail. EditRequireFragment receives it as a handler message object and
 * copies its name, classes, price, unit, content and pictures into the edit form.
 */
package xm.com.xiumi.module.home.bean;

import xm.com.xiumi.share.bean.ShareBean;

public class RequireDetailBean {

    public ShareBean share;
    /**
     * hits and commits are int, unlike the String counters in the other beans.
     */
    public int hits;
    public String gpslong;
    public String keywords;
    public String fav;
    public String smallclassid;
    public String sex;
    public String age;
    public String postdate;
    public String price;
    public int commits;
    public String requestname;
    public String unit;
    public String smallclassname;
    public String status;
    /**
     * A '|'-separated list of relative image paths; EditRequireFragment splits it and prefixes
     * each one with the YXT_SERVICE property.
     */
    public String pics;
    public String id;
    public String membername;
    public String content;
    public String classid;
    public String online;
    public String update;
    public String memberid;
    public String avatar;
    public String classname;
    public String mobile;
}
