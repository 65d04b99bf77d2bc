/*
 * Holds one hot-skill entry as public strings that fastjson fills by field name from each element
 * of the response's Data array; the adapter reads skillname, gpslong, membername, avatar and pics.
 */
package xm.com.xiumi.module.home.bean;

/**
 * Description: 技能热门资源
 */
public class SkillHotBean  {

    public String online;
    public String istrue;
    public String tomemberid;
    public String video_id;
    public String video_thumbnail;
    public String video_url;
    public String hits;
    public String commits;
    public String id;
    public String memberid;
    public String classname;
    public String smallclassname;
    public String skillname;
    public String content;
    public String pics;
    public String gpslong;
    public String postdate;
    public String price;
    public String unit;
    public String avatar;
    public String mobile;
    public String membername;
    public String age;
    public String sex;

}
