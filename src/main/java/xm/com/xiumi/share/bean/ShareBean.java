/*
 * Holds a share's title, link and picture path as public fields.
 */
package xm.com.xiumi.share.bean;

public class ShareBean {
    public String title;
    public String url;
    /**
     * 图片路径
     */
    public String pic;
}
