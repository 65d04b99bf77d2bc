/*
 * Row data for one message entry. icon holds a drawable resource id.
 */
package xm.com.xiumi.module.message.bean;

public class MessageBean {
    public int icon;
    public String headPic;
    public String name;
    public String time;
    public String survey;
    public String skillType;
}
