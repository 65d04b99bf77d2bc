/*
 * Holder for a single picture string; it has no logic.
 */
package xm.com.xiumi.module.home.bean;

public class AllTypeBean {

    public String all_class_pic;
}
