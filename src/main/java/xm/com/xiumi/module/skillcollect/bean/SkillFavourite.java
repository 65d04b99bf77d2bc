/*
 * Holds one favourited skill, filled by fastjson from the Data array by matching field names.
 * Every value is a String, counts and flags included.
 */
package xm.com.xiumi.module.skillcollect.bean;

public class SkillFavourite{
	
	public String id;
    public String classname;
    public String smallclassname;
    public String skillname;
    public String content;
    public String unit;
    public String pics;
    public String hits;
    public String postdate;
    public String isrecommand;
    public String skillid;
    public String likes;
    public String dislikes;
}
