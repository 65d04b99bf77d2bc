/*
 * Plain holder for one article-like item with text, picture and link strings.
 */
package xm.com.xiumi.module.home.bean;

public class ShowMeBean {

    public String content;
    public String createdate;
    public String id;
    public String pic;
    public String title;
    public String url;
}
