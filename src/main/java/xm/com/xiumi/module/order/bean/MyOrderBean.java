package xm.com.xiumi.module.order.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed whole through an Intent extra to MyOrderDetailActivity.
 */
public class MyOrderBean implements Serializable{

    /**
     * id : 71
     * requestmemberid : 41
     * requestname : 2fasdfasf
     * content : fff
     * price : 3434
     * unit : 次
     * postdate : 1471508163
     * thedate : 1471363200
     * hits : 0
     * address : ddsfsd
     * ordermobile : null
     */
    public String id;
    public String requestmemberid;
    public String requestname;
    public String memberid;
    public String content;
    public String price;
    public String unit;
    public String postdate;
    public String thedate;
    public String hits;
    public String address;
    public String mobile;
    public Object ordermobile;
    public String membername;
    public String avatar;
    /**
     * sex is an int: 1 is shown as male; 0 and any other value are shown as female.
     */
    public int sex;
    public String age;
}
