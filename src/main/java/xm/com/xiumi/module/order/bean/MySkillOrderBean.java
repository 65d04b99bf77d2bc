/*
 * Holds one skill order as public fields and is read by MySkillOrderAdapter. It is Serializable,
 * so it can be stored in an Intent extra.
 */
package xm.com.xiumi.module.order.bean;

import java.io.Serializable;

public class MySkillOrderBean implements Serializable{

    /**
     * id : 7
     * skillmemberid : 41
     * skillname : 99
     * content : 999
     * price : 10.00
     * unit : 次
     * postdate : 1470991735
     * thedate : 1470931836
     * hits : 0
     * address : 999
     * ordermobile : null
     */
    public String id;
    public String skillmemberid;
    public String skillname;
    public String memberid;
    public String content;
    public String price;
    public String unit;
    /**
     * postdate is a string of seconds that the adapter parses with Long.parseLong.
     */
    public String postdate;
    public String thedate;
    public String hits;
    public String address;
    public String mobile;
    public Object ordermobile;
    public String membername;
    public String avatar;
    /**
     * The adapter treats 1 specially and renders 0 and any other value the same way.
     */
    public int sex;
    public String age;
}
