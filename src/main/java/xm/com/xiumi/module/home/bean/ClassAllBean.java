/*
 * Holder pairing a class with its list of subclass names and head text.
 */
package xm.com.xiumi.module.home.bean;

import java.util.List;

public class ClassAllBean {
    public List<String> smallclassname;
    public String classname;

    public String head;
    public String classid;
}
