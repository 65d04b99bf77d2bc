/*
 * Compact row holder used by MyRequireListFragment, whose delete flow reads id.
 */
package xm.com.xiumi.module.home.bean;

public class MyRequireBean {
    public String classname;
    public String id;
    public String requestname;
    public String postdate;
    public String price;
}
