/*
 * Holds one user's account data as public fields; AccountModule caches it after login, and
 * PrefModule saves it in preferences as a JSON string.
 */
package xm.com.xiumi.module.login;

public class Account {
    public String address, age, areaid, areaname,
            authdate, authpics,
            avatar, cityid, cityname,
            classname, email,  gpsposx,
            gpsposy, hits, id,
            identity, jobname,
            lastlogindate, logindate, membername,
            mobile, money, online, phone,
            provinceid, provincename, qicq,
            regdate, score, sign,
            smallclassname, status, truename, Password, imgs;
    public int sex;
    public boolean isHide;
    public int istrue;
}
