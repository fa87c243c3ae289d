/*
 * Answers the app's server calls in one process: CALLS maps each request path to a handler working
 * on static in-memory tables, and reset() replaces and reseeds those tables. A reset therefore
 * drops every user, rescue, post and upload, where a server with storage keeps them.
 */
package com.obdalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdalia.server.StubServer.Refused;
import com.obdalia.server.StubServer.Req;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * What each call of com.obdalia.net.API does, on in-memory tables of JSON rows. Every handler
 * returns the reply's "data" (null for none) or throws Refused with the reason. Reply keys are the
 * bean property names of the com.obdalia.model classes.
 */
final class Calls {
    interface Call {
        Object run(Req q);
    }

    static final Map<String, Call> CALLS = new HashMap<>();
    static final int PAGE = 10;
    private static final String PHONE = "[1][356789]\\d{9}";
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static Map<String, List<JSONObject>> db;
    private static Map<String, Integer> seq;
    private static Map<String, byte[]> files;
    private static Map<String, String[]> codes;
    private static Map<String, String> sent;
    private static List<String[]> pushes;
    private static List<String[]> regions;

    private Calls() {
    }

    // ---------------------------------------------------------------- state

    static synchronized void reset() {
        db = new HashMap<>();
        seq = new HashMap<>();
        files = new HashMap<>();
        codes = new HashMap<>();
        sent = new HashMap<>();
        pushes = new ArrayList<>();
        if (regions == null) regions = loadRegions();
        seed();
    }

    static synchronized String lastCode(String phone) {
        return sent == null ? null : sent.get(phone);
    }

    static synchronized List<String[]> pushes() {
        return pushes == null ? new ArrayList<>() : new ArrayList<>(pushes);
    }

    static synchronized byte[] file(String name) {
        return files == null ? null : files.get(name);
    }

    /** Adds a row to a table as the server's operators would (news, votes, ...); returns the row with its id. */
    static synchronized JSONObject insert(String table, JSONObject row) {
        return add(table, row);
    }

    /** A row of a table as the server's operators would look it up (a news item's shares, ...); null when there is none. */
    static synchronized JSONObject row(String table, int id) {
        return find(table, id);
    }

    private static List<JSONObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private static JSONObject add(String table, JSONObject row) {
        row.put("id", seq.merge(table, 1, Integer::sum));
        t(table).add(row);
        return row;
    }

    private static JSONObject find(String table, int id) {
        for (JSONObject r : t(table)) if (r.getIntValue("id") == id) return r;
        return null;
    }

    private static List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    private static Refused refuse(String why) {
        return new Refused(why);
    }

