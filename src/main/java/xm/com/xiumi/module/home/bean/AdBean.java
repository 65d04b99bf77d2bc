/*
 * Plain holder of string fields describing one banner-style entry; it has no behaviour of its own.
 */
package xm.com.xiumi.module.home.bean;

public class AdBean {

    public String title;
    public String url;
    public String pic;
    public String sort;
    public String id;
}
