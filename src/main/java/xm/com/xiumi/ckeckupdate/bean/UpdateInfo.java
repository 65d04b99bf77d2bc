/*
 * Holds the version-update fields parsed from the server's JSON, one field per JSON key.
 */
package xm.com.xiumi.ckeckupdate.bean;

/**
 * app更新信息实体类
 */
public class UpdateInfo {
    //app的版本
    public String android_version;
    //下载链接
	public String android_url_internet;
    //app存储路径
    public String android_url;
    public String android_filename;
}
