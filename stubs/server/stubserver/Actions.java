// Stand-in for the shop's server: the 40 actions of /api, each computed from the request and the in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import stubserver.Model.*;

class Actions {
    static final Map<String, String> MESSAGES = new HashMap<>();
    static {
        String[] m = {"0000", "成功", "0001", "手机号不能为空", "0002", "手机号格式错误", "0003", "手机号已经存在",
            "0004", "短信验证码不能为空", "0005", "短信验证码错误", "0006", "密码不能为空", "0007", "密码不能少于6位",
            "0008", "密码不能包含空格", "0009", "邀请码格式错误", "0010", "邀请码不存在", "0011", "手机号不存在",
            "0012", "下架商品失败", "0013", "当前店铺不存在该商品", "0014", "包含特殊符号", "0015", "当前店铺不存在该品牌",
            "0016", "下架品牌失败", "0017", "商品不存在", "0018", "上架商品失败", "0019", "上架品牌失败",
            "0020", "该分类下暂无商品", "0021", "密码错误", "0022", "店铺不存在", "0023", "订单不存在",
            "0024", "该订单不能退款", "0025", "请选择开户银行", "0026", "身份证号格式错误", "0027", "银行卡号格式错误",
            "0028", "提现金额不得小于10元", "0029", "余额不足", "0030", "请先绑定银行卡", "0031", "专题不存在",
            "0032", "店铺名不能为空", "0033", "参数错误"};
        for (int i = 0; i < m.length; i += 2) MESSAGES.put(m[i], m[i + 1]);
    }
    static final String[][] STATUS = {{"notpay", "待付款"}, {"notship", "待发货"}, {"shipped", "已发货"}, {"finish", "已完成"}};

    private final Seed d;
    private final Gson out;
    private final String base;
    private final Map<String, byte[]> uploads;
    private final Map<String, String[]> codes = new HashMap<>();   // mobile|purpose -> {code, expiry}
    private final Map<String, String> lastCode = new HashMap<>();  // mobile -> latest code
    private final Random random = new Random();
    private int seq = 1000;
    volatile int androidVersion;

    Actions(Seed d, Gson out, String base, Map<String, byte[]> uploads) {
        this.d = d;
        this.out = out;
        this.base = base;
        this.uploads = uploads;
        androidVersion = d.android_version;
        long now = now();
        for (Store s : d.stores) for (Point pt : s.points) pt.deadline = str(now + pt.days * 86400L);
        for (Order o : d.orders) {
            long add = now - o.ago * 60L;
            boolean paid = !"notpay".equals(o.status), sent = "shipped".equals(o.status) || "finish".equals(o.status);
            o.add_time = str(add);
            o.pay_time = paid ? str(add + 300) : "";
            o.pay_name = paid ? "微信支付" : "";
            o.shipping_time = sent ? str(add + o.ago * 30L) : "";
            if (!sent) o.shipping_name = o.shipping_sn = "";
            double sum = dbl(o.shipping_fee);
            for (OrderGood og : o.goods) {
                Good g = good(str(og.goods_id));
                og.goods_name = g.goods_name;
                og.goods_img = g.goods_img;
                og.goods_price = g.shop_price;
                og.fencheng = g.fencheng;
                sum += dbl(g.shop_price) * dbl(og.goods_number);
            }
            o.order_amount = money(sum);
            if (o.back_info != null) {
                o.back_info.back_amount = o.order_amount;
                o.back_info.supply_time = str(add + o.ago * 45L);
            }
        }
    }

    synchronized String smsCode(String mobile) { return lastCode.get(mobile); }

