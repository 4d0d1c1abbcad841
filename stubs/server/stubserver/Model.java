// Stand-in for the shop's server: the data it keeps in memory (seeded from seed.json, changed by the actions).
package stubserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Field names are the JSON names of the wire; fields marked @Hide are kept by the server but never sent. */
class Model {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD) @interface Hide {}

    static class Category { String cat_id, cat_name, cat_ico; List<Category> sons = new ArrayList<>(); }

    static class Good {
        long goods_id;
        String goods_name, goods_thumb, goods_img, shop_price, market_price, fencheng, goods_number, sales_count;
        @Hide String cat_id, brand_id;
    }

    static class Brand { String brand_id, brand_name, brand_logo, brand_banner, sort_order, is_show; @Hide int sales; }

    static class PaperWork { @Hide long goods_id; String add_time, center_img, center_text; }

    static class Subject {
        String sub_id, sub_name, sub_title, sub_txt, sub_img, share_url;
        @Hide List<Long> goods_ids = new ArrayList<>();
    }

    static class Guide { String guide_id, title, brief, content; }

    static class Bank { String bank_id, bank_name, bank_logo; }

    static class Region { String region_id, region_name; List<Region> sons = new ArrayList<>(); }

    /** deadline is computed at start from days (days from now; negative = already expired). */
    static class Point { String point_id, amount, deadline, is_used; @Hide int days; }

    static class Card { String real_name, id_card, bank_account, bank_address, bank_id; }

    static class Withdrawal { String amount, time; }

    static class Store {
        String store_id, user_id, mobile, password, store_name, intro, logo, store_bg, wxid, invite_code, inviter;
        String visit_count = "0";
        Card card;
        List<Long> goods_shelf = new ArrayList<>();
        List<String> brand_shelf = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    static class OrderGood { long goods_id; String goods_name, goods_img, goods_attr, goods_price, goods_number, fencheng; }

    static class BackInfo { String shipping_name, delivery_sn, back_reason, back_status, back_amount, supply_time; }

    /** status: notpay, notship, shipped or finish; the times are computed at start from ago (minutes before now). */
    static class Order {
        String order_id, order_sn, add_time, pay_time, pay_name, shipping_time, shipping_name, shipping_sn;
        String realname, telphone, address, postscript, shipping_fee, order_amount;
        List<OrderGood> goods = new ArrayList<>();
        BackInfo back_info;
        @Hide String store_id, status;
        @Hide int ago;
    }

    static class Seed {
        String about;
        int android_version;
        Map<String, Integer> hot_words = new LinkedHashMap<>();
        List<Category> categories;
        List<Brand> brands;
        List<Good> goods;
        List<PaperWork> goods_centers;
        List<Subject> subjects;
        List<Guide> guides;
        List<Bank> banks;
        List<Region> regions;
        List<Store> stores;
        List<Order> orders;
    }
}
