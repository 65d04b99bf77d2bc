/*
 * One entry of the member_skill_pin Data array, parsed by GetTuCaoRequest and shown by
 * TuCaoAdapter through its pinmember fields. fastjson fills the public fields by matching JSON key
 * names, so each name must equal its key; pinmembersex is the only int.
 */
package xm.com.xiumi.module.interactivelist.bean;

public class TuCaoBean {
    public String id;
    public String pinmemberid;
    public String classname;
    public String skillid;
    public String pics;
    public String content;
    public String price;
    public String unit;
    public String skillname;
    public String skill_postdate;
    public String pinmembername;
    public String pinmemberhits;
    public String pinmemberistrue;
    public int pinmembersex;
    public String pinmemberage;
    public String pinmemberfav;
    public String pinmemberavatar;
    public String pinmemberskillsmallclassnames;
    public String pinmemberonline;
    public String pinmembergpslong;
    public String skillmemberid;
    public String smallclassname;
    public String skillmembername;
    public String skillmemberistrue;
    public String skillmembermobile;
    public String skillmemberonline;
    public String skillmembergpslong;
}