    /** The server's clock; a test may set it off by the system property server.clockOffsetMs. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()
                + Long.getLong("server.clockOffsetMs", 0L)));
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** One page (1-based) of rows: {pagesKey: page count, listKey: rows}. */
    private static JSONObject page(List<?> all, int pageNum, String pagesKey, String listKey) {
        int pages = (all.size() + PAGE - 1) / PAGE;
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * PAGE);
        List<?> rows = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
        return o(pagesKey, pages, listKey, new ArrayList<>(rows));
    }

    private static String store(byte[] data, String original) {
        String ext = ".jpg";
        int dot = original == null ? -1 : original.lastIndexOf('.');
        if (dot >= 0 && original.length() - dot <= 5) ext = original.substring(dot).toLowerCase();
        else if (data.length > 4 && data[0] == (byte) 0x89 && data[1] == 'P') ext = ".png";
        String name = "upload/" + seq.merge("files", 1, Integer::sum) + "_" + Long.toHexString(RANDOM.nextLong() & 0xffffffL) + ext;
        files.put(name, data);
        return name;
    }

    /** Stores each upload of the field; the stored names joined by ",". */
    private static String uploads(Req q, String field) {
        List<String> names = new ArrayList<>();
        List<byte[]> l = q.files(field);
        for (int i = 0; i < l.size(); i++) if (l.get(i).length > 0) names.add(store(l.get(i), q.fileName(field, i)));
        return String.join(",", names);
    }

    // ---------------------------------------------------------------- users

    private static JSONObject user(Req q) {
        return user(q, "userId");
    }

    private static JSONObject user(Req q, String key) {
        String id = q.str(key);
        if (id.isEmpty()) throw refuse("请先登录");
        JSONObject u = find("users", q.num(key));
        if (u == null) throw refuse("用户不存在");
        return u;
    }

    private static JSONObject userByPhone(String phone) {
        for (JSONObject u : t("users")) if (phone.equals(u.getString("phone"))) return u;
        return null;
    }

    private static String phone(Req q, String key) {
        String p = q.need(key, "请输入手机号");
        if (!p.matches(PHONE)) throw refuse("手机号格式不正确");
        return p;
    }

    private static boolean has(JSONObject u, String digit) {
        return Arrays.asList(u.getString("identity").split(",")).contains(digit);
    }

    private static void grant(JSONObject u, String digit) {
        if (!has(u, digit)) u.put("identity", u.getString("identity") + "," + digit);
    }

    private static boolean volunteer(JSONObject u) {
        return has(u, "2") || has(u, "7");
    }

    private static int rescueNum(int uid) {
        return where("rescues", r -> r.getIntValue("rescuerid") == uid && r.getIntValue("status") == 4).size();
    }

    private static int likesOf(String type, int target) {
        return where("likes", l -> type.equals(l.getString("type")) && l.getIntValue("targetId") == target).size();
    }

    private static boolean liked(String type, int target, int uid) {
        return !where("likes", l -> type.equals(l.getString("type")) && l.getIntValue("targetId") == target
                && l.getIntValue("userId") == uid).isEmpty();
    }

    private static boolean follows(int uid, int friend) {
        return !where("follows", f -> f.getIntValue("userId") == uid && f.getIntValue("friendId") == friend).isEmpty();
    }

    private static int sex(JSONObject u) {
        try {
            return Integer.parseInt(u.getString("sex"));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Where the user is: the last reported position, else the one given at sign-up; null if none. */
    private static double[] loc(JSONObject u) {
        double[] fresh = point(u.getString("latitudeFresh"), u.getString("longitudeFresh"));
        return fresh != null ? fresh : point(u.getString("latitude"), u.getString("longitude"));
    }

    private static double[] point(String lat, String lng) {
        try {
            double a = Double.parseDouble(lat), b = Double.parseDouble(lng);
            return a == 0 && b == 0 ? null : new double[]{a, b};
        } catch (Exception e) {
            return null;
        }
    }

    /** Great-circle distance in km; unknown positions count as very far. */
    private static double km(double[] a, double[] b) {
        if (a == null || b == null) return 1e9;
        double r = Math.PI / 180, dLat = (b[0] - a[0]) * r, dLng = (b[1] - a[1]) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static List<JSONObject> nearest(List<JSONObject> rows, double[] from, int max) {
        List<JSONObject> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingDouble(r -> km(from, loc(r))));
        return l.size() > max ? new ArrayList<>(l.subList(0, max)) : l;
    }

    private static String region(String id) {
        for (String[] r : regions) if (r[1].equals(id)) return r[3];
        return "";
    }

    private static JSONObject userInfo(JSONObject u) {
        int id = u.getIntValue("id");
        return o("id", id, "phone", u.get("phone"), "nikename", u.get("nikename"), "headimg", u.get("headimg"),
                "sex", u.get("sex"), "birthday", u.get("birthday"), "userSignature", u.get("userSignature"),
                "provinceName", region(u.getString("provinceid")), "cityName", region(u.getString("cityid")),
                "areaName", region(u.getString("areaid")), "address", u.get("address"), "industry", u.get("industry"),
                "companyName", u.get("companyName"), "job", u.get("job"), "hobby", u.get("hobby"),
                "identity", u.get("identity"), "status", u.getIntValue("status"), "rescueNum", rescueNum(id),
                "copyPowerType", volunteer(u) ? "1" : "0");
    }

    /** A user's public card, as RescueInformation.RescuerUserBean and VolunteerList.ListMapBean read it. */
    private static JSONObject card(JSONObject u, int viewer) {
        if (u == null) {
            return o("id", 0, "nikename", "", "headimg", "", "sex", 0, "userSignature", "", "provinceName", "",
                    "cityName", "", "createtime", "", "rescueNum", 0, "likesNum", 0, "followNum", 0, "fansNum", 0,
                    "browseNum", 0, "isFollow", "0", "phone", "", "latitudeFresh", "", "longitudeFresh", "");
        }
        int id = u.getIntValue("id");
        return o("id", id, "nikename", u.get("nikename"), "headimg", u.get("headimg"), "sex", sex(u),
                "userSignature", u.get("userSignature"), "provinceName", region(u.getString("provinceid")),
                "cityName", region(u.getString("cityid")), "createtime", u.get("createtime"), "rescueNum", rescueNum(id),
                "likesNum", likesOf("4", id),
                "followNum", where("follows", f -> f.getIntValue("userId") == id).size(),
                "fansNum", where("follows", f -> f.getIntValue("friendId") == id).size(),
                "browseNum", u.getIntValue("browseNum"), "isFollow", follows(viewer, id) ? "1" : "0",
                "phone", u.get("phone"), "latitudeFresh", u.get("latitudeFresh"), "longitudeFresh", u.get("longitudeFresh"));
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    // ---------------------------------------------------------------- SMS and pushes

    private static Object sendSMS(Req q) {
        String phone = phone(q, "phone");
        String type = q.str("type");
        boolean known = userByPhone(phone) != null;
        if ("1".equals(type) && known) throw refuse("该手机号已注册");
        if ("2".equals(type) && !known) throw refuse("该手机号未注册");
        // No text message goes out: the code is printed to standard output and kept in sent for
        // lastCode. An SMS gateway would deliver it to the phone instead.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        sent.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        q.msg = "验证码已发送";
        return null;
    }

    /** Checks and uses up the code last sent to the phone. */
    private static void checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (code.isEmpty()) throw refuse("请输入验证码");
        if (c == null) throw refuse("请先获取验证码");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL) throw refuse("验证码已过期");
        if (!c[0].equals(code)) throw refuse("验证码错误");
        codes.remove(phone);
    }

    /** Sends a push to the user's bound client id, if any, as "text,rescueId". */
    private static void push(JSONObject u, String title, String text, int id) {
        String cid = u == null ? "" : u.getString("cid");
        if (cid == null || cid.isEmpty()) return;
        // Nothing reaches a device here: the push is only added to pushes and printed. The push
        // service would deliver it to the app registered under that client id.
        pushes.add(new String[]{cid, title, text + "," + id});
        System.out.println("PUSH to " + cid + ": " + title + " | " + text + "," + id);
    }

    // ---------------------------------------------------------------- user calls

    private static Object register(Req q) {
        String phone = phone(q, "phone");
        String pwd = q.need("password", "请输入密码");
        if (userByPhone(phone) != null) throw refuse("该手机号已注册");
        checkCode(phone, q.str("code"));
        JSONObject u = add("users", o("phone", phone, "password", pwd, "nikename", "Lg" + phone, "headimg", "",
                "sex", "0", "birthday", "", "userSignature", "", "provinceid", "", "cityid", "", "areaid", "",
                "address", "", "industry", "", "companyName", "", "job", "", "hobby", "", "identity", "1",
                "status", 2, "longitude", q.str("longitude"), "latitude", q.str("latitude"),
                "latitudeFresh", "", "longitudeFresh", "", "cid", "", "createtime", now(), "browseNum", 0));
        q.msg = "注册成功";
        return userInfo(u);
    }

    private static Object login(Req q) {
        String phone = phone(q, "phone");
        String pwd = q.need("password", "请输入密码");
        JSONObject u = userByPhone(phone);
        if (u == null) throw refuse("该手机号未注册");
        if (!pwd.equals(u.getString("password"))) throw refuse("密码错误");
        q.msg = "登录成功";
        return userInfo(u);
    }

    private static Object updatePhone(Req q) {
        JSONObject u = user(q);
        String old = q.need("oldPhone", "请输入原手机号");
        String phone = phone(q, "newPhone");
        if (!old.equals(u.getString("phone"))) throw refuse("原手机号不正确");
        if (phone.equals(old)) throw refuse("新手机号与原手机号相同");
        if (userByPhone(phone) != null) throw refuse("该手机号已注册");
        checkCode(phone, q.str("code"));
        if (u.getString("nikename").equals("Lg" + old)) u.put("nikename", "Lg" + phone);
        u.put("phone", phone);
        q.msg = "手机号修改成功";
        return null;
    }

    private static Object updatePwdTwo(Req q) {
        JSONObject u = user(q);
        String pwd = q.need("newPassword", "请输入新密码");
        if (!q.str("oldPassword").equals(u.getString("password"))) throw refuse("原密码错误");
        u.put("password", pwd);
        q.msg = "密码修改成功";
        return null;
    }

    private static Object updateUserPwd(Req q) {
        String phone = phone(q, "phone");
        String pwd = q.need("newPassword", "请输入新密码");
        JSONObject u = userByPhone(phone);
        if (u == null) throw refuse("该手机号未注册");
        checkCode(phone, q.str("code"));
        u.put("password", pwd);
        q.msg = "密码已重置";
        return null;
    }

    private static Object getUserData(Req q) {
        return userInfo(user(q));
    }

    private static final String[] PROFILE = {"nikename", "sex", "birthday", "userSignature", "provinceid", "cityid",
            "areaid", "address", "industry", "companyName", "job", "hobby"};

    private static void profile(JSONObject u, Req q) {
        for (String k : PROFILE) if (q.p.containsKey(k)) u.put(k, q.str(k));
    }

    private static Object updateUserInfo(Req q) {
        JSONObject u = user(q);
        if (q.p.containsKey("nikename") && q.str("nikename").isEmpty()) throw refuse("昵称不能为空");
        profile(u, q);
        String head = uploads(q, "headImg");
        if (!head.isEmpty()) u.put("headimg", first(head));
        q.msg = "资料已保存";
        return null;
    }

    private static Object updateStatus(Req q) {
        JSONObject u = user(q);
        u.put("status", u.getIntValue("status") == 1 ? 2 : 1);
        q.msg = u.getIntValue("status") == 1 ? "免打扰已开启" : "免打扰已关闭";
        return o("isDisturb", u.getIntValue("status"));
    }

    private static Object bindingCid(Req q) {
        JSONObject u = user(q);
        String cid = q.str("cId");
        String old = u.getString("cid");
        if (!cid.isEmpty()) {
            for (JSONObject other : t("users")) if (other != u && cid.equals(other.getString("cid"))) other.put("cid", "");
            if (old != null && !old.isEmpty() && !old.equals(cid)) push(u, "有人在另一台设备上登录", "您的账号在另一台设备上登录", 0);
        }
        u.put("cid", cid);
        q.msg = cid.isEmpty() ? "已解除绑定" : "绑定成功";
        return null;
    }

    private static Object updatelng(Req q) {
        JSONObject u = user(q);
        if (point(q.str("latitudeFresh"), q.str("longitudeFresh")) == null) throw refuse("位置不正确");
        u.put("latitudeFresh", q.str("latitudeFresh"));
        u.put("longitudeFresh", q.str("longitudeFresh"));
        return null;
    }

    private static Object addOrDelFriends(Req q) {
        JSONObject u = user(q);
        JSONObject f = user(q, "friendId");
        int uid = u.getIntValue("id"), fid = f.getIntValue("id");
        if (uid == fid) throw refuse("不能关注自己");
        List<JSONObject> l = where("follows", r -> r.getIntValue("userId") == uid && r.getIntValue("friendId") == fid);
        if (l.isEmpty()) {
            add("follows", o("userId", uid, "friendId", fid));
            q.msg = "关注成功";
        } else {
            t("follows").removeAll(l);
            q.msg = "已取消关注";
        }
        return null;
    }

    private static Object updateBrowseNum(Req q) {
        JSONObject u = user(q, "rescueId");
        u.put("browseNum", u.getIntValue("browseNum") + 1);
        return null;
    }

    /** applyUser: type "2"/"7" (volunteer, may be "2,7"), 3 merchant, 4 organisation, 6 join one. */
    private static Object applyUser(Req q) {
        JSONObject u = user(q);
        List<String> types = Arrays.asList(q.need("type", "请选择申请类型").split(","));
        if (types.contains("4")) return registerOrganization(q, u);
        if (types.contains("3")) return registerMerchant(q, u);
        if (types.contains("6")) {
            join(u, q.num("organizedId"));
            q.msg = "已加入组织";
            return null;
        }
        List<String> asked = types.stream().filter(s -> s.equals("2") || s.equals("7")).collect(Collectors.toList());
        if (asked.isEmpty()) throw refuse("申请类型不正确");
        if (asked.stream().allMatch(s -> has(u, s))) throw refuse("您已是志愿者，无需重复申请");
        if (q.str("nikename").isEmpty()) throw refuse("请输入您的姓名");
        profile(u, q);
        asked.forEach(s -> grant(u, s));
        int org = q.num("organizedId", 0);
        if (org > 0 && find("orgs", org) != null && member(org, u.getIntValue("id")) == null) join(u, org);
        q.msg = "申请成功";
        return null;
    }

    // ---------------------------------------------------------------- organisations and merchants

    private static JSONObject member(int org, int uid) {
        for (JSONObject m : t("members")) if (m.getIntValue("orgId") == org && m.getIntValue("userId") == uid) return m;
        return null;
    }

    private static Object registerOrganization(Req q, JSONObject u) {
        String name = q.need("organizedname", "请输入组织名称");
        int uid = u.getIntValue("id");
        if (!where("orgs", g -> g.getString("organizaname").equals(name)).isEmpty()) throw refuse("该组织名称已存在");
        if (!where("orgs", g -> g.getIntValue("userId") == uid).isEmpty()) throw refuse("您已注册过组织");
        q.need("contacts", "请输入联系人");
        phone(q, "phone");
        int type = q.num("organizedType", 1);
        if (type < 1 || type > 3) throw refuse("组织类型不正确");
        String door = uploads(q, "doorImg");
        JSONObject g = add("orgs", o("userId", uid, "organizaname", name, "organizasuggest", q.str("organizasuggest"),
                "organizaheadimg", first(door), "organizatype", type, "isshow", 1,
                "provinceid", q.str("provinceid"), "cityid", q.str("cityid"), "areaid", q.str("areaid"), "createtime", now()));
        add("members", o("orgId", g.getIntValue("id"), "userId", uid, "joinTime", now()));
        grant(u, "4");
        q.msg = "组织注册成功";
        return null;
    }

    private static Object registerMerchant(Req q, JSONObject u) {
        if (has(u, "3")) throw refuse("您已注册商户");
        String name = q.need("companyname", "请输入商户名称");
        q.need("contacts", "请输入联系人");
        phone(q, "phone");
        String door = uploads(q, "doorImg");
        add("merchants", o("companyname", name, "phone", q.str("phone"), "latitude", q.str("latitude"),
                "longitude", q.str("longitude"), "latitudeFresh", "", "longitudeFresh", "", "doorImg", first(door)));
        grant(u, "3");
        q.msg = "商户注册成功";
        return null;
    }

    private static void join(JSONObject u, int orgId) {
        JSONObject g = find("orgs", orgId);
        if (g == null) throw refuse("组织不存在");
        if (g.getIntValue("isshow") == 2) throw refuse(g.getString("organizaname") + "不可加入");
        if (member(orgId, u.getIntValue("id")) != null) throw refuse("您已加入该组织");
        add("members", o("orgId", orgId, "userId", u.getIntValue("id"), "joinTime", now()));
    }

    private static int memberCount(int org) {
        return where("members", m -> m.getIntValue("orgId") == org).size();
    }

    private static JSONObject orgBean(JSONObject g) {
        int id = g.getIntValue("id");
        return o("id", id, "organizaname", g.get("organizaname"), "organizasuggest", g.get("organizasuggest"),
                "organizaheadimg", g.get("organizaheadimg"), "organizanum", memberCount(id),
                "organizatype", g.getIntValue("organizatype"), "isshow", g.getIntValue("isshow"),
                "provinceName", region(g.getString("provinceid")), "cityName", region(g.getString("cityid")),
                "areaName", region(g.getString("areaid")));
    }

    private static Object selectOrganizationAll(Req q) {
        return page(t("orgs").stream().map(Calls::orgBean).collect(Collectors.toList()), q.num("pageNum", 1), "pages", "list");
    }

    private static Object selectOrganizedByOrgName(Req q) {
        String name = q.str("orgName");
        int type = q.num("orgType", 0);
        List<JSONObject> l = where("orgs", g -> g.getString("organizaname").contains(name)
                && (type == 0 || g.getIntValue("organizatype") == type));
        return page(l.stream().map(Calls::orgBean).collect(Collectors.toList()), q.num("pageNum", 1), "pages", "list");
    }

    private static Object selectOrgByUserId(Req q) {
        int uid = user(q).getIntValue("id");
        return where("orgs", g -> g.getIntValue("userId") == uid).stream().map(g -> o("orgId", g.getString("id"),
                "orgName", g.get("organizaname"), "orgType", g.getIntValue("organizatype"),
                "orgUserNum", memberCount(g.getIntValue("id")), "orgSuggest", g.get("organizasuggest"),
                "orgCreateTime", g.get("createtime"), "orgHeadImg", g.get("organizaheadimg"))).collect(Collectors.toList());
    }

    private static Object selectOrgNameByUserId(Req q) {
        int uid = user(q).getIntValue("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : where("members", m -> m.getIntValue("userId") == uid)) {
            JSONObject g = find("orgs", m.getIntValue("orgId"));
            if (g == null || g.getIntValue("userId") == uid) continue;
            out.add(o("orgId", g.getIntValue("id"), "orgName", g.get("organizaname"), "orgType", g.getString("organizatype"),
                    "orgSuggest", g.get("organizasuggest"), "orgCreateTime", g.get("createtime"), "orgHeadImg", g.get("organizaheadimg")));
        }
        return out;
    }

    private static Object orgMembers(Req q) {
        user(q);
        int org = q.num("orgId");
        if (find("orgs", org) == null) throw refuse("组织不存在");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : where("members", m -> m.getIntValue("orgId") == org)) {
            JSONObject u = find("users", m.getIntValue("userId"));
            if (u != null) l.add(o("orgUserId", u.getIntValue("id"), "nikeName", u.get("nikename"),
                    "rescueNum", rescueNum(u.getIntValue("id")), "joinTime", m.get("joinTime")));
        }
        return page(l, q.num("pageNum", 1), "pages", "list");
    }

    private static Object exitOrganization(Req q) {
        JSONObject u = user(q);
        int org = q.num("orgId");
        JSONObject g = find("orgs", org);
        if (g == null) throw refuse("组织不存在");
        if (g.getIntValue("userId") == u.getIntValue("id")) throw refuse("创建者不能退出组织");
        JSONObject m = member(org, u.getIntValue("id"));
        if (m == null) throw refuse("您未加入该组织");
        t("members").remove(m);
        q.msg = "已退出组织";
        return null;
    }

    // ---------------------------------------------------------------- nearby people

    private static List<JSONObject> volunteers(int except) {
        return where("users", u -> volunteer(u) && u.getIntValue("id") != except);
    }

    private static Object selectVolByLongAndLat(Req q) {
        JSONObject u = user(q);
        List<JSONObject> l = where("users", v -> volunteer(v) && v != u && loc(v) != null);
        return nearest(l, loc(u), 10).stream().map(v -> pick(v, "id", "latitude", "longitude", "latitudeFresh", "longitudeFresh"))
                .collect(Collectors.toList());
    }

    private static Object selectNearby(Req q) {
        JSONObject u = user(q);
        if (q.num("type") == 2) {
            return nearest(t("merchants"), loc(u), 20).stream().map(m -> o("id", m.getIntValue("id"),
                    "nikename", m.get("companyname"), "phone", m.get("phone"), "headimg", m.get("doorImg"))).collect(Collectors.toList());
        }
        return nearest(volunteers(u.getIntValue("id")), loc(u), 20).stream()
                .map(v -> pick(v, "id", "nikename", "phone", "headimg")).collect(Collectors.toList());
    }

    private static Object selectVolByIsOrNoHm(Req q) {
        JSONObject u = user(q);
        List<JSONObject> l = where("users", v -> volunteer(v) && v != u && v.getIntValue("status") != 1);
        return nearest(l, loc(u), 10).stream().map(v -> pick(v, "id", "nikename", "phone", "headimg")).collect(Collectors.toList());
    }

    private static Object selectVolunteerList(Req q) {
        JSONObject u = user(q);
        List<JSONObject> l = volunteers(-1).stream().map(v -> card(v, u.getIntValue("id"))).collect(Collectors.toList());
        l.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("rescueNum")).thenComparingInt(c -> c.getIntValue("id")));
        return page(l, q.num("pageNum", 1), "pages", "listMap");
    }

    private static Object selectNearbyPeople(Req q) {
        JSONObject u = user(q);
        double[] at = point(q.str("lat"), q.str("lng"));
        if (at == null) at = loc(u);
        if (at == null) throw refuse("定位失败，请稍后再试");
        boolean vol = q.num("type", 1) == 2;
        List<JSONObject> l = where("users", v -> v != u && loc(v) != null && (!vol || volunteer(v)));
        final double[] from = at;
        l.sort(Comparator.comparingDouble(v -> km(from, loc(v))));
        List<JSONObject> rows = l.stream().map(v -> o("id", v.getIntValue("id"), "nikeName", v.get("nikename"),
                "phone", v.get("phone"), "headImg", v.get("headimg"), "sex", sex(v), "userSignature", v.get("userSignature"),
                "rescueNum", rescueNum(v.getIntValue("id")), "distance", String.format("%.3f", km(from, loc(v)))))
                .collect(Collectors.toList());
        return page(rows, q.num("pageNum", 1), "pages", "list");
    }

    // ---------------------------------------------------------------- rescues
    // status: 1 waiting, 2 taken, 3 rescuer arrived, 4 done, 5 failed, 6 cancelled

    private static JSONObject rescue(Req q, String key) {
        JSONObject r = find("rescues", q.num(key));
        if (r == null) throw refuse("救援信息不存在");
        return r;
    }

    private static JSONObject open(int uid) {
        for (JSONObject r : t("rescues")) {
            int s = r.getIntValue("status");
            if (r.getIntValue("createid") == uid && s >= 1 && s <= 3 && "call".equals(r.getString("kind"))) return r;
        }
        return null;
    }

    private static String vehicleOf(int uid) {
        List<JSONObject> cars = where("cars", c -> c.getIntValue("userId") == uid);
        if (cars.isEmpty()) return "";
        JSONObject c = cars.get(0);
        return c.getString("licenseplate") + "," + c.getString("carcolour") + "," + c.getString("cartype");
    }

    private static JSONObject newRescue(JSONObject u, String kind, String name, String phone, String vehicle, String lat,
                                        String lng, String address, String detailed, String content, String describes, String image) {
        JSONObject r = add("rescues", o("kind", kind, "createid", u.getIntValue("id"), "userName", name, "phone", phone,
                "vehicleinfo", vehicle, "latitude", lat, "longitude", lng, "address", address, "detailedAddress", detailed,
                "content", content, "describes", describes, "image", image, "status", 1, "createtime", now(),
                "rescuerid", 0, "receiptTime", "", "completeTime", "", "successImg", "", "remarks", "", "label", ""));
        double[] at = point(lat, lng);
        for (JSONObject v : volunteers(u.getIntValue("id"))) {
            if (v.getIntValue("status") == 1) continue;
            if (at != null && loc(v) != null && km(at, loc(v)) > 50) continue;
            push(v, "附近有人需要救援", (address.isEmpty() ? "附近" : address) + "有人需要救援:" + content, r.getIntValue("id"));
        }
        return r;
    }

    private static Object addRescue(Req q, String kind) {
        JSONObject u = user(q, "createid");
        if ("onekey".equals(kind) && !has(u, "4")) throw refuse("您不是组织身份,该功能无法使用");
        if ("call".equals(kind) && open(u.getIntValue("id")) != null) throw refuse("您有正在进行的救援，请勿重复发起");
        String content = q.need("content", "请选择救援原因");
        String phone = phone(q, "phone");
        if (point(q.str("latitude"), q.str("longitude")) == null) throw refuse("定位失败，请重新定位");
        String name = q.str("userName").isEmpty() ? u.getString("nikename") : q.str("userName");
        newRescue(u, kind, name, phone, q.str("vehicleinfo"), q.str("latitude"), q.str("longitude"), q.str("address"),
                // The rescue screens send isImg 0 with the user's photos, 1 with the app's own picture.
                q.str("detailedAddress"), content, q.str("describes"), uploads(q, "image"));
        q.msg = "发布救援成功";
        return null;
    }

    private static Object quickRescue(Req q) {
        JSONObject u = user(q);
        String describes = q.need("describes", "请输入救援描述");
        if (open(u.getIntValue("id")) != null) throw refuse("您有正在进行的救援，请勿重复发起");
        double[] at = loc(u);
        if (at == null) throw refuse("定位失败，请重新定位");
        // The screen asks for the city's name in the description (a "市"); the city named there, else the profile's.
        String city = region(u.getString("cityid"));
        for (String[] r : regions) if (r[0].equals("C") && describes.contains(r[3])) city = r[3];
        newRescue(u, "call", u.getString("nikename"), u.getString("phone"), vehicleOf(u.getIntValue("id")),
                String.valueOf(at[0]), String.valueOf(at[1]), city, u.getString("address"), "极速救援", describes, "");
        q.msg = "发布救援成功";
        return null;
    }

    private static String first(String images) {
        return images == null || images.isEmpty() ? "" : images.split(",")[0];
    }

    private static JSONObject rescueRow(JSONObject r) {
        JSONObject u = find("users", r.getIntValue("createid"));
        return o("id", r.getIntValue("id"), "rescuerName", r.get("userName"), "sex", u == null ? 0 : sex(u),
                "phone", r.get("phone"), "vehicleinfo", r.get("vehicleinfo"), "address", r.get("address"),
                "detailedAddress", r.get("detailedAddress"), "content", r.get("content"), "describes", r.get("describes"),
                "image", first(r.getString("image")), "createtime", r.get("createtime"), "status", r.getIntValue("status"),
                "remarks", r.get("remarks"), "receiptTime", r.get("receiptTime"), "completeTime", r.get("completeTime"));
    }

    /** type 2: calls waiting or under way in the city; 1: the createid's own calls; 3: rescues the createid took. */
    private static Object selectRescueData(Req q) {
        int type = q.num("type");
        int uid = q.num("createid", 0);
        String city = q.str("cityName");
        List<JSONObject> l;
        if (type == 2) {
            l = where("rescues", r -> r.getIntValue("status") >= 1 && r.getIntValue("status") <= 3
                    && (city.isEmpty() || r.getString("address").contains(city)));
        } else if (type == 1) {
            l = where("rescues", r -> r.getIntValue("createid") == uid);
        } else if (type == 3) {
            l = where("rescues", r -> r.getIntValue("rescuerid") == uid && r.getIntValue("status") >= 2);
        } else {
            throw refuse("查询类型不正确");
        }
        Collections.reverse(l);
        List<JSONObject> rows = l.stream().map(Calls::rescueRow).collect(Collectors.toList());
        return page(rows, q.num("pageNum", 1), type == 2 ? "pageNumber" : "pages", "list");
    }

    private static Object selectRescueByRescueId(Req q) {
        JSONObject r = rescue(q, "rescuId");
        JSONObject row = rescueRow(r);
        JSONObject rescuer = find("users", r.getIntValue("rescuerid"));
        row.put("image", r.get("image"));
        row.put("rescuerid", r.getIntValue("rescuerid"));
        row.put("successImg", r.get("successImg"));
        row.put("latitude", r.get("latitude"));
        row.put("longitude", r.get("longitude"));
        row.put("isFollow", rescuer != null && follows(r.getIntValue("createid"), rescuer.getIntValue("id")) ? "1" : "0");
        row.put("rescuerUser", card(rescuer, r.getIntValue("createid")));
        return row;
    }

    /** The user's open call; with none, status 0 and what the last call (or the profile) would prefill. */
    private static Object selectRescueDataByType(Req q) {
        JSONObject u = user(q);
        int uid = u.getIntValue("id");
        JSONObject r = open(uid);
        if (r != null) {
            JSONObject rescuer = find("users", r.getIntValue("rescuerid"));
            JSONObject c = card(rescuer, uid);
            return o("id", r.getString("id"), "status", r.getIntValue("status"), "createtime", r.get("createtime"),
                    "curTime", now(), "phone", r.get("phone"), "vehicleinfo", r.get("vehicleinfo"),
                    "rescuerName", r.get("userName"), "rescuerUser", pick(c, "id", "nikename", "phone", "headimg",
                            "latitudeFresh", "longitudeFresh", "rescueNum", "createtime"));
        }
        List<JSONObject> mine = where("rescues", x -> x.getIntValue("createid") == uid && "call".equals(x.getString("kind")));
        JSONObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        return o("id", "", "status", 0, "createtime", "", "curTime", now(),
                "phone", last != null ? last.get("phone") : u.get("phone"),
                "vehicleinfo", last != null ? last.get("vehicleinfo") : vehicleOf(uid),
                "rescuerName", last != null ? last.get("userName") : u.get("nikename"),
                "rescuerUser", pick(card(null, uid), "id", "nikename", "phone", "headimg", "latitudeFresh",
                        "longitudeFresh", "rescueNum", "createtime"));
    }

    private static Object updateRescue(Req q) {
        JSONObject u = user(q);
        JSONObject r = rescue(q, "id");
        int uid = u.getIntValue("id");
        if (r.getIntValue("createid") == uid) throw refuse("不能接自己发起的救援");
        if (r.getIntValue("status") != 1) throw refuse(r.getIntValue("status") <= 3 ? "该救援已被接单" : "该救援已结束");
        if (!where("rescues", x -> x.getIntValue("rescuerid") == uid && x.getIntValue("status") >= 2
                && x.getIntValue("status") <= 3).isEmpty()) throw refuse("您有正在进行的救援，请先完成");
        r.put("rescuerid", uid);
        r.put("receiptTime", now());
        r.put("status", 2);
        push(find("users", r.getIntValue("createid")), "接救援", u.getString("nikename") + "已接受您的救援", r.getIntValue("id"));
        q.msg = "接单成功";
        return null;
    }

    private static Object updateArriveTime(Req q) {
        JSONObject r = rescue(q, "id");
        if (r.getIntValue("status") != 2) throw refuse(r.getIntValue("status") == 1 ? "该救援尚未接单" : "救援状态已改变");
        r.put("status", 3);
        JSONObject v = find("users", r.getIntValue("rescuerid"));
        push(find("users", r.getIntValue("createid")), "志愿者到达", (v == null ? "志愿者" : v.getString("nikename")) + "已到达救援地点",
                r.getIntValue("id"));
        q.msg = "已到达";
        return null;
    }

    private static Object updateRescueSuccess(Req q) {
        JSONObject r = rescue(q, "rescuId");
        int s = r.getIntValue("status");
        if (s != 2 && s != 3) throw refuse(s == 1 ? "该救援尚未接单" : "该救援已结束");
        String img = uploads(q, "image");
        if (img.isEmpty()) throw refuse("请上传救援完成照片");
        r.put("successImg", first(img));
        r.put("completeTime", now());
        r.put("status", 4);
        JSONObject v = find("users", r.getIntValue("rescuerid"));
        push(find("users", r.getIntValue("createid")), "救援完成", (v == null ? "志愿者" : v.getString("nikename")) + "已完成救援",
                r.getIntValue("id"));
        q.msg = "救援完成";
        return null;
    }

    private static Object rescueFail(Req q) {
        JSONObject r = rescue(q, "rescuId");
        int s = r.getIntValue("status");
        if (s != 2 && s != 3) throw refuse(s == 1 ? "该救援尚未接单" : "该救援已结束");
        q.need("failReason", "请填写无法救援的原因");
        r.put("completeTime", now());
        r.put("status", 5);
        q.msg = "已提交";
        return null;
    }

    private static Object cancelRescue(Req q) {
        JSONObject r = rescue(q, "rescueId");
        int s = r.getIntValue("status");
        if (s == 2 || s == 3) throw refuse("志愿者已接单，无法取消");
        if (s != 1) throw refuse("该救援已结束");
        r.put("status", 6);
        r.put("completeTime", now());
        q.msg = "救援已取消";
        return null;
    }

    private static Object userEvaluation(Req q) {
        JSONObject r = rescue(q, "rescuId");
        if (r.getIntValue("status") != 4) throw refuse("救援未完成，不能评价");
        if (!r.getString("remarks").isEmpty()) throw refuse("您已评价过");
        r.put("remarks", q.need("content", "请填写评价内容"));
        r.put("label", q.str("label"));
        q.msg = "评价成功";
        return null;
    }

    private static Object giveLikes(Req q) {
        JSONObject u = user(q);
        String type = q.need("type", "参数type不正确");
        int target = q.num("rescueId");
        String table = "2".equals(type) ? "posts" : "users";
        if (find(table, target) == null) throw refuse("点赞的内容不存在");
        int uid = u.getIntValue("id");
        List<JSONObject> l = where("likes", x -> type.equals(x.getString("type")) && x.getIntValue("targetId") == target
                && x.getIntValue("userId") == uid);
        if (l.isEmpty()) {
            add("likes", o("type", type, "targetId", target, "userId", uid));
            q.msg = "点赞成功";
        } else {
            t("likes").removeAll(l);
            q.msg = "取消点赞";
        }
        return null;
    }

    // ---------------------------------------------------------------- comments on rescues and volunteers

    private static JSONObject comments(String kind, int target, int pageNum) {
        List<JSONObject> top = where("comments", c -> kind.equals(c.getString("kind")) && c.getIntValue("targetId") == target
                && c.getIntValue("parentId") == 0);
        Collections.reverse(top);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : top) {
            JSONObject a = find("users", c.getIntValue("userId"));
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject r : where("comments", x -> x.getIntValue("parentId") == c.getIntValue("id"))) {
                JSONObject one = find("users", r.getIntValue("toUserId")), two = find("users", r.getIntValue("userId"));
                replies.add(o("replyUserIdOne", r.getIntValue("toUserId"), "replyUserIdTwo", r.getIntValue("userId"),
                        "replyUserNameOne", one == null ? "" : one.get("nikename"),
                        "replyUserNameTwo", two == null ? "" : two.get("nikename"), "resContent", r.get("content")));
            }
            rows.add(o("comId", c.getIntValue("id"), "comUserId", c.getIntValue("userId"),
                    "comNikename", a == null ? "" : a.get("nikename"), "comHeadimg", a == null ? "" : a.get("headimg"),
                    "comSex", a == null ? 0 : sex(a), "comContent", c.get("content"), "comCreateTime", c.get("createtime"),
                    "reply", replies));
        }
        return page(rows, pageNum, "pages", "list");
    }

    private static Object comment(Req q, String kind, boolean reply) {
        JSONObject u = user(q);
        int target = q.num("rescueId");
        if (find("rescue".equals(kind) ? "rescues" : "users", target) == null) {
            throw refuse("rescue".equals(kind) ? "救援信息不存在" : "志愿者不存在");
        }
        String content = q.need("content", "评论内容不能为空");
        int parent = 0, to = 0;
        if (reply) {
            JSONObject c = find("comments", q.num("commentId"));
            if (c == null || !kind.equals(c.getString("kind"))) throw refuse("评论不存在");
            // a reply joins the comment's thread: replying to a reply on a volunteer's page sends
            // the replied-to user's id as rescueId
            target = c.getIntValue("targetId");
            parent = c.getIntValue("id");
            to = q.num("commentUserId", c.getIntValue("userId"));
        }
        add("comments", o("kind", kind, "targetId", target, "userId", u.getIntValue("id"), "parentId", parent,
                "toUserId", to, "content", content, "createtime", now()));
        q.msg = reply ? "回复成功" : "评论成功";
        return null;
    }

    private static Object selectRecordComments(Req q) {
        JSONObject r = rescue(q, "rescuId");
        return o("comment", comments("rescue", r.getIntValue("id"), q.num("pageNum", 1)));
    }

    private static Object selectUserDetails(Req q) {
        JSONObject v = user(q, "rescueId");
        int viewer = q.num("userId", 0);
        JSONObject c = card(v, viewer);
        int id = v.getIntValue("id");
        return o("id", id, "nikename", c.get("nikename"), "headimg", c.get("headimg"), "sex", c.get("sex"),
                "userSignature", c.get("userSignature"), "provinceName", c.get("provinceName"), "cityName", c.get("cityName"),
                "areaName", region(v.getString("areaid")), "createtime", c.get("createtime"), "rescueNum", c.get("rescueNum"),
                "likesNum", c.get("likesNum"), "fansNum", c.get("fansNum"), "isFollew", follows(viewer, id) ? 1 : 0,
                "isLike", liked("4", id, viewer) ? 1 : 0, "comment", comments("user", id, q.num("pageNum", 1)));
    }

    // ---------------------------------------------------------------- vehicles

    private static Object cars(Req q) {
        int uid = user(q).getIntValue("id");
        return where("cars", c -> c.getIntValue("userId") == uid).stream()
                .map(c -> pick(c, "id", "cartype", "carcolour", "licenseplate", "carimg", "enginenumber")).collect(Collectors.toList());
    }

    private static Object saveCar(Req q, boolean update) {
        int uid = user(q).getIntValue("id");
        String type = q.need("carType", "请选择车型");
        String plate = q.need("licenseplate", "请输入车牌号").toUpperCase();
        JSONObject car = null;
        if (update) {
            car = find("cars", q.num("carId"));
            if (car == null || car.getIntValue("userId") != uid) throw refuse("车辆不存在");
        }
        final JSONObject self = car;
        if (!where("cars", c -> c.getIntValue("userId") == uid && c.getString("licenseplate").equals(plate) && c != self).isEmpty()) {
            throw refuse("该车牌号已添加");
        }
        if (car == null) car = add("cars", o("userId", uid, "carimg", ""));
        car.put("cartype", type);
        car.put("carcolour", q.str("carColour"));
        car.put("licenseplate", plate);
        car.put("enginenumber", q.str("engineNumber"));
        String img = uploads(q, "carImg");
        if (!img.isEmpty()) car.put("carimg", first(img));
        q.msg = update ? "修改成功" : "添加成功";
        return null;
    }

    private static Object delCar(Req q) {
        JSONObject c = find("cars", q.num("id"));
        if (c == null) throw refuse("车辆不存在");
        t("cars").remove(c);
        q.msg = "删除成功";
        return null;
    }

    // ---------------------------------------------------------------- friends circle

    private static Object releaseDynamic(Req q) {
        JSONObject u = user(q);
        // ReleaseMessageActivity sends its photos with isImg 0; isImg 1 carries only a stand-in image.
        String img = "0".equals(q.str("isImg")) ? uploads(q, "image") : "";
        if (q.str("content").isEmpty() && img.isEmpty()) throw refuse("请输入动态内容");
        add("posts", o("userId", u.getIntValue("id"), "content", q.str("content"), "image", img, "createtime", now()));
        q.msg = "发布成功";
        return null;
    }

    /** Everyone's posts, newest first (the app sends type "" only). */
    private static Object selectFriendsCircle(Req q) {
        JSONObject me = user(q);
        int uid = me.getIntValue("id");
        List<JSONObject> l = new ArrayList<>(t("posts"));
        Collections.reverse(l);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : l) {
            int pid = p.getIntValue("id");
            JSONObject a = find("users", p.getIntValue("userId"));
            JSONArray likes = new JSONArray();
            for (JSONObject lk : where("likes", x -> "2".equals(x.getString("type")) && x.getIntValue("targetId") == pid)) {
                JSONObject lu = find("users", lk.getIntValue("userId"));
                likes.add(o("likeUserId", lk.getIntValue("userId"), "likeUserNikename", lu == null ? "" : lu.get("nikename")));
            }
            JSONArray replies = new JSONArray();
            for (JSONObject r : where("postReplies", x -> x.getIntValue("postId") == pid)) {
                JSONObject author = find("users", r.getIntValue("userId")), to = find("users", r.getIntValue("toUserId"));
                boolean top = r.getIntValue("toUserId") == 0;
                replies.add(o("replyId", r.getIntValue("id"),
                        "replyUserIdOne", top ? r.getIntValue("userId") : r.getIntValue("toUserId"),
                        "replyUserIdTwo", top ? "" : r.getString("userId"),
                        "replyUserNameOne", top ? (author == null ? "" : author.get("nikename")) : (to == null ? "" : to.get("nikename")),
                        "replyUserNameTwo", top ? "" : (author == null ? "" : author.get("nikename")),
                        "resContent", r.get("content")));
            }
            rows.add(o("id", pid, "userNikename", a == null ? "" : a.get("nikename"), "userHeadimg", a == null ? "" : a.get("headimg"),
                    "content", p.get("content"), "image", p.get("image"), "createtime", p.get("createtime"), "isLike", liked("2", pid, uid) ? 1 : 0,
                    "likes", likes, "reply", replies));
        }
        return page(rows, q.num("pageNum", 1), "pages", "list");
    }

    /** type "1": a comment on the post; "2": a reply to commentUserId under it. */
    private static Object saveFriendsCircleReply(Req q) {
        JSONObject u = user(q);
        JSONObject post = find("posts", q.num("friendsCircleId"));
        if (post == null) throw refuse("动态不存在");
        String content = q.need("content", "评论内容不能为空");
        int to = 0;
        if ("2".equals(q.str("type"))) {
            JSONObject target = user(q, "commentUserId");
            to = target.getIntValue("id");
        }
        JSONObject r = add("postReplies", o("postId", post.getIntValue("id"), "userId", u.getIntValue("id"), "toUserId", to,
                "content", content));
        q.msg = to == 0 ? "评论成功" : "回复成功";
        return o("id", r.getIntValue("id"), "friendsCircleId", post.getIntValue("id"), "content", content);
    }

    // ---------------------------------------------------------------- sign-in

    private static List<String> signDays(int uid) {
        return where("signs", s -> s.getIntValue("userId") == uid).stream().map(s -> s.getString("date")).collect(Collectors.toList());
    }

    private static int streak(List<String> days) {
        Calendar c = Calendar.getInstance();
        if (!days.contains(day(c.getTime()))) c.add(Calendar.DATE, -1);
        int n = 0;
        while (days.contains(day(c.getTime()))) {
            n++;
            c.add(Calendar.DATE, -1);
        }
        return n;
    }

    private static Object insertSign(Req q) {
        int uid = user(q).getIntValue("id");
        String today = day(new Date());
        if (signDays(uid).contains(today)) throw refuse("今天已经签到过了");
        add("signs", o("userId", uid, "date", today));
        q.msg = "签到成功";
        return null;
    }

    private static Object selectMonthSign(Req q) {
        int uid = user(q).getIntValue("id");
        int month = q.num("monthNum");
        if (month < 1 || month > 12) throw refuse("月份不正确");
        String prefix = String.format("%d-%02d-", Calendar.getInstance().get(Calendar.YEAR), month);
        List<String> days = signDays(uid);
        return o("checkNum", days.stream().filter(d -> d.startsWith(prefix)).count(), "conCheckNum", streak(days),
                "isCheck", days.contains(day(new Date())) ? 1 : 0);
    }

    private static final String[] SLOGANS = {"助人为乐，一路同行", "平安出行，爱心相随", "每一次出发，都有人守候",
            "你的援手，是别人的希望", "文明驾驶，互助你我"};

    private static Object selectSignIn(Req q) {
        JSONObject u = user(q);
        int uid = u.getIntValue("id");
        String today = day(new Date());
        List<JSONObject> todays = where("signs", s -> today.equals(s.getString("date")));
        int rank = 0;
        for (int i = 0; i < todays.size(); i++) if (todays.get(i).getIntValue("userId") == uid) rank = i + 1;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greet = hour < 11 ? "早安" : hour < 14 ? "午安" : hour < 18 ? "下午好" : "晚安";
        return o("joinnum", rank > 0 ? "今日第" + rank + "位签到" : "今日已有" + todays.size() + "人签到",
                "daynum", String.valueOf(streak(signDays(uid))), "content", greet + "，" + u.getString("nikename"),
                "slogancontent", SLOGANS[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % SLOGANS.length],
                "imgurl", "seed/sign.png");
    }

    // ---------------------------------------------------------------- votes

    /** The newest vote (the seed always adds one; votes stay open). */
    private static Object selectVote(Req q) {
        List<JSONObject> all = t("votes");
        return pick(all.get(all.size() - 1), "id", "type", "isNo", "imgUrl", "url");
    }

    private static Object insertUserVote(Req q) {
        int uid = user(q).getIntValue("id");
        JSONObject v = find("votes", q.num("voteId"));
        if (v == null) throw refuse("投票活动不存在或已结束");
        if (!where("candidates", c -> c.getIntValue("userId") == uid && c.getIntValue("voteId") == v.getIntValue("id")).isEmpty()) {
            throw refuse("您已参与该投票活动");
        }
        add("candidates", o("voteId", v.getIntValue("id"), "userId", uid));
        q.msg = "参与成功";
        return o("userId", uid, "voteId", v.getIntValue("id"));
    }

    private static int polls(int uid) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        String since = day(c.getTime());
        return where("polls", p -> p.getIntValue("pollUserId") == uid && p.getString("date").compareTo(since) >= 0).size();
    }

    private static List<JSONObject> candidates(Predicate<JSONObject> user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : t("candidates")) {
            JSONObject u = find("users", c.getIntValue("userId"));
            if (u == null || !user.test(u)) continue;
            out.add(o("userId", u.getIntValue("id"), "user", o("nikename", u.get("nikename"), "headimg", u.get("headimg"),
                    "sex", sex(u), "createtime", u.get("createtime"), "cityName", region(u.getString("cityid")),
                    "userSignature", u.get("userSignature"), "polls", polls(u.getIntValue("id")))));
        }
        out.sort(Comparator.comparingInt(c -> -c.getJSONObject("user").getIntValue("polls")));
        return out;
    }

    private static Object selectVoteU(Req q) {
        List<JSONObject> all = candidates(u -> true);
        return page(all, q.num("page", 1), "pages", "list").get("list");
    }

    private static Object selectOneVoteU(Req q) {
        String phone = q.str("phone"), id = q.str("id");
        if (phone.isEmpty() && id.isEmpty()) throw refuse("请输入手机号或编号");
        return candidates(u -> phone.isEmpty() ? id.equals(u.getString("id")) : u.getString("phone").contains(phone));
    }

    private static Object insertUserPolls(Req q) {
        int uid = user(q).getIntValue("id");
        int target = q.num("pollUserID");
        if (where("candidates", c -> c.getIntValue("userId") == target).isEmpty()) throw refuse("该用户未参与投票");
        if (target == uid) throw refuse("不能给自己投票");
        String today = day(new Date());
        if (!where("polls", p -> p.getIntValue("userId") == uid && p.getIntValue("pollUserId") == target
                && today.equals(p.getString("date"))).isEmpty()) throw refuse("今天已经为TA投过票了");
        add("polls", o("userId", uid, "pollUserId", target, "date", today));
        q.msg = "投票成功";
        return o("userId", uid, "pollUserId", target, "polls", polls(target));
    }

    // ---------------------------------------------------------------- news, home page, misc

    private static JSONObject news(JSONObject n) {
        return pick(n, "id", "title", "content", "image", "createTime", "shareUrl", "pageViews");
    }

    private static Object selectInformationByType(Req q) {
        int type = q.num("type");
        if (find("newsTypes", type) == null) throw refuse("资讯类别不存在");
        List<JSONObject> l = where("news", n -> n.getIntValue("type") == type).stream().map(Calls::news).collect(Collectors.toList());
        Collections.reverse(l);
        return page(l, q.num("pageNum", 1), "pages", "list");
    }

    private static Object selectHotInformation(Req q) {
        List<JSONObject> l = new ArrayList<>(t("news"));
        l.sort(Comparator.comparingInt((JSONObject n) -> -n.getIntValue("pageViews")).thenComparingInt(n -> -n.getIntValue("id")));
        return l.stream().limit(5).map(Calls::news).collect(Collectors.toList());
    }

    private static Object updatePageViewsAndShares(Req q) {
        JSONObject n = find("news", q.num("informationId"));
        if (n == null) throw refuse("资讯不存在");
        String key = "2".equals(q.str("type")) ? "shares" : "pageViews";
        n.put(key, n.getIntValue(key) + 1);
        return null;
    }

    private static final String[] LIMITED = {"北京", "天津", "石家庄", "保定", "成都", "杭州", "兰州", "长春", "贵阳", "哈尔滨"};

    /** Tail numbers barred on weekdays in the cities that restrict driving: Monday 1和6 ... Friday 5和0. */
    private static Object limitLine(Req q) {
        String city = q.need("cityName", "请选择城市").replace("市", "");
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean limited = Arrays.asList(LIMITED).contains(city) && dow != Calendar.SATURDAY && dow != Calendar.SUNDAY;
        int n = dow - Calendar.MONDAY + 1;
        return o("todayLimit", limited ? "尾号为" + n + "和" + (n + 5) % 10 : "不限行");
    }

    private static Object countRescuerUserNum(Req q) {
        return o("rescuerUserNum", String.format("%06d", volunteers(-1).size()));
    }

    private static Object regionList(String kind, String parentKey) {
        List<JSONObject> out = new ArrayList<>();
        for (String[] r : regions) {
            if (!r[0].equals(kind)) continue;
            JSONObject o = o("id", r[1], "name", r[3]);
            if (parentKey != null) o.put(parentKey, r[2]);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- the two outside services

    private static final String[] SKIES = {"晴", "多云", "阴", "小雨", "阵雨", "雷阵雨", "小雪", "雾"};

    /** Replies of the weather and car brand services (reached through this server as a proxy), or null. */
    static synchronized Object outside(String path, Req q) {
        if (path.endsWith("v1/weather/query")) {
            String city = q.str("city");
            if (city.isEmpty()) return o("msg", "城市不能为空", "retCode", "20402");
            // The weather is made up rather than looked up, unlike a real weather service. The
            // temperature comes from the city name's hash, the month's distance from July and the
            // day of the year, the sky from a fixed list of eight, and only today is given. For
            // example, in July the month term adds 18, so base is 23 to 42.
            int h = city.hashCode() & 0x7fffffff;
            int base = 5 + h % 20 + (6 - Math.abs(Calendar.getInstance().get(Calendar.MONTH) - 6)) * 3;
            // Today only: the app reads the first day of the forecast.
            Calendar c = Calendar.getInstance();
            int seed = (h / 7 + c.get(Calendar.DAY_OF_YEAR)) & 0x7fffffff;
            int hi = base + seed % 7 - 3, lo = hi - 6 - seed % 5;
            JSONObject today = o("date", day(c.getTime()), "temperature", hi + "°C / " + lo + "°C", "night", SKIES[seed % SKIES.length]);
            return o("msg", "success", "retCode", "200", "result",
                    Collections.singletonList(o("city", city, "future", Collections.singletonList(today))));
        }
        // The brand list is the fixed CARS table of ten brands with four or five models each, not
        // a full catalogue as a car brand service gives. Each entry "brand:model,model" becomes
        // one name with its son list.
        if (path.endsWith("car/brand/query")) {
            JSONArray brands = new JSONArray();
            for (String line : CARS) {
                String[] parts = line.split(":");
                JSONArray son = new JSONArray();
                for (String type : parts[1].split(",")) son.add(o("car", parts[0], "type", type));
                brands.add(o("name", parts[0], "son", son));
            }
            return o("msg", "success", "retCode", "200", "result", brands);
        }
        return null;
    }

    private static final String[] CARS = {"奥迪:A3,A4L,A6L,Q3,Q5L", "宝马:1系,3系,5系,X1,X3", "奔驰:A级,C级,E级,GLA,GLC",
            "本田:飞度,思域,雅阁,CR-V,XR-V", "比亚迪:秦,宋,唐,元,汉", "大众:Polo,朗逸,速腾,迈腾,途观L", "丰田:卡罗拉,雷凌,凯美瑞,RAV4,汉兰达",
            "吉利:帝豪,博越,缤越,星越", "日产:轩逸,天籁,奇骏,逍客", "长安:逸动,CS35,CS55,CS75"};

    // ---------------------------------------------------------------- seed data

    private static void seed() {
        String[] reasons = {"车辆故障", "爆胎换胎", "电瓶亏电", "车辆缺油", "陷车拖车", "交通事故", "其他原因"};
        for (String r : reasons) add("reasons", o("name", r));
        for (String l : new String[]{"热心", "准时到达", "专业", "服务周到", "耐心细致"}) add("labels", o("label", l));
        String[] types = {"行业资讯", "公益活动", "用车知识"};
        int[][] colors = {{0xF5A623, 0xD0021B}, {0x4A90E2, 0x50E3C2}, {0x7ED321, 0x417505}, {0x9013FE, 0xBD10E0}};
        for (int i = 0; i < types.length; i++) add("newsTypes", o("name", types[i]));
        String[][] items = {
                {"1", "道路救援志愿服务进入社区", "越来越多的车主加入互助救援，让求助不再等待。"},
                {"1", "冬季用车安全提示", "低温天气请检查电瓶与胎压，出行前预留充足时间。"},
                {"2", "爱心车队助力山区学校", "志愿者车队为山区学校送去图书和文具。"},
                {"2", "周末公益活动招募志愿者", "本周末在城市广场举办安全驾驶宣传活动，欢迎报名。"},
                {"3", "爆胎后如何安全停车", "握稳方向盘，缓慢减速，开启双闪并在车后放置警示牌。"},
                {"3", "电瓶亏电怎么搭电", "先接正极再接负极，启动后按相反顺序拆下电缆。"}};
        for (int i = 0; i < items.length; i++) {
            String img = "seed/news" + (i + 1) + ".png";
            int[] c = colors[i % colors.length];
            files.put(img, png(320, 240, c[0], c[1]));
            add("news", o("type", Integer.parseInt(items[i][0]), "title", items[i][1],
                    "content", "<html><body><h3>" + items[i][1] + "</h3><p>" + items[i][2] + "</p></body></html>",
                    "image", img, "createTime", now(), "shareUrl", "news/" + (i + 1) + ".html", "pageViews", 10 * (items.length - i), "shares", 0));
        }
        for (int i = 1; i <= 3; i++) {
            String img = "seed/banner" + i + ".png";
            int[] c = colors[i % colors.length];
            files.put(img, png(720, 320, c[0], c[1]));
            add("banners", o("type", 1, "img", img));
        }
        files.put("seed/vote.png", png(600, 520, 0xFD9E24, 0xFFE08A));
        files.put("seed/sign.png", png(540, 864, 0xFFB347, 0xFF7E5F));
        add("votes", o("type", 2, "isNo", 1, "imgUrl", "seed/vote.png", "url", ""));
        String[][] orgs = {{"汽车救援志愿队", "1", "专业道路救援志愿者团队"}, {"爱心公益联盟", "2", "组织各类公益活动"},
                {"车友俱乐部", "3", "车友交流与自驾活动"}};
        String[] place = regions.stream().filter(r -> r[0].equals("A")).findFirst()
                .map(a -> new String[]{parentOf(parentOf(a[1])), parentOf(a[1]), a[1]}).orElse(new String[]{"", "", ""});
        for (int i = 0; i < orgs.length; i++) {
            String img = "seed/org" + (i + 1) + ".png";
            files.put(img, png(160, 120, colors[i][0], colors[i][1]));
            add("orgs", o("userId", 0, "organizaname", orgs[i][0], "organizasuggest", orgs[i][2], "organizaheadimg", img,
                    "organizatype", Integer.parseInt(orgs[i][1]), "isshow", 1, "provinceid", place[0], "cityid", place[1],
                    "areaid", place[2], "createtime", now()));
        }
    }

    private static String parentOf(String id) {
        for (String[] r : regions) if (r[1].equals(id)) return r[2];
        return "";
    }

    /** A small PNG with a diagonal gradient, for the seeded pictures. */
    static byte[] png(int w, int h, int from, int to) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        double f = (x + y) / (double) (w + h);
                        for (int k = 0; k < 3; k++) {
                            int a = (from >> (16 - 8 * k)) & 0xff, b = (to >> (16 - 8 * k)) & 0xff;
                            row[1 + x * 3 + k] = (byte) (a + (b - a) * f);
                        }
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            ihdr.write(int4(w));
            ihdr.write(int4(h));
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        out.write(int4(data.length));
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    /**
     * Regions from regions.txt, which ships beside this class: lines "P id 0 name", "C id provinceId
     * name", "A id cityId name". Looked up under stubs/server from the working directory up (the
     * build compiles stubs/server as sources, so the file is not on the class path).
     */
    private static List<String[]> loadRegions() {
        List<String[]> out = new ArrayList<>();
        try (InputStream in = regionsFile()) {
            if (in == null) {
                System.err.println("StubServer: regions.txt not found; region lists will be empty");
                return out;
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\s+", 4);
                if (f.length == 4) out.add(f);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static InputStream regionsFile() throws java.io.IOException {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/com/obdalia/server/regions.txt");
            if (f.isFile()) return new FileInputStream(f);
        }
        return null;
    }

    // ---------------------------------------------------------------- the call table

    static {
        CALLS.put("user/insertUser.do", Calls::register);
        CALLS.put("user/userLogin.do", Calls::login);
        CALLS.put("user/updatePhoneByUserPhone.do", Calls::updatePhone);
        CALLS.put("user/updatePwdTwo.do", Calls::updatePwdTwo);
        CALLS.put("user/updateUserPwd.do", Calls::updateUserPwd);
        CALLS.put("user/getUserData.do", Calls::getUserData);
        CALLS.put("user/updateUserInfo.do", Calls::updateUserInfo);
        CALLS.put("user/updateUserStatusByUserId.do", Calls::updateStatus);
        CALLS.put("user/bindingCid.do", Calls::bindingCid);
        CALLS.put("user/updatelngFreshAndlatFresh.do", Calls::updatelng);
        CALLS.put("user/addOrDelFriends.do", Calls::addOrDelFriends);
        CALLS.put("user/updateBrowseNum.do", Calls::updateBrowseNum);
        CALLS.put("user/applyUser.do", Calls::applyUser);
        CALLS.put("user/selectVolByLongAndLat.do", Calls::selectVolByLongAndLat);
        CALLS.put("user/selectVolByIsOrNoHm.do", Calls::selectVolByIsOrNoHm);
        CALLS.put("user/selectNearbyPeople.do", Calls::selectNearbyPeople);
        CALLS.put("user/releaseDynamic.do", Calls::releaseDynamic);
        CALLS.put("user/selectFriendsCircle.do", Calls::selectFriendsCircle);
        CALLS.put("index/sendSMS.do", Calls::sendSMS);
        CALLS.put("rescue/addRescueData.do", q -> addRescue(q, "call"));
        CALLS.put("rescue/addRescueOne.do", q -> addRescue(q, "onekey"));
        CALLS.put("rescue/quickRescue.do", Calls::quickRescue);
        CALLS.put("rescue/selectRescueData.do", Calls::selectRescueData);
        CALLS.put("rescue/selectRescueDataByTypeAndUserId.do", Calls::selectRescueDataByType);
        CALLS.put("rescue/selectRescueByRescueId.do", Calls::selectRescueByRescueId);
        CALLS.put("rescue/updateRescue.do", Calls::updateRescue);
        CALLS.put("rescue/updateArriveTime.do", Calls::updateArriveTime);
        CALLS.put("rescue/updateRescueSuccess.do", Calls::updateRescueSuccess);
        CALLS.put("rescue/rescueFail.do", Calls::rescueFail);
        CALLS.put("rescue/cancelRescue.do", Calls::cancelRescue);
        CALLS.put("rescue/userEvaluation.do", Calls::userEvaluation);
        CALLS.put("rescue/selectEvaluateLabel.do", q -> pickAll("labels", "id", "label"));
        CALLS.put("rescue/selectReason.do", q -> pickAll("reasons", "id", "name"));
        CALLS.put("rescue/selectNearbyCompany.do", Calls::selectNearby);
        CALLS.put("rescue/selectVolunteerList.do", Calls::selectVolunteerList);
        CALLS.put("rescue/giveLikes.do", Calls::giveLikes);
        CALLS.put("rescue/selectRescueRecordAndCommentById.do", Calls::selectRecordComments);
        CALLS.put("rescue/selectUserDetailsByUserId.do", Calls::selectUserDetails);
        CALLS.put("comments/saveRescueUserComment.do", q -> comment(q, "user", false));
        CALLS.put("comments/saveRescueUserReply.do", q -> comment(q, "user", true));
        CALLS.put("comments/addRescueRecordComment.do", q -> comment(q, "rescue", false));
        CALLS.put("comments/addRescueRecordReply.do", q -> comment(q, "rescue", true));
        CALLS.put("comments/saveFriendsCircleReply.do", Calls::saveFriendsCircleReply);
        CALLS.put("organiza/selectOrganizationAll.do", Calls::selectOrganizationAll);
        CALLS.put("organiza/selectOrganizedByOrgName.do", Calls::selectOrganizedByOrgName);
        CALLS.put("organiza/selectOrgByUserId.do", Calls::selectOrgByUserId);
        CALLS.put("organiza/selectOrgNameByUserId.do", Calls::selectOrgNameByUserId);
        CALLS.put("organiza/selectOrganizationInfoByUserIdAndOrgId.do", Calls::orgMembers);
        CALLS.put("organiza/exitOrganizationByUserIdAndOrgId.do", Calls::exitOrganization);
        CALLS.put("car/getVehiclemanagerByUserId.do", Calls::cars);
        CALLS.put("car/addCarManage.do", q -> saveCar(q, false));
        CALLS.put("car/updateCarManage.do", q -> saveCar(q, true));
        CALLS.put("car/delVehiclemanager.do", Calls::delCar);
        CALLS.put("index/insertSign.do", Calls::insertSign);
        CALLS.put("index/selectMonthSign.do", Calls::selectMonthSign);
        CALLS.put("index/selectSignIn.do", Calls::selectSignIn);
        CALLS.put("voteApp/selectVote.do", Calls::selectVote);
        CALLS.put("voteApp/insertUserVote.do", Calls::insertUserVote);
        CALLS.put("voteApp/insertUserPolls.do", Calls::insertUserPolls);
        CALLS.put("voteApp/selectVoteU.do", Calls::selectVoteU);
        CALLS.put("voteApp/selectOneVoteU.do", Calls::selectOneVoteU);
        CALLS.put("index/selectInformationType.do", q -> pickAll("newsTypes", "id", "name"));
        CALLS.put("index/selectInformationByType.do", Calls::selectInformationByType);
        CALLS.put("index/selectHotInformation.do", Calls::selectHotInformation);
        CALLS.put("index/updatePageViewsAndShares.do", Calls::updatePageViewsAndShares);
        CALLS.put("index/selectHomePageFocusmap.do", q -> where("banners", b -> b.getIntValue("type") == q.num("type", 1))
                .stream().map(b -> pick(b, "img")).collect(Collectors.toList()));
        CALLS.put("index/selectOurs.do", q -> o("contents", "我们是一个由车主和志愿者组成的道路互助平台：遇到故障、事故或困境时一键求助，"
                + "附近的志愿者、爱心组织和商户及时响应，让每一段路都有人同行。"));
        CALLS.put("index/selectTodayLimitPlateNumberByCityName.do", Calls::limitLine);
        CALLS.put("index/countRescuerUserNum.do", Calls::countRescuerUserNum);
        CALLS.put("ver/selectVersion.do", q -> o("androidversion", System.getProperty("server.androidVersion", "1.0")));
        CALLS.put("sysDicApp/selectCopyPowerType.do", q -> o("fieldValue", System.getProperty("server.copyPowerMinutes", "3")));
        CALLS.put("address/getProvinceAll.do", q -> regionList("P", null));
        CALLS.put("address/getCityAll.do", q -> regionList("C", "provinceId"));
        CALLS.put("address/getAreaAll.do", q -> regionList("A", "cityId"));
    }

    private static Object pickAll(String table, String... keys) {
        return t(table).stream().map(r -> pick(r, keys)).collect(Collectors.toList());
    }
}
