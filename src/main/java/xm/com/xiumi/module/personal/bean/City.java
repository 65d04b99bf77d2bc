package xm.com.xiumi.module.personal.bean;

/**
 * Plain bean filled by fastjson from the area list by field name, so field names must match the
 * server keys.
 */
public class City {
    /// <summary>
    /// id
    /// </summary>
    public String id;
    /// <summary>
    /// 所属上级id
    /// </summary>
    public String parentid;

    /// <summary>
    /// 地区名称
    /// </summary>
    public String areaname;

    /// <summary>
    /// 是否热门
    /// </summary>

    public Object ishot;

    /// <summary>
    /// 拼音首字母
    /// </summary>

    public Object initial;

    /// <summary>
    /// 排序
    /// </summary>

    public Object sort;
}