    synchronized Map<String, Object> handle(String act, Map<String, String> p, Map<String, byte[]> files) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errorCode", "0000");
        r.put("message", MESSAGES.get("0000"));
        switch (act == null ? "" : act) {
            case "login": return login(p, r);
            case "register": return register(p, r);
            case "yzm": return sendCode(p, r, "register");
            case "findpwdyzm": return sendCode(p, r, "findpwd");
            case "findpwd": return findpwd(p, r);
            case "setstorename": return setstorename(p, r);
            case "index": return index(p, r);
            case "appversion":
                r.put("android_version", androidVersion);
                r.put("android_url", base + "uploads/huita.apk");
                return r;
            case "searchwords": return searchwords(r);
            case "goodssearch": return goodssearch(p, r);
            case "goodsup": return goodsup(p, r, true);
            case "goodsoff": return goodsup(p, r, false);
            case "categorys": r.put("categorys", d.categories); return r;
            case "goodssort": return sort(p, r, "goods_ids", "0013");
            case "brandsort": return sort(p, r, "brand_ids", "0015");
            case "about": r.put("content", d.about); return r;
            case "bank": r.put("bank", d.banks); return r;
            case "region": r.put("region", d.regions); return r;
            case "bindbank": return bindbank(p, r);
            case "brandmanage": case "brands": return brands(p, r, act.equals("brandmanage"));
            case "brandup": return brandup(p, r, true);
            case "brandoff": return brandup(p, r, false);
            case "goodsofcenter": return goodsofcenter(p, r);
            case "goodsofbrand": case "goodsmanage": case "shelves": case "goodsbycat": return goodsList(act, p, r);
            case "guide":
                r.put("guides", d.guides);
                r.put("guide_count", d.guides.size());
                return r;
            case "myincome": return myincome(p, r);
            case "orderdetail": return orderdetail(p, r);
            case "myorder": return myorder(p, r);
            case "mypoints": return mypoints(p, r);
            case "goodsback": return goodsback(p, r);
            case "setstoreinfo": return setstoreinfo(p, files, r);
            case "subjectdetail": return subjectdetail(p, r);
            case "subject": return subject(p, r);
            case "myteam": return myteam(p, r);
            case "supply": case "withdraw": return withdraw(p, r, act.equals("withdraw"));
            default: return fail(r, "0033");
        }
    }

    // ---- accounts ----

    private Map<String, Object> login(Map<String, String> p, Map<String, Object> r) {
        String mobile = s(p, "mobile"), pw = raw(p, "password");
        String e = mobileError(mobile);
        if (e != null) return fail(r, e);
        Store st = byMobile(mobile);
        if (st == null) return fail(r, "0011");
        if (pw.isEmpty()) return fail(r, "0006");
        if (!pw.equals(st.password)) return fail(r, "0021");
        r.put("store_id", st.store_id);
        r.put("user_id", st.user_id);
        r.put("store_name", st.store_name);
        r.put("wxch_bd", st.wxid != null ? "1" : "0");
        return r;
    }

    private Map<String, Object> register(Map<String, String> p, Map<String, Object> r) {
        String mobile = s(p, "mobile"), inv = s(p, "inviteCode"), pw = raw(p, "password");
        String e = mobileError(mobile);
        if (e == null && byMobile(mobile) != null) e = "0003";
        if (e == null) e = codeError(mobile, "register", s(p, "code"));
        if (e == null) e = passwordError(pw);
        Store inviter = null;
        if (e == null && !inv.isEmpty()) {
            if (!inv.matches("\\d{6}")) e = "0009";
            else if ((inviter = find(d.stores, x -> inv.equals(x.invite_code))) == null) e = "0010";
        }
        if (e != null) return fail(r, e);
        codes.remove(mobile + "|register");
        Store st = new Store();
        int max = 0;
        for (Store x : d.stores) max = Math.max(max, Math.max(Integer.parseInt(x.store_id), Integer.parseInt(x.user_id)));
        st.store_id = st.user_id = str(max + 1);
        st.mobile = mobile;
        st.password = pw;
        do st.invite_code = str(100000 + random.nextInt(900000)); while (find(d.stores, x -> x.invite_code.equals(st.invite_code)) != null);
        d.stores.add(st);
        if (inviter != null) {
            st.inviter = inviter.store_id;
            Point pt = new Point();
            pt.point_id = str(++seq);
            pt.amount = "10.00";
            pt.deadline = str(now() + 30 * 86400L);
            pt.is_used = "0";
            inviter.points.add(pt);
        }
        r.put("store_id", st.store_id);
        r.put("user_id", st.user_id);
        return r;
    }

    private Map<String, Object> sendCode(Map<String, String> p, Map<String, Object> r, String purpose) {
        String mobile = s(p, "mobile");
        String e = mobileError(mobile);
        if (e == null && purpose.equals("register") && byMobile(mobile) != null) e = "0003";
        if (e == null && purpose.equals("findpwd") && byMobile(mobile) == null) e = "0011";
        if (e != null) return fail(r, e);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + purpose, new String[] {code, str(now() + 600)});
        lastCode.put(mobile, code);
        // In this stub the code is only printed to the server console and kept in lastCode for
        // smsCode to read back; it is not sent to the phone as a text message, as the shop's SMS
        // verification codes are.
        System.out.println("[stubserver] SMS code for " + mobile + " (" + purpose + "): " + code);
        return r;
    }

    private Map<String, Object> findpwd(Map<String, String> p, Map<String, Object> r) {
        String mobile = s(p, "mobile"), pw = raw(p, "password");
        String e = mobileError(mobile);
        Store st = byMobile(mobile);
        if (e == null && st == null) e = "0011";
        if (e == null) e = codeError(mobile, "findpwd", s(p, "code"));
        if (e == null) e = passwordError(pw);
        if (e != null) return fail(r, e);
        codes.remove(mobile + "|findpwd");
        st.password = pw;
        return r;
    }

    private Map<String, Object> setstorename(Map<String, String> p, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        String name = s(p, "store_name"), e = nameError(name);
        if (e != null) return fail(r, e);
        st.store_name = name;
        r.put("store_id", st.store_id);
        r.put("store_name", name);
        return r;
    }

    private Map<String, Object> setstoreinfo(Map<String, String> p, Map<String, byte[]> files, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        String type = s(p, "type"), e = null;
        switch (type) {
            case "store_logo": case "store_bg":
                byte[] file = files.get(type);
                if (file == null || file.length == 0) { e = "0033"; break; }
                String name = "store" + st.store_id + "_" + type + "_" + (++seq) + ".png";
                uploads.put(name, file);
                if (type.equals("store_logo")) st.logo = base + "uploads/" + name; else st.store_bg = base + "uploads/" + name;
                break;
            case "store_name":
                if ((e = nameError(s(p, "store_name"))) == null) st.store_name = s(p, "store_name");
                break;
            case "store_intro": st.intro = s(p, "store_intro"); break;
            case "wxid":
                if (s(p, "wxid").isEmpty()) e = "0033"; else st.wxid = s(p, "wxid");
                break;
            default: e = "0033";
        }
        r.put("store_name", st.store_name);
        r.put("store_intro", st.intro);
        r.put("store_logo", st.logo);
        r.put("store_bg", st.store_bg);
        return e == null ? r : fail(r, e);
    }

    private Map<String, Object> index(Map<String, String> p, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        r.put("logo", st.logo);
        r.put("store_bg_url", st.store_bg);
        r.put("store_name", st.store_name);
        r.put("intro", st.intro);
        r.put("today_income", money(todayIncome(st)));
        r.put("income", money(income(st)));
        r.put("visit_count", st.visit_count);
        return r;
    }

    // ---- goods and brands ----

    private Map<String, Object> searchwords(Map<String, Object> r) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(d.hot_words.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> w : words.subList(0, Math.min(10, words.size()))) list.add(Map.of("keyword", w.getKey()));
        r.put("hotkeywords", list);
        return r;
    }

    private Map<String, Object> goodssearch(Map<String, String> p, Map<String, Object> r) {
        List<JsonObject> list = new ArrayList<>();
        r.put("goods", list);
        r.put("goods_count", 0);
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        String kw = s(p, "keyword");
        if (kw.isEmpty()) return r;
        d.hot_words.merge(kw, 1, Integer::sum);
        for (Good g : d.goods) if (g.goods_name.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) list.add(goodJson(g, st));
        r.put("goods_count", list.size());
        return r;
    }

    private Map<String, Object> goodsup(Map<String, String> p, Map<String, Object> r, boolean up) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        Good g = good(s(p, "goods_id"));
        if (g == null) return fail(r, "0017");
        if (!up && !st.goods_shelf.contains(g.goods_id)) return fail(r, "0013");
        if (!up) st.goods_shelf.remove(g.goods_id);
        else if (!st.goods_shelf.contains(g.goods_id)) st.goods_shelf.add(g.goods_id);
        r.put("goods_id", g.goods_id);
        r.put("store_id", st.store_id);
        r.put("is_up", up ? "1" : "0");
        return r;
    }

    private Map<String, Object> brandup(Map<String, String> p, Map<String, Object> r, boolean up) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        String id = s(p, "brand_id");
        if (!up && !st.brand_shelf.contains(id)) return fail(r, "0015");
        if (up && brand(id) == null) return fail(r, "0019");
        if (!up) st.brand_shelf.remove(id);
        else if (!st.brand_shelf.contains(id)) st.brand_shelf.add(id);
        r.put("brand_id", id);
        r.put("store_id", st.store_id);
        r.put("is_up", up ? "1" : "0");
        return r;
    }

    /** Reorders a shelf: the listed ids first, in the given order, then the others in their old order. */
    private Map<String, Object> sort(Map<String, String> p, Map<String, Object> r, String key, String missing) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        boolean goods = key.equals("goods_ids");
        List<Object> shelf = new ArrayList<>(goods ? st.goods_shelf : st.brand_shelf);
        Set<Object> listed = new LinkedHashSet<>();
        for (String id : s(p, key).split(",")) {
            if (id.trim().isEmpty()) continue;
            Object v = goods ? (Object) parseLong(id.trim()) : id.trim();
            if (!shelf.contains(v)) return fail(r, missing);
            listed.add(v);
        }
        shelf.removeAll(listed);
        shelf.addAll(0, listed);
        if (goods) { st.goods_shelf.clear(); for (Object o : shelf) st.goods_shelf.add((Long) o); }
        else { st.brand_shelf.clear(); for (Object o : shelf) st.brand_shelf.add((String) o); }
        return r;
    }

    private Map<String, Object> brands(Map<String, String> p, Map<String, Object> r, boolean manage) {
        List<JsonObject> list = new ArrayList<>();
        r.put("brands", list);
        r.put("brand_count", 0);
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        List<Brand> all = new ArrayList<>();
        if (manage) for (String id : st.brand_shelf) all.add(brand(id));
        else all.addAll(d.brands);
        for (Brand b : manage ? all : page(all, p)) {
            JsonObject o = out.toJsonTree(b).getAsJsonObject();
            int sellers = 0;
            for (Store x : d.stores) if (x.brand_shelf.contains(b.brand_id)) sellers++;
            o.addProperty("sales_count", str(b.sales + sellers));
            o.addProperty("is_up", st.brand_shelf.contains(b.brand_id) ? "1" : "0");
            list.add(o);
        }
        r.put("brand_count", all.size());
        return r;
    }

    private Map<String, Object> goodsofcenter(Map<String, String> p, Map<String, Object> r) {
        List<PaperWork> list = new ArrayList<>();
        r.put("goods_centers", list);
        Good g = good(s(p, "goods_id"));
        if (g == null) return fail(r, "0017");
        for (PaperWork w : d.goods_centers) if (w.goods_id == g.goods_id) list.add(w);
        list.sort(Comparator.comparing((PaperWork w) -> Long.parseLong(w.add_time)).reversed());
        return r;
    }

    /** goodsofbrand, goodsmanage, shelves and goodsbycat: goods, goods_count (the total). */
    private Map<String, Object> goodsList(String act, Map<String, String> p, Map<String, Object> r) {
        List<JsonObject> list = new ArrayList<>();
        r.put("goods", list);
        r.put("goods_count", 0);
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        List<Good> all = new ArrayList<>();
        if (act.equals("goodsmanage")) {
            for (Long id : st.goods_shelf) all.add(good(str(id)));
        } else if (act.equals("goodsofbrand")) {
            for (Good g : d.goods) if (g.brand_id.equals(s(p, "brand_id"))) all.add(g);
        } else if (act.equals("shelves")) {
            all.addAll(d.goods);
        } else {
            Set<String> cats = new LinkedHashSet<>();
            for (Category c : d.categories) {
                if (c.cat_id.equals(s(p, "cat_id"))) { cats.add(c.cat_id); for (Category son : c.sons) cats.add(son.cat_id); }
                for (Category son : c.sons) if (son.cat_id.equals(s(p, "cat_id"))) cats.add(son.cat_id);
            }
            for (Good g : d.goods) if (cats.contains(g.cat_id)) all.add(g);
            if (all.isEmpty()) return fail(r, "0020");
        }
        if (act.equals("shelves") || act.equals("goodsbycat")) all.sort(sortBy(s(p, "sort_by")));
        for (Good g : act.equals("goodsmanage") ? all : page(all, p)) list.add(goodJson(g, st));
        r.put("goods_count", all.size());
        return r;
    }

    /** sort_by: 1 sales, 2 price (low first), 3 commission, 4 newest; anything else keeps the catalogue order. */
    private static Comparator<Good> sortBy(String by) {
        switch (by) {
            case "1": return Comparator.comparing((Good g) -> dbl(g.sales_count)).reversed();
            case "2": return Comparator.comparing((Good g) -> dbl(g.shop_price));
            case "3": return Comparator.comparing((Good g) -> dbl(g.fencheng)).reversed();
            case "4": return Comparator.comparing((Good g) -> g.goods_id).reversed();
            default: return (a, b) -> 0;
        }
    }

    private Map<String, Object> subject(Map<String, String> p, Map<String, Object> r) {
        r.put("subjects", new ArrayList<>());
        r.put("subject_count", 0);
        if (store(p) == null) return fail(r, "0022");
        r.put("subjects", page(d.subjects, p));
        r.put("subject_count", d.subjects.size());
        return r;
    }

    private Map<String, Object> subjectdetail(Map<String, String> p, Map<String, Object> r) {
        List<JsonObject> list = new ArrayList<>();
        r.put("goods_list", list);
        r.put("goods_count", 0);
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        Subject sub = find(d.subjects, x -> x.sub_id.equals(s(p, "sub_id")));
        if (sub == null) return fail(r, "0031");
        List<Good> all = new ArrayList<>();
        for (Long id : sub.goods_ids) all.add(good(str(id)));
        for (Good g : page(all, p)) list.add(goodJson(g, st));
        r.put("goods_count", all.size());
        r.put("sub_img", sub.sub_img);
        r.put("sub_txt", sub.sub_txt);
        r.put("sub_name", sub.sub_name);
        return r;
    }

    // ---- orders ----

    private Map<String, Object> myorder(Map<String, String> p, Map<String, Object> r) {
        List<JsonObject> list = new ArrayList<>();
        r.put("orders", list);
        r.put("order_count", 0);
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        String type = s(p, "type"), kw = s(p, "keywords").toLowerCase(Locale.ROOT);
        boolean byStatus = type.equals("notpay") || type.equals("notship") || type.equals("finish");
        List<Order> all = new ArrayList<>();
        for (Order o : d.orders) {
            if (!o.store_id.equals(st.store_id) || (byStatus && !type.equals(o.status))) continue;
            StringBuilder text = new StringBuilder(o.order_sn + " " + o.realname + " " + o.telphone);
            for (OrderGood g : o.goods) text.append(' ').append(g.goods_name);
            if (text.toString().toLowerCase(Locale.ROOT).contains(kw)) all.add(o);
        }
        all.sort(Comparator.comparing((Order o) -> Long.parseLong(o.add_time)).reversed());
        for (Order o : page(all, p)) {
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.order_id);
            j.addProperty("order_sn", o.order_sn);
            j.addProperty("add_time", o.add_time);
            j.addProperty("order_status", status(o));
            j.addProperty("shipping_fee", o.shipping_fee);
            j.addProperty("order_amount", o.order_amount);
            j.add("goods", out.toJsonTree(o.goods));
            list.add(j);
        }
        r.put("order_count", all.size());
        return r;
    }

    private Map<String, Object> orderdetail(Map<String, String> p, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        Order o = order(st, p);
        if (o == null) return fail(r, "0023");
        for (Map.Entry<String, JsonElement> e : out.toJsonTree(o).getAsJsonObject().entrySet()) r.put(e.getKey(), e.getValue());
        r.put("order_status", status(o));
        r.put("canback", canBack(o) ? 1 : 0);
        return r;
    }

    private Map<String, Object> goodsback(Map<String, String> p, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        Order o = order(st, p);
        if (o == null) return fail(r, "0023");
        if (!canBack(o)) return fail(r, "0024");
        BackInfo b = new BackInfo();
        b.shipping_name = p.get("shipping_name");
        b.delivery_sn = p.get("delivery_sn");
        b.back_reason = p.get("back_reason");
        b.back_status = "退款申请中";
        b.back_amount = o.order_amount;
        b.supply_time = str(now());
        o.back_info = b;
        return r;
    }

    // ---- money, points, team ----

    private Map<String, Object> myincome(Map<String, String> p, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        double points = 0;
        for (Point pt : st.points) if ("0".equals(pt.is_used) && Long.parseLong(pt.deadline) > now()) points += dbl(pt.amount);
        r.put("surplus", money(surplus(st)));
        r.put("withdraw", money(withdrawn(st)));
        r.put("income", money(income(st)));
        r.put("duein_income", money(dueIn(st)));
        r.put("my_points", money(points));
        r.put("is_bind", st.card != null ? "1" : "0");
        return r;
    }

    private Map<String, Object> mypoints(Map<String, String> p, Map<String, Object> r) {
        r.put("points", new ArrayList<>());
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        List<Point> list = new ArrayList<>(st.points);
        list.sort(Comparator.comparing((Point pt) -> Long.parseLong(pt.point_id)).reversed());
        r.put("points", list);
        r.put("invite_code", st.invite_code);
        r.put("invite_url", inviteUrl(st));
        return r;
    }

    private Map<String, Object> myteam(Map<String, String> p, Map<String, Object> r) {
        List<Map<String, String>> teamers = new ArrayList<>();
        r.put("teamers", teamers);
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        double total = income(st);
        for (Store x : d.stores) {
            if (!st.store_id.equals(x.inviter)) continue;
            teamers.add(Map.of("user_name", displayName(x), "income", money(income(x))));
            total += income(x);
        }
        r.put("invite_code", st.invite_code);
        r.put("invite_url", inviteUrl(st));
        r.put("boss_name", displayName(st));
        r.put("boss_income", money(income(st)));
        r.put("total_income", money(total));
        return r;
    }

    private Map<String, Object> bindbank(Map<String, String> p, Map<String, Object> r) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        String name = s(p, "real_name");
        if (name.isEmpty()) return fail(r, "0033");
        if (!name.matches("[\\p{L}·]+")) return fail(r, "0014");
        if (!s(p, "id_card").matches("\\d{15}|\\d{17}[\\dXx]")) return fail(r, "0026");
        if (!s(p, "bank_account").matches("\\d{12,19}")) return fail(r, "0027");
        if (find(d.banks, b -> b.bank_id.equals(s(p, "bank_id"))) == null) return fail(r, "0025");
        Card c = new Card();
        c.real_name = name;
        c.id_card = s(p, "id_card");
        c.bank_account = s(p, "bank_account");
        c.bank_address = s(p, "bank_address");
        c.bank_id = s(p, "bank_id");
        st.card = c;
        r.put("bind_status", "1");
        return r;
    }

    /** supply (bank card and balance) and withdraw (checks the amount, then records it). */
    private Map<String, Object> withdraw(Map<String, String> p, Map<String, Object> r, boolean take) {
        Store st = store(p);
        if (st == null) return fail(r, "0022");
        r.put("surplus", money(surplus(st)));
        if (st.card == null) return fail(r, "0030");
        if (!take) {
            Bank b = find(d.banks, x -> x.bank_id.equals(st.card.bank_id));
            r.put("bank_name", b.bank_name);
            r.put("bank_logo", b.bank_logo);
            r.put("bank_account", st.card.bank_account);
            return r;
        }
        double amount;
        try { amount = Double.parseDouble(s(p, "amount")); } catch (NumberFormatException e) { amount = Double.NaN; }
        if (!(amount >= 10)) return fail(r, "0028");
        if (amount > surplus(st) + 1e-9) return fail(r, "0029");
        Withdrawal w = new Withdrawal();
        w.amount = money(amount);
        w.time = str(now());
        st.withdrawals.add(w);
        r.put("surplus", money(surplus(st)));
        r.put("withdraw_status", "1");
        return r;
    }

    // ---- derived figures ----

    private double commission(Order o) {
        double c = 0;
        for (OrderGood g : o.goods) c += dbl(g.fencheng) * dbl(g.goods_number);
        return c;
    }

    private double sum(Store st, java.util.function.Predicate<Order> which) {
        double c = 0;
        for (Order o : d.orders) if (o.store_id.equals(st.store_id) && o.back_info == null && which.test(o)) c += commission(o);
        return c;
    }

    private double income(Store st) { return sum(st, o -> o.status.equals("finish")); }

    private double dueIn(Store st) { return sum(st, o -> o.status.equals("notship") || o.status.equals("shipped")); }

    private double todayIncome(Store st) {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return sum(st, o -> !o.pay_time.isEmpty() && Long.parseLong(o.pay_time) >= midnight);
    }

    private double withdrawn(Store st) {
        double w = 0;
        for (Withdrawal x : st.withdrawals) w += dbl(x.amount);
        return w;
    }

    private double surplus(Store st) { return income(st) - withdrawn(st); }

    private static boolean canBack(Order o) { return o.back_info == null && !o.status.equals("notpay"); }

    private static String status(Order o) {
        if (o.back_info != null) return "退款中";
        for (String[] s : STATUS) if (s[0].equals(o.status)) return s[1];
        return o.status;
    }

    private static String displayName(Store st) {
        return st.store_name != null ? st.store_name : st.mobile.substring(0, 3) + "****" + st.mobile.substring(7);
    }

    private static String inviteUrl(Store st) { return "http://www.shopmall.example/shop/mobile/invite.php?code=" + st.invite_code; }

    // ---- lookups and checks ----

    private Store store(Map<String, String> p) { return find(d.stores, x -> x.store_id.equals(s(p, "store_id"))); }

    private Store byMobile(String mobile) { return find(d.stores, x -> x.mobile.equals(mobile)); }

    private Good good(String id) { return find(d.goods, g -> g.goods_id == parseLong(id)); }

    private Brand brand(String id) { return find(d.brands, b -> b.brand_id.equals(id)); }

    private Order order(Store st, Map<String, String> p) {
        return find(d.orders, o -> o.order_id.equals(s(p, "order_id")) && o.store_id.equals(st.store_id));
    }

    private JsonObject goodJson(Good g, Store st) {
        JsonObject o = out.toJsonTree(g).getAsJsonObject();
        o.addProperty("is_up", st.goods_shelf.contains(g.goods_id) ? "1" : "0");
        return o;
    }

    private static String mobileError(String mobile) {
        return mobile.isEmpty() ? "0001" : mobile.matches("1\\d{10}") ? null : "0002";
    }

    private static String passwordError(String pw) {
        return pw.isEmpty() ? "0006" : pw.matches(".*\\s.*") ? "0008" : pw.length() < 6 ? "0007" : null;
    }

    private String codeError(String mobile, String purpose, String code) {
        if (code.isEmpty()) return "0004";
        String[] c = codes.get(mobile + "|" + purpose);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) > now() ? null : "0005";
    }

    private static String nameError(String name) {
        return name.isEmpty() ? "0032" : name.matches("[\\p{L}\\p{N} \\-_·]+") ? null : "0014";
    }

    // ---- small helpers ----

    private static <T> T find(List<T> list, java.util.function.Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    /** One page of a list: page is 1-based (default 1), pageItems defaults to 10. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        long items = parseLong(s(p, "pageItems")), page = parseLong(s(p, "page"));
        int size = items > 0 ? (int) items : 10;
        int from = (int) Math.min(all.size(), (page > 1 ? page - 1 : 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> fail(Map<String, Object> r, String code) {
        r.put("errorCode", code);
        r.put("message", MESSAGES.get(code));
        return r;
    }

    private static String s(Map<String, String> p, String k) { return p.get(k) == null ? "" : p.get(k).trim(); }

    private static String raw(Map<String, String> p, String k) { return p.get(k) == null ? "" : p.get(k); }

    private static long parseLong(String v) {
        try { return Long.parseLong(v); } catch (NumberFormatException e) { return -1; }
    }

    private static double dbl(String v) {
        try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; }
    }

    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static String str(long v) { return String.valueOf(v); }

    private static long now() { return System.currentTimeMillis() / 1000; }
}
