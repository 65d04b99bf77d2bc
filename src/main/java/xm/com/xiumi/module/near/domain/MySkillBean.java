/*
 * Holds one of the user's own skills as listed, every value a string.
 */
package xm.com.xiumi.module.near.domain;

public class MySkillBean {
    public String classname;
    public String skillname;
    public String price;
    //refer to date
    public String postdate;
    public String id;
}
