/*
 * Plain holder for one subclass row, carrying its id, name, parent class name, picture and sort
 * strings.
 */
package xm.com.xiumi.module.home.bean;

public class SmallSkillBean {

    public String classname;
    public String smallclassname;
    public String postdate;
    public String smallclassid;
    public String pic;
    public String smallclasssort;
    public String id;
    public String status;
    public String sort;
}
