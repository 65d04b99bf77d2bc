/*
 * Plain holder for one list entry plus its poster's details; apart from tags, every field is a
 * String.
 */
package xm.com.xiumi.module.home.bean;

public class RequireBean {
    public String hits;
    public String gpslong;
    public String sex;
    public String age;
    /**
     * Declared as Object rather than String, so its runtime shape depends on whatever fills it.
     */
    public Object tags;
    public String postdate;
    public String classname;
    public String commits;
    public String requestname;
    public String smallclassname;
    public String price;
    public String memberid;
    public String membername;
    public String avatar;
    public String fav;
    public String unit;
    public String online;
    public String id;
}
