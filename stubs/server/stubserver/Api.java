// Stand-in for the app's backend server, which can't be had: the api actions (?n=api&a=..&c=..&m=..) the app's request
// classes send, answered from members, skills, requirements, bookings, follows, blocks, pins, reports, feedback and uploads
// kept in memory, with the envelope they read (Result 1, or 0 with Msg; Data; TotalCount for lists).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Api {

    /** One table: rows by id in insertion order, with its own id sequence. */
    static class Table {
        final Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        private int seq;

        JSONObject add(JSONObject row) {
            String id = String.valueOf(++seq);
            row.put("id", id);
            rows.put(id, row);
            return row;
        }

        JSONObject get(String id) {
            return id == null ? null : rows.get(id);
        }

        /** Rows whose fields equal the given key/value pairs, newest first. */
        List<JSONObject> where(String... kv) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject row : rows.values()) {
                boolean match = true;
                for (int i = 0; i < kv.length; i += 2) {
                    if (!kv[i + 1].equals(row.getString(kv[i]))) {
                        match = false;
                    }
                }
                if (match) {
                    out.add(0, row);
                }
            }
            return out;
        }

        JSONObject first(String... kv) {
            List<JSONObject> l = where(kv);
            return l.isEmpty() ? null : l.get(0);
        }

        void removeWhere(String k, String v) {
            for (JSONObject row : where(k, v)) {
                rows.remove(row.getString("id"));
            }
        }
    }

    final Table members = new Table(), skills = new Table(), requests = new Table(),
            skillOrders = new Table(), requestOrders = new Table(), favorites = new Table(),
            skillFavorites = new Table(), pins = new Table(), blacks = new Table(),
            reports = new Table(), feedback = new Table();
    /** The SMS codes not used yet, and the last code sent, by mobile. */
    final Map<String, String> smsCodes = new HashMap<String, String>(), lastSms = new HashMap<String, String>();

    private final JSONObject catalogue;
    private final Map<String, byte[]> files;
    private final String base;
    private final Random random = new SecureRandom();
    private int uploads;

    Api(JSONObject catalogue, Map<String, byte[]> files, String base) {
        this.catalogue = catalogue;
        this.files = files;
        this.base = base;
    }

    /** Answers one action; null when the server has no such action. */
    JSONObject call(String a, String c, String m, String id, String memberid, JSONObject p) {
        JSONObject me = members.get(memberid);
        String action = a + "&c=" + c + (m == null ? "" : "&m=" + m);
        switch (action) {
            // member
            case "sms&c=sms&m=send_sms": return sendSms(p);
            case "member&c=member&m=reg": return register(p);
            case "member&c=member&m=login": return login(p);
            case "member&c=member&m=resetpsd": return resetPassword(p);
            case "member&c=member&m=edit": return editProfile(me, p);
            case "member&c=member&m=auth": return auth(me, p);
            case "member&c=member&m=total": return total(me);
            case "member&c=member&m=set_online": return setOnline(me, p);
            case "member&c=member&m=uploadimgs": return uploadImgs(me, p);
            // skills
            case "member_skill&c=member_skill": return page(search(skills, p, me, "skillname"), p);
            case "member_skill&c=member_skill&m=my": return mine(skills, me, p, "skillname");
            case "member_skill&c=member_skill&m=he": return he(me, p);
            case "member_skill&c=member_skill&m=detail": return detail(skills, me, id);
            case "member_skill&c=member_skill&m=edit": return edit(skills, me, p, "skillname");
            case "member_skill&c=member_skill&m=del": return delete(skills, me, id);
            case "member_skill&c=member_skill&m=hot": return hotPeople(me, p);
            case "member_skill&c=member_skill&m=hotskill": return page(sorted(rows(skills.where(), me), "commits", "desc"), p);
            case "member_skill&c=member_skill&m=latest_release": return page(rows(skills.where(), me), p);
            case "member_skill_class&c=member_skill_class": return skillClasses(p);
            case "member_skill_class&c=member_skill_class&m=getall": return allSmallClasses();
            case "member_skill_class_small&c=member_skill_class_small": return smallClasses(p);
            // requirements
            case "member_request&c=member_request": return page(search(requests, p, me, "requestname"), p);
            case "member_request&c=member_request&m=my": return mine(requests, me, p, "requestname");
            case "member_request&c=member_request&m=detail": return detail(requests, me, id);
            case "member_request&c=member_request&m=edit": return edit(requests, me, p, "requestname");
            case "member_request&c=member_request&m=del": return delete(requests, me, id);
            // bookings
            case "member_skill_order&c=member_skill_order": return orders(skillOrders, me, p, "skillmemberid");
            case "member_skill_order&c=member_skill_order&m=add": return book(skillOrders, skills, me, p, "skill");
            case "member_skill_order&c=member_skill_order&m=del": return deleteOrder(skillOrders, me, id, "skillmemberid");
            case "member_request_order&c=member_request_order": return orders(requestOrders, me, p, "requestmemberid");
            case "member_request_order&c=member_request_order&m=add": return book(requestOrders, requests, me, p, "request");
            case "member_request_order&c=member_request_order&m=del": return deleteOrder(requestOrders, me, id, "requestmemberid");
            // people
            case "favorite&c=favorite": return people(favorites, me, p);
            case "favorite&c=favorite&m=add": return addPerson(favorites, me, p, "已关注过该会员");
            case "favorite&c=favorite&m=del": return delPerson(favorites, me, p, "未关注该会员");
            case "member_black&c=member_black": return people(blacks, me, p);
            case "member_black&c=member_black&m=add": return addPerson(blacks, me, p, "已拉黑过该会员");
            case "member_black&c=member_black&m=del": return delPerson(blacks, me, p, "未拉黑该会员");
            case "favorite&c=favorite_skill": return skillFavoriteList(me, p);
            case "favorite&c=favorite_skill&m=add": return addSkillFavorite(me, p);
            case "favorite&c=favorite_skill&m=del": return delSkillFavorite(me, p);
            case "favorite&c=favorite_skill&m=setisrecommand": return recommend(me, p);
            case "favorite&c=favorite_skill&m=getmembers": return skillFans(me, p);
            case "member_skill_pin&c=member_skill_pin&m=index": return pinList(me, p);
            case "member_skill_pin&c=member_skill_pin&m=add": return addPin(me, p);
            case "member_skill_pin&c=member_skill_pin&m=del": return delPin(me, p);
            case "system_report&c=system_report&m=add": return report(me, p);
            case "system_bug_message&c=system_bug_message&m=add": return bugMessage(me, p);
            // catalogue
            case "system&c=verupdate": return ok("获取成功", one(catalogue.getJSONObject("version")));
            case "system&c=icons": return ok("获取成功", one(catalogue.getJSONObject("icons")));
            case "system&c=home_kv": return ok("获取成功", catalogue.getJSONArray("guide"));
            case "home_kv&c=home_kv": return ok("获取成功", linked(catalogue.getJSONArray("ads"), "home_kv"));
            case "area&c=area": return areas(p);
            case "xm_story&c=xm_story": return page(linked(catalogue.getJSONArray("stories"), "xm_story"), p);
            case "upload&c=upload": return upload(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- member

    private JSONObject sendSms(JSONObject p) {
        String mobile = str(p, "mobile");
        if (mobile.isEmpty()) {
            return refuse("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        lastSms.put(mobile, code);
        BackendServer.log("SMS code for " + mobile + ": " + code);
        return ok("发送成功", new JSONObject());
    }

    /** Takes the code sent to the mobile if it matches; a code is good for one use. */
    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JSONObject register(JSONObject p) {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return refuse("请输入手机号和密码");
        }
        if (members.first("mobile", mobile) != null) {
            return refuse("该手机号已注册");
        }
        if (!takeCode(mobile, str(p, "sms_code"))) {
            return refuse("验证码错误");
        }
        JSONObject m = new JSONObject(true);
        for (String k : new String[]{"address", "age", "areaid", "areaname", "authdate", "authpics",
                "avatar", "cityid", "cityname", "email", "gpsposx", "gpsposy", "identity", "imgs",
                "jobname", "lastlogindate", "logindate", "phone", "provinceid", "provincename", "qicq",
                "sign", "truename"}) {
            m.put(k, "");
        }
        m.put("mobile", mobile);
        m.put("membername", str(p, "membername"));
        m.put("password", password);
        m.put("sex", "1");
        m.put("istrue", 0);
        m.put("online", "0");
        m.put("money", "0");
        m.put("score", "0");
        m.put("status", "1");
        m.put("regdate", now());
        members.add(m);
        return ok("注册成功", id(m));
    }

    private JSONObject login(JSONObject p) {
        String name = str(p, "membername");
        JSONObject m = members.first("mobile", name);
        if (m == null && !name.isEmpty()) {
            m = members.first("membername", name);
        }
        if (m == null) {
            return refuse("用户不存在");
        }
        if (!m.getString("password").equals(str(p, "password"))) {
            return refuse("密码错误");
        }
        if (!str(p, "gpsposx").isEmpty() && !str(p, "gpsposy").isEmpty()) {
            m.put("gpsposx", str(p, "gpsposx"));
            m.put("gpsposy", str(p, "gpsposy"));
        }
        m.put("lastlogindate", m.getString("logindate"));
        m.put("logindate", now());
        if (!"2".equals(m.getString("online"))) {
            m.put("online", "1");
        }
        JSONObject account = person(m, m);
        account.put("identity", m.getString("identity"));
        account.put("authpics", m.getString("authpics"));
        account.put("sex", intOf(m.getString("sex")));
        account.put("istrue", m.getIntValue("istrue"));
        account.put("isHide", "2".equals(m.getString("online")));
        return ok("登录成功", account);
    }

    private JSONObject resetPassword(JSONObject p) {
        String mobile = str(p, "mobile");
        JSONObject m = members.first("mobile", mobile);
        if (m == null) {
            return refuse("该手机号未注册");
        }
        if (str(p, "password").isEmpty()) {
            return refuse("请输入新密码");
        }
        if (!takeCode(mobile, str(p, "sms_code"))) {
            return refuse("验证码错误");
        }
        m.put("password", str(p, "password"));
        return ok("修改成功", new JSONObject());
    }

    private JSONObject editProfile(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        for (String k : new String[]{"membername", "avatar", "sex", "age", "jobname", "address", "sign",
                "email", "phone", "qicq"}) {
            if (p.containsKey(k)) {
                me.put(k, str(p, k));
            }
        }
        for (String level : new String[]{"province", "city", "area"}) {
            if (p.containsKey(level + "id")) {
                JSONObject area = area(str(p, level + "id"));
                me.put(level + "id", str(p, level + "id"));
                me.put(level + "name", area == null ? "" : area.getString("areaname"));
            }
        }
        if (!str(p, "gpsposx").isEmpty() && !str(p, "gpsposy").isEmpty()) {
            me.put("gpsposx", str(p, "gpsposx"));
            me.put("gpsposy", str(p, "gpsposy"));
        }
        return ok("修改成功", new JSONObject());
    }

    private JSONObject auth(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        if (str(p, "truename").isEmpty() || str(p, "identity").isEmpty()) {
            return refuse("请填写真实姓名和身份证号");
        }
        me.put("truename", str(p, "truename"));
        me.put("identity", str(p, "identity"));
        me.put("authpics", str(p, "authpics"));
        me.put("authdate", now());
        me.put("istrue", 1);
        return ok("提交成功", new JSONObject());
    }

    private JSONObject total(JSONObject me) {
        if (me == null) {
            return refuse("请先登录");
        }
        String id = me.getString("id");
        JSONObject d = new JSONObject(true);
        d.put("total_favorite", favorites.where("memberid", id).size());
        d.put("total_black", blacks.where("memberid", id).size());
        d.put("total_skill", skills.where("memberid", id).size());
        d.put("total_request", requests.where("memberid", id).size());
        d.put("total_skill_order", skillOrders.where("memberid", id).size());
        d.put("total_skill_order_me", skillOrders.where("skillmemberid", id).size());
        d.put("total_request_order", requestOrders.where("memberid", id).size());
        d.put("total_request_order_me", requestOrders.where("requestmemberid", id).size());
        return ok("获取成功", d);
    }

    private JSONObject setOnline(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        String online = str(p, "online");
        if (!online.equals("0") && !online.equals("1") && !online.equals("2")) {
            return refuse("状态错误");
        }
        me.put("online", online);
        return ok("设置成功", new JSONObject());
    }

    private JSONObject uploadImgs(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        me.put("imgs", str(p, "imgs"));
        return ok("保存成功", new JSONObject());
    }

    // ---------------------------------------------------------------- skills and requirements

    /** A member as other members see him: his fields, follower count, fav/black flags, distance. */
    private JSONObject person(JSONObject m, JSONObject viewer) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("identity") && !e.getKey().equals("authpics")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        String id = m.getString("id");
        String viewerId = viewer == null ? "" : viewer.getString("id");
        v.put("istrue", String.valueOf(m.getIntValue("istrue")));
        if ("2".equals(m.getString("online")) && !id.equals(viewerId)) {
            v.put("online", "0");
        }
        v.put("hits", favorites.where("tomemberid", id).size());
        v.put("fav", favorites.first("memberid", viewerId, "tomemberid", id) != null ? "1" : "");
        v.put("black", blacks.first("memberid", viewerId, "tomemberid", id) != null ? "1" : "");
        double d = metres(viewer, m);
        v.put("gpslong", d < 0 ? "" : String.valueOf(Math.round(d)));
        Set<String> classes = new LinkedHashSet<String>(), small = new LinkedHashSet<String>();
        for (JSONObject s : skills.where("memberid", id)) {
            classes.add(s.getString("classname"));
            small.add(s.getString("smallclassname"));
        }
        v.put("classname", join(classes));
        v.put("smallclassname", join(small));
        v.put("memberskillsmallclassnames", join(small));
        return v;
    }

    /** A skill or requirement row: its member's fields overlaid with its own. */
    private JSONObject row(JSONObject item, JSONObject viewer) {
        JSONObject m = members.get(item.getString("memberid"));
        JSONObject r = person(m, viewer);
        r.putAll(item);
        r.put("tomemberid", item.getString("memberid"));
        r.put("auth", r.getString("istrue"));
        boolean skill = item.containsKey("skillname");
        r.put("commits", skill ? pins.where("skillid", item.getString("id")).size()
                : requestOrders.where("requestid", item.getString("id")).size());
        if (skill) {
            r.put("skillorders", String.valueOf(skillOrders.where("skillid", item.getString("id")).size()));
        } else {
            // the requirement detail shows its status as the count of deals ("已成交N单")
            r.put("status", String.valueOf(requestOrders.where("requestid", item.getString("id")).size()));
        }
        r.put("tags", "");
        r.put("keywords", "");
        return r;
    }

    private List<JSONObject> rows(List<JSONObject> items, JSONObject viewer) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject item : items) {
            out.add(row(item, viewer));
        }
        return out;
    }

    /** The list with filters: classid, sex, age "a-b", price "a-b", long "a-b" metres, keyword, orderby/ordertype. */
    private List<JSONObject> search(Table table, JSONObject p, JSONObject me, String nameKey) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String classid = str(p, "classid"), sex = str(p, "sex"), keyword = str(p, "keyword");
        for (JSONObject r : rows(table.where(), me)) {
            if (!classid.isEmpty() && !classid.equals(r.getString("classid"))) continue;
            if (!sex.isEmpty() && !sex.equals(r.getString("sex"))) continue;
            if (!inRange(r.getString("age"), str(p, "age"))) continue;
            if (!inRange(r.getString("price"), str(p, "price"))) continue;
            if (!inRange(r.getString("gpslong"), str(p, "long"))) continue;
            if (!keyword.isEmpty() && !(r.getString(nameKey) + "\n" + r.getString("content") + "\n"
                    + r.getString("classname") + "\n" + r.getString("smallclassname") + "\n"
                    + r.getString("membername")).contains(keyword)) continue;
            out.add(r);
        }
        return sorted(out, str(p, "orderby"), str(p, "ordertype"));
    }

    /** Sorted by a numeric field (gpslong, price, id, hits, ...); rows without a value go last. */
    private static List<JSONObject> sorted(List<JSONObject> rows, final String key, String type) {
        if (key.isEmpty()) {
            return rows;
        }
        final int sign = "desc".equals(type) ? -1 : 1;
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                Double a = number(x.getString(key)), b = number(y.getString(key));
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                return sign * Double.compare(a, b);
            }
        });
        return rows;
    }

    private JSONObject mine(Table table, JSONObject me, JSONObject p, String nameKey) {
        if (me == null) {
            return refuseList("请先登录");
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        String keyword = str(p, "keyword");
        for (JSONObject item : table.where("memberid", me.getString("id"))) {
            if (keyword.isEmpty() || (item.getString(nameKey) + "\n" + item.getString("content")).contains(keyword)) {
                out.add(row(item, me));
            }
        }
        return page(out, p);
    }

    private JSONObject detail(Table table, JSONObject me, String id) {
        JSONObject item = table.get(id);
        if (item == null) {
            return refuse("信息不存在");
        }
        JSONObject r = row(item, me);
        String kind = table == skills ? "member_skill" : "member_request";
        String name = table == skills ? item.getString("skillname") : item.getString("requestname");
        String pic = item.getString("pics").isEmpty() ? r.getString("avatar") : item.getString("pics").split("\\|")[0];
        r.put("share", share(name, kind, id, pic));
        return ok("获取成功", r);
    }

    private JSONObject share(String title, String kind, String id, String pic) {
        JSONObject share = new JSONObject(true);
        share.put("title", title);
        share.put("url", base + "?n=home&a=show&c=" + kind + "&id=" + id);
        share.put("pic", pic);
        return share;
    }

    /** Creates (no id) or updates (with the id of one of the caller's items) a skill or requirement. */
    private JSONObject edit(Table table, JSONObject me, JSONObject p, String nameKey) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject item;
        if (str(p, "id").isEmpty()) {
            item = new JSONObject(true);
            item.put("memberid", me.getString("id"));
            item.put("status", "1");
            item.put("postdate", now());
            for (String k : new String[]{nameKey, "classid", "classname", "smallclassid", "smallclassname",
                    "pics", "price", "unit", "content"}) {
                item.put(k, "");
            }
        } else {
            item = table.get(str(p, "id"));
            if (item == null || !item.getString("memberid").equals(me.getString("id"))) {
                return refuse("信息不存在");
            }
        }
        for (String k : new String[]{nameKey, "classid", "classname", "smallclassid", "smallclassname",
                "pics", "price", "unit", "content"}) {
            if (p.containsKey(k)) {
                item.put(k, str(p, k));
            }
        }
        JSONObject big = skillClass(item.getString("classid"));
        if (big != null && item.getString("classname").isEmpty()) {
            item.put("classname", big.getString("classname"));
        }
        JSONObject small = smallClass(item.getString("smallclassid"));
        if (small != null && item.getString("smallclassname").isEmpty()) {
            item.put("smallclassname", small.getString("classname"));
        }
        item.put("update", now());
        if (!item.containsKey("id")) {
            table.add(item);
        }
        return ok("发布成功", id(item));
    }

    private JSONObject delete(Table table, JSONObject me, String id) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject item = table.get(id);
        if (item == null || !item.getString("memberid").equals(me.getString("id"))) {
            return refuse("信息不存在");
        }
        table.rows.remove(id);
        if (table == skills) {
            skillFavorites.removeWhere("skillid", id);
            pins.removeWhere("skillid", id);
        }
        return ok("删除成功", new JSONObject());
    }

    /** A member's page: his profile, skills and requirements, with the caller's fav/black flags. */
    private JSONObject he(JSONObject me, JSONObject p) {
        JSONObject m = members.get(str(p, "skillmemberid"));
        if (m == null && !str(p, "mobile").isEmpty()) {
            m = members.first("mobile", str(p, "mobile"));
        }
        if (m == null) {
            return refuse("会员不存在");
        }
        String id = m.getString("id");
        JSONObject d = new JSONObject(true);
        d.put("member", person(m, me));
        d.put("skill", rows(skills.where("memberid", id), me));
        d.put("request", rows(requests.where("memberid", id), me));
        d.put("share", share(m.getString("membername"), "member", id, m.getString("avatar")));
        return ok("获取成功", d);
    }

    /** Hot people: one row per member with skills (his latest), most followed first. */
    private JSONObject hotPeople(JSONObject me, JSONObject p) {
        Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
        for (JSONObject s : skills.where()) {
            if (!latest.containsKey(s.getString("memberid"))) {
                latest.put(s.getString("memberid"), s);
            }
        }
        return page(sorted(rows(new ArrayList<JSONObject>(latest.values()), me), "hits", "desc"), p);
    }

    // ---------------------------------------------------------------- skill classes

    private JSONObject skillClass(String id) {
        for (Object o : catalogue.getJSONArray("classes")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject smallClass(String id) {
        for (Object o : catalogue.getJSONArray("classes")) {
            for (Object s : ((JSONObject) o).getJSONArray("small")) {
                if (((JSONObject) s).getString("id").equals(id)) {
                    return (JSONObject) s;
                }
            }
        }
        return null;
    }

    private JSONObject skillClasses(JSONObject p) {
        boolean hot = "1".equals(str(p, "hot"));
        JSONArray out = new JSONArray();
        for (Object o : catalogue.getJSONArray("classes")) {
            JSONObject c = (JSONObject) o;
            if (!hot || "1".equals(c.getString("hot"))) {
                JSONObject r = new JSONObject(true);
                r.put("id", c.getString("id"));
                r.put("classname", c.getString("classname"));
                r.put("pic", c.getString("pic"));
                r.put("sort", c.getString("sort"));
                r.put("hot", c.getString("hot"));
                out.add(r);
            }
        }
        return ok("获取成功", out);
    }

    /** One row per small class, with its big class's id, name and picture; grouped by big class. */
    private JSONObject allSmallClasses() {
        JSONArray out = new JSONArray();
        for (Object o : catalogue.getJSONArray("classes")) {
            JSONObject c = (JSONObject) o;
            int i = 0;
            for (Object s : c.getJSONArray("small")) {
                JSONObject r = new JSONObject(true);
                r.put("id", c.getString("id"));
                r.put("classname", c.getString("classname"));
                r.put("pic", c.getString("pic"));
                r.put("sort", c.getString("sort"));
                r.put("status", "1");
                r.put("smallclassid", ((JSONObject) s).getString("id"));
                r.put("smallclassname", ((JSONObject) s).getString("classname"));
                r.put("smallclasssort", String.valueOf(++i));
                r.put("postdate", catalogue.getString("postdate"));
                out.add(r);
            }
        }
        return ok("获取成功", out);
    }

    private JSONObject smallClasses(JSONObject p) {
        JSONObject c = skillClass(str(p, "parentid"));
        JSONArray out = new JSONArray();
        if (c != null) {
            for (Object s : c.getJSONArray("small")) {
                JSONObject r = new JSONObject(true);
                r.putAll((JSONObject) s);
                r.put("parentid", c.getString("id"));
                out.add(r);
            }
        }
        return ok("获取成功", out);
    }

    // ---------------------------------------------------------------- bookings

    /** skillmemberid (or requestmemberid) "" = the bookings I made; an id = bookings of that member's items that I may see. */
    private JSONObject orders(Table table, JSONObject me, JSONObject p, String ownerKey) {
        if (me == null) {
            return refuseList("请先登录");
        }
        String my = me.getString("id"), owner = str(p, ownerKey);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : owner.isEmpty() ? table.where("memberid", my) : table.where(ownerKey, owner)) {
            if (owner.isEmpty() || owner.equals(my) || o.getString("memberid").equals(my)) {
                String other = my.equals(o.getString("memberid")) ? o.getString(ownerKey) : o.getString("memberid");
                JSONObject r = person(members.get(other), me);
                r.putAll(o);
                r.put("sex", intOf(r.getString("sex")));
                if (str(o, "ordermobile").isEmpty()) {
                    r.put("ordermobile", members.get(o.getString("memberid")).getString("mobile"));
                }
                out.add(r);
            }
        }
        return page(out, p);
    }

    /** Books a skill (skillid) or a requirement (requestid); the item's name, price and unit are kept with the booking, and the contact mobile sent as ordermobile. */
    private JSONObject book(Table table, Table items, JSONObject me, JSONObject p, String kind) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject item = items.get(str(p, kind + "id"));
        if (item == null) {
            return refuse("信息不存在");
        }
        if (item.getString("memberid").equals(me.getString("id"))) {
            return refuse("不能预约自己发布的信息");
        }
        JSONObject o = new JSONObject(true);
        o.put(kind + "id", item.getString("id"));
        o.put(kind + "memberid", item.getString("memberid"));
        o.put(kind + "name", item.getString(kind + "name"));
        o.put("price", item.getString("price"));
        o.put("unit", item.getString("unit"));
        o.put("memberid", me.getString("id"));
        o.put("address", str(p, "address"));
        o.put("content", str(p, "content"));
        o.put("ordermobile", str(p, "mobile"));
        o.put("thedate", epoch(str(p, "thedate")));
        o.put("postdate", now());
        table.add(o);
        return ok("预约成功", id(o));
    }

    private JSONObject deleteOrder(Table table, JSONObject me, String id, String ownerKey) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject o = table.get(id);
        if (o == null || !(me.getString("id").equals(o.getString("memberid"))
                || me.getString("id").equals(o.getString(ownerKey)))) {
            return refuse("预约不存在");
        }
        table.rows.remove(id);
        return ok("删除成功", new JSONObject());
    }

    // ---------------------------------------------------------------- people

    /** Members I follow (or block): each row is the member, id = his id. */
    private JSONObject people(Table table, JSONObject me, JSONObject p) {
        if (me == null) {
            return refuseList("请先登录");
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : table.where("memberid", me.getString("id"))) {
            JSONObject r = person(members.get(f.getString("tomemberid")), me);
            r.put("memberid", me.getString("id"));
            r.put("tomemberid", f.getString("tomemberid"));
            r.put("sex", intOf(r.getString("sex")));
            out.add(r);
        }
        return page(out, p);
    }

    private JSONObject addPerson(Table table, JSONObject me, JSONObject p, String already) {
        if (me == null) {
            return refuse("请先登录");
        }
        String to = str(p, "tomemberid");
        if (members.get(to) == null) {
            return refuse("会员不存在");
        }
        if (to.equals(me.getString("id"))) {
            return refuse("不能对自己操作");
        }
        if (table.first("memberid", me.getString("id"), "tomemberid", to) != null) {
            return refuse(already);
        }
        JSONObject f = new JSONObject(true);
        f.put("memberid", me.getString("id"));
        f.put("tomemberid", to);
        f.put("postdate", now());
        table.add(f);
        return ok("操作成功", id(f));
    }

    private JSONObject delPerson(Table table, JSONObject me, JSONObject p, String missing) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject f = table.first("memberid", me.getString("id"), "tomemberid", str(p, "tomemberid"));
        if (f == null) {
            return refuse(missing);
        }
        table.rows.remove(f.getString("id"));
        return ok("操作成功", new JSONObject());
    }

    private JSONObject skillFavoriteList(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuseList("请先登录");
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : skillFavorites.where("memberid", me.getString("id"))) {
            JSONObject s = skills.get(f.getString("skillid"));
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"classname", "smallclassname", "skillname", "content", "unit", "pics", "postdate"}) {
                r.put(k, s.getString(k));
            }
            r.put("id", f.getString("id"));
            r.put("skillid", s.getString("id"));
            r.put("isrecommand", f.getString("isrecommand"));
            r.put("hits", String.valueOf(skillFavorites.where("skillid", s.getString("id")).size()));
            int likes = pins.where("skillid", s.getString("id"), "status", "1").size();
            r.put("likes", String.valueOf(likes));
            r.put("dislikes", String.valueOf(pins.where("skillid", s.getString("id")).size() - likes));
            out.add(r);
        }
        return page(out, p);
    }

    private JSONObject addSkillFavorite(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject s = skills.get(str(p, "skillid"));
        if (s == null) {
            return refuse("技能不存在");
        }
        if (skillFavorites.first("memberid", me.getString("id"), "skillid", s.getString("id")) != null) {
            return refuse("已收藏过该技能");
        }
        JSONObject f = new JSONObject(true);
        f.put("memberid", me.getString("id"));
        f.put("skillid", s.getString("id"));
        f.put("isrecommand", "0");
        f.put("postdate", now());
        skillFavorites.add(f);
        return ok("收藏成功", id(f));
    }

    private JSONObject delSkillFavorite(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject f = skillFavorites.first("memberid", me.getString("id"), "skillid", str(p, "skillid"));
        if (f == null) {
            return refuse("未收藏该技能");
        }
        skillFavorites.rows.remove(f.getString("id"));
        return ok("删除成功", new JSONObject());
    }

    private JSONObject recommend(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject f = skillFavorites.first("memberid", me.getString("id"), "skillid", str(p, "skillid"));
        if (f == null) {
            return refuse("未收藏该技能");
        }
        f.put("isrecommand", "1".equals(str(p, "isrecommand")) ? "1" : "0");
        return ok("设置成功", new JSONObject());
    }

    /** The members who keep a skill among their favourites. */
    private JSONObject skillFans(JSONObject me, JSONObject p) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : skillFavorites.where("skillid", str(p, "skillid"))) {
            JSONObject r = person(members.get(f.getString("memberid")), me);
            r.put("memberid", f.getString("memberid"));
            r.put("sex", intOf(r.getString("sex")));
            out.add(r);
        }
        return page(out, p);
    }

    /** Pins (a member's status on a skill, "1" a like) by skillid and status. */
    private JSONObject pinList(JSONObject me, JSONObject p) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String status = str(p, "status");
        for (JSONObject pin : pins.where("skillid", str(p, "skillid"))) {
            if (!status.isEmpty() && !status.equals(pin.getString("status"))) continue;
            JSONObject s = skills.get(pin.getString("skillid"));
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"classname", "smallclassname", "pics", "content", "price", "unit", "skillname"}) {
                r.put(k, s.getString(k));
            }
            r.put("id", pin.getString("id"));
            r.put("skillid", s.getString("id"));
            r.put("status", pin.getString("status"));
            r.put("skill_postdate", s.getString("postdate"));
            JSONObject pm = person(members.get(pin.getString("memberid")), me);
            r.put("pinmemberid", pm.getString("id"));
            r.put("pinmembersex", intOf(pm.getString("sex")));
            r.put("pinmemberskillsmallclassnames", pm.getString("memberskillsmallclassnames"));
            for (String k : new String[]{"name", "hits", "istrue", "age", "fav", "avatar", "online", "gpslong"}) {
                r.put("pinmember" + k, pm.getString(k.equals("name") ? "membername" : k));
            }
            JSONObject sm = person(members.get(s.getString("memberid")), me);
            r.put("skillmemberid", sm.getString("id"));
            for (String k : new String[]{"name", "istrue", "mobile", "online", "gpslong"}) {
                r.put("skillmember" + k, sm.getString(k.equals("name") ? "membername" : k));
            }
            out.add(r);
        }
        return page(out, p);
    }

    private JSONObject addPin(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject s = skills.get(str(p, "skillid"));
        if (s == null) {
            return refuse("技能不存在");
        }
        JSONObject pin = pins.first("memberid", me.getString("id"), "skillid", s.getString("id"));
        if (pin == null) {
            pin = new JSONObject(true);
            pin.put("memberid", me.getString("id"));
            pin.put("skillid", s.getString("id"));
            pins.add(pin);
        }
        pin.put("status", str(p, "status"));
        pin.put("postdate", now());
        return ok("操作成功", id(pin));
    }

    private JSONObject delPin(JSONObject me, JSONObject p) {
        if (me == null) {
            return refuse("请先登录");
        }
        JSONObject pin = pins.first("memberid", me.getString("id"), "skillid", str(p, "skillid"));
        if (pin == null) {
            return refuse("记录不存在");
        }
        pins.rows.remove(pin.getString("id"));
        return ok("删除成功", new JSONObject());
    }

    private JSONObject report(JSONObject me, JSONObject p) {
        if (str(p, "content").isEmpty()) {
            return refuse("请填写举报内容");
        }
        JSONObject r = new JSONObject(true);
        r.put("memberid", me == null ? "" : me.getString("id"));
        r.put("mobile", str(p, "mobile"));
        r.put("content", str(p, "content"));
        r.put("postdate", now());
        reports.add(r);
        return ok("举报成功", id(r));
    }

    /** Stores a feedback message; Data is the caller's messages so far. */
    private JSONObject bugMessage(JSONObject me, JSONObject p) {
        JSONObject f = new JSONObject(true);
        f.putAll(p);
        f.put("memberid", me == null ? "" : me.getString("id"));
        f.put("createdate", now());
        feedback.add(f);
        JSONArray mine = new JSONArray();
        for (JSONObject r : feedback.where("memberid", f.getString("memberid"))) {
            JSONObject row = new JSONObject(true);
            row.put("id", r.getString("id"));
            row.put("title", "");
            row.put("content", r.getString("content"));
            row.put("createdate", r.getString("createdate"));
            row.put("pic", "");
            row.put("url", "");
            mine.add(row);
        }
        return ok("提交成功", mine);
    }

    // ---------------------------------------------------------------- catalogue and upload

    /** Ads or stories with their url pointing at the server's page for them. */
    private List<JSONObject> linked(JSONArray items, String kind) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : items) {
            JSONObject r = new JSONObject(true);
            r.putAll((JSONObject) o);
            r.put("url", base + "?n=home&a=show&c=" + kind + "&id=" + r.getString("id"));
            out.add(r);
        }
        return out;
    }

    private JSONObject area(String id) {
        for (JSONObject a : flatAreas()) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The areas of the nested catalogue list, each with its parentid. */
    private List<JSONObject> flatAreas() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        flatten(catalogue.getJSONArray("areas"), "0", out);
        return out;
    }

    private static void flatten(JSONArray level, String parentid, List<JSONObject> out) {
        int sort = 0;
        for (Object o : level) {
            JSONObject a = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            r.put("id", a.getString("id"));
            r.put("parentid", parentid);
            r.put("areaname", a.getString("areaname"));
            r.put("ishot", a.containsKey("ishot") ? a.getString("ishot") : "0");
            r.put("initial", a.getString("initial"));
            r.put("sort", String.valueOf(++sort));
            out.add(r);
            if (a.containsKey("children")) {
                flatten(a.getJSONArray("children"), a.getString("id"), out);
            }
        }
    }

    private JSONObject areas(JSONObject p) {
        String parentid = str(p, "parentid").isEmpty() ? "0" : str(p, "parentid");
        JSONArray out = new JSONArray();
        for (JSONObject a : flatAreas()) {
            if (a.getString("parentid").equals(parentid)) {
                out.add(a);
            }
        }
        return ok("获取成功", out);
    }

    private JSONObject upload(JSONObject p) {
        String postfix = str(p, "postfix").toLowerCase();
        if (!postfix.matches("[a-z0-9]{1,5}")) {
            postfix = "png";
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(p, "pic"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return refuse("上传图片失败");
        }
        String path = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
                + "/" + (++uploads) + "_" + Integer.toHexString(random.nextInt()) + "." + postfix;
        files.put(path, bytes);
        JSONObject d = new JSONObject(true);
        d.put("pic", path);
        return ok("上传成功", d);
    }

    /** The server's page for an ad, story, skill, requirement or member (the urls it hands out). */
    String showPage(String kind, String id) {
        String title = null, body = "", pic = "";
        if (kind.equals("home_kv") || kind.equals("xm_story")) {
            for (Object o : catalogue.getJSONArray(kind.equals("home_kv") ? "ads" : "stories")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("id").equals(id)) {
                    title = r.getString("title");
                    body = r.getString("content");
                    pic = r.getString("pic");
                }
            }
        } else if (kind.equals("member_skill") || kind.equals("member_request")) {
            JSONObject r = (kind.equals("member_skill") ? skills : requests).get(id);
            if (r != null) {
                title = kind.equals("member_skill") ? r.getString("skillname") : r.getString("requestname");
                body = r.getString("content") + " " + r.getString("price") + "元/" + r.getString("unit");
                pic = r.getString("pics").split("\\|")[0];
            }
        } else if (kind.equals("member") && members.get(id) != null) {
            title = members.get(id).getString("membername");
            body = members.get(id).getString("sign");
            pic = members.get(id).getString("avatar");
        }
        if (title == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + (pic.isEmpty() ? "" : "<img src=\"" + base + esc(pic) + "\">")
                + "<p>" + esc(body) + "</p></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject ok(String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("Result", 1);
        r.put("Msg", msg);
        r.put("Data", data);
        return r;
    }

    static JSONObject refuse(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("Result", 0);
        r.put("Msg", msg);
        r.put("Data", new JSONObject());
        return r;
    }

    static JSONObject refuseList(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("Result", 0);
        r.put("Msg", msg);
        r.put("Data", new JSONArray());
        r.put("TotalCount", 0);
        return r;
    }

    /** One page of rows (page from 1, limit default 10) with TotalCount. */
    static JSONObject page(List<JSONObject> rows, JSONObject p) {
        Double limit = number(str(p, "limit")), page = number(str(p, "page"));
        int size = limit == null || limit < 1 ? 10 : limit.intValue();
        int from = (page == null || page < 1 ? 0 : page.intValue() - 1) * size;
        JSONArray data = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            data.add(rows.get(i));
        }
        JSONObject r = ok("获取成功", data);
        r.put("TotalCount", rows.size());
        return r;
    }

    private static JSONArray one(JSONObject o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    private static JSONObject id(JSONObject row) {
        JSONObject d = new JSONObject(true);
        d.put("id", row.getString("id"));
        return d;
    }

    static String str(JSONObject p, String k) {
        Object v = p.get(k);
        return v == null ? "" : v.toString().trim();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOf(String s) {
        Double d = number(s);
        return d == null ? 0 : d.intValue();
    }

    /** Whether a value lies in a range "a-b" (either end may be left out); no range lets all through. */
    private static boolean inRange(String value, String range) {
        if (range.isEmpty() || !range.contains("-")) {
            return true;
        }
        Double v = number(value), lo = number(range.substring(0, range.indexOf('-'))),
                hi = number(range.substring(range.indexOf('-') + 1));
        return v != null && (lo == null || v >= lo) && (hi == null || v <= hi);
    }

    /** Metres between two members' stored positions (gpsposx longitude, gpsposy latitude); -1 if either is unknown. */
    private static double metres(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return -1;
        }
        Double lng1 = number(a.getString("gpsposx")), lat1 = number(a.getString("gpsposy")),
                lng2 = number(b.getString("gpsposx")), lat2 = number(b.getString("gpsposy"));
        if (lng1 == null || lat1 == null || lng2 == null || lat2 == null) {
            return -1;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A booking date as epoch seconds: given as seconds, milliseconds or "yyyy-MM-dd[ HH:mm[:ss]]". */
    private static String epoch(String date) {
        if (date.matches("\\d{13}")) {
            return date.substring(0, 10);
        }
        if (date.matches("\\d+")) {
            return date;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return String.valueOf(new SimpleDateFormat(f).parse(date).getTime() / 1000);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return "";
    }

    private static String join(Set<String> values) {
        values.remove("");
        values.remove(null);
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
