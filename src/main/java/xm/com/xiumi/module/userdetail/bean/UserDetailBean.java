/*
 * Holds one user's detail as public fields with no logic: the member's profile, a share entry, and
 * lists of the member's require and skill entries, each in its own nested class. RequireEntity and
 * SkillEntity share most field names; SkillEntity adds auth, authpics and skillorders and names
 * its title skillname instead of requestname.
 */
package xm.com.xiumi.module.userdetail.bean;

import java.util.List;

public class UserDetailBean {

    public MemberEntity member;

    public ShareEntity share;

    /**
     * Stays null until something assigns it, so readers must check it before iterating, as with
     * skill.
     */
    public List<RequireEntity> require;

    public List<SkillEntity> skill;

    public static class MemberEntity {

        public String id;
        public String phone;
        public String mobile;
        public String email;
        public String qicq;
        public String password;
        public String membername;
        public String truename;
        public String sex;
        public String provinceid;
        public String cityid;
        public String areaid;
        public String regdate;
        public String logindate;
        public String address;
        public String lastlogindate;
        /**
         * The only int in MemberEntity; every other member value, score and money included, is a
         * String and must be parsed before any arithmetic.
         */
        public int hits;
        public String score;
        public String money;
        public String sign;
        public String online;
        public String avatar;
        public String fav;
        /**
         * Coordinates are kept as strings, so distance or map code has to parse them first.
         */
        public String gpsposx;
        public String gpsposy;
        public String gpslong;
        public String black;
        public String age;
        public String jobname;
        public String smallclassname;
        public String classname;

    }

    public static class RequireEntity {
        public String id;
        public String classid;
        public String smallclassid;
        public String memberid;
        public String classname;
        public String smallclassname;
        public String requestname;
        public String content;
        public String pics;
        public String price;
        public String keywords;
        public String commits;
        /**
         * Unlike MemberEntity.hits, this count is a String.
         */
        public String hits;
        public String status;
        public String postdate;
        public String update;
        public String unit;
    }

    public static class SkillEntity {
        public String id;
        public String classid;
        public String smallclassid;
        public String memberid;
        public String classname;
        public String smallclassname;
        public String skillname;
        public String content;
        public String pics;
        public String price;
        public String keywords;
        public String commits;
        public String hits;
        public String status;
        public String postdate;
        public String update;
        public String unit;
        public String auth;
        public String authpics;
        /**
         * The only int in SkillEntity, so it can be compared or sorted without parsing.
         */
        public int skillorders;
    }


    public static class ShareEntity {
        public String title;
        public String url;
        public String pic;

    }
}
