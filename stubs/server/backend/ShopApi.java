package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop centre: areas, categories, banners, shops (filtered, sorted, with distances), a
 * shop's details with its coupons and appraisals, its pictures page, and exchanging a coupon for
 * gold coins.
 */
class ShopApi {

    static void register() {
        StubServer.route("/mobile/front/getHbAreaList.html", ShopApi::areas);
        StubServer.route("/mobile/front/shopsCate.html", ShopApi::categories);
        StubServer.route("/mobile/front/slideshowList.html", ShopApi::banners);
        StubServer.route("/mobile/front/searchShops.html", ShopApi::searchShops);
        StubServer.route("/mobile/front/shopDetails.html", ShopApi::shopDetails);
        StubServer.page("/mobile/front/shopImageDetail.html", ShopApi::imageDetail);
        StubServer.route("/mobile/member/exchange.html", ShopApi::exchange);
    }

    /** The areas under pId. */
    static Map<String, Object> areas(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Store.where("areas", "P_ID", req.text("pId"))) {
            list.add(pick(row, "ID", "NAME", "LEVEL"));
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("araList", list);
        return reply;
    }

    /** type 1: the categories for the filters; type 2: the same, in the same order, as centre tiles with IMAGE. */
    static Map<String, Object> categories(Req req) {
        String type = req.text("type");
        if (!type.equals("1") && !type.equals("2")) {
            return StubServer.fail(1, "分类类型错误！", "cateList");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Store.table("shopCates")) {
            list.add(type.equals("2") ? pick(row, "ID", "CATEGORY_NAME", "IMAGE", "CREATE_TIME")
                    : pick(row, "ID", "CATEGORY_NAME", "CREATE_TIME"));
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("cateList", list);
        return reply;
    }

    /** The banners on show (STATE 1) by SORT. */
    static Map<String, Object> banners(Req req) {
        List<Map<String, Object>> list = Store.where("banners", "STATE", 1);
        list.sort(Comparator.comparingDouble(row -> Store.num(row.get("SORT"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list) {
            Map<String, Object> item = pick(row, "IMAGE", "TITLE", "LINK_ADDRESS");
            item.put("TYPE", (long) Store.num(row.get("TYPE")));
            out.add(item);
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("slideshowList", out);
        return reply;
    }

    /**
     * Shops of an area / category, whose name holds shopName, only the hot ones for hot=1;
     * arrange 1 as listed, 2 most visited, 3 nearest to jd/wd, 4 best selling; one page.
     */
    static Map<String, Object> searchShops(Req req) {
        String areaId = req.text("areaId");
        String categoryId = req.text("categoryId");
        String name = req.text("shopName");
        boolean hotOnly = req.text("hot").equals("1");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> shop : Store.table("shops")) {
            if ((areaId.isEmpty() || areaId.equals(shop.get("AREA_ID")))
                    && (categoryId.isEmpty() || categoryId.equals(shop.get("CATEGORY_ID")))
                    && Store.str(shop.get("SHOP_NAME")).contains(name)
                    && (!hotOnly || Store.num(shop.get("IS_HOT")) == 1)) {
                rows.add(shop);
            }
        }
        int arrange = req.integer("arrange", 1);
        if (arrange == 2) {
            rows.sort(Comparator.comparingDouble(shop -> -Store.num(shop.get("VISITS"))));
        } else if (arrange == 3 && hasPosition(req)) {
            rows.sort(Comparator.comparingLong(shop -> distance(req, shop)));
        } else if (arrange == 4) {
            rows.sort(Comparator.comparingDouble(shop -> -Store.num(shop.get("SALES"))));
        }
        String memberId = memberId(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> shop : StubServer.page(rows, req)) {
            Map<String, Object> item = pick(shop, "ID", "SHOP_NAME", "ADDRESS", "CATEGORY_ID", "LOGO", "JD", "WD");
            item.put("CATEGORY_NAME", categoryName(shop));
            item.put("DISTANCE", distanceText(req, shop));
            item.put("IS_READ", isRead(memberId, "shop", shop.get("ID")));
            list.add(item);
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("shopsList", list);
        return reply;
    }

    /** The web tab of a shop's details: its name and pictures (IMGPATH, comma separated); unknown shop: 404. */
    static String imageDetail(Map<String, String> query) {
        Map<String, Object> shop = Store.find("shops", "ID", query.get("shopId"));
        if (shop == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<h3>").append(shop.get("SHOP_NAME")).append("</h3>");
        for (String path : Store.str(shop.get("IMGPATH")).split(",")) {
            if (!path.isEmpty()) {
                html.append("<img src=\"").append(path).append("\" width=\"100%\">");
            }
        }
        return html.toString();
    }

    /** A shop with its distance from jd/wd, its coupons on sale and its latest appraisals; read by the member from now on. */
    static Map<String, Object> shopDetails(Req req) {
        Map<String, Object> shop = Store.find("shops", "ID", req.text("shopId"));
        if (shop == null) {
            return StubServer.fail(1, "商家不存在！");
        }
        shop.put("VISITS", (long) Store.num(shop.get("VISITS")) + 1);
        String memberId = memberId(req);
        Map<String, Object> info = pick(shop, "ID", "SHOP_NAME", "SELLER_NAME", "MOBILE", "ADDRESS", "LOGO", "IMGPATH", "JD", "WD");
        info.put("DISTANCE", distanceText(req, shop));
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : Store.where("coupons", "SELLER_ID", shop.get("ID"))) {
            if (Store.num(coupon.get("STATE")) == 1) {
                coupons.add(couponRow(coupon, memberId));
            }
        }
        List<Map<String, Object>> appraisals = Store.where("appraisals", "SHOP_ID", shop.get("ID"));
        appraisals.sort(Comparator.comparing((Map<String, Object> a) -> Store.str(a.get("APPRAISE_TIME"))).reversed());
        List<Map<String, Object>> appraiseList = new ArrayList<>();
        for (Map<String, Object> appraisal : appraisals.subList(0, Math.min(3, appraisals.size()))) {
            appraiseList.add(appraisalRow(appraisal));
        }
        if (memberId != null && isRead(memberId, "shop", shop.get("ID")) == 0) {
            markRead(memberId, "shop", shop.get("ID"));
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("shopInfo", info);
        details.put("couponList", coupons);
        details.put("appraiseList", appraiseList);
        Map<String, Object> reply = StubServer.ok();
        reply.put("shopDetails", details);
        return reply;
    }

    /**
     * type 1: the member exchanges the coupon for its USE_GOLD_COINS; needs the balance and one
     * left in stock. The stock goes down, the coupon is the member's and the spend is recorded.
     */
    static Map<String, Object> exchange(Req req) {
        String memberId = memberId(req);
        if (memberId == null) {
            return StubServer.expired();
        }
        if (!req.text("type").equals("1")) {
            return StubServer.fail(1, "不支持的兑换类型！");
        }
        Map<String, Object> coupon = Store.find("coupons", "ID", req.text("couponId"));
        if (coupon == null || Store.num(coupon.get("STATE")) != 1) {
            return StubServer.fail(1, "优惠券不存在或已下架！");
        }
        long stock = (long) Store.num(coupon.get("PLATFORM_DISPOSABLE_NUM"));
        if (stock <= 0) {
            return StubServer.fail(1, "优惠券已兑完！");
        }
        long coins = (long) Store.num(coupon.get("USE_GOLD_COINS"));
        if (Store.balance(memberId) < coins) {
            return StubServer.fail(1, "金邮币不足！");
        }
        coupon.put("PLATFORM_DISPOSABLE_NUM", stock - 1);
        coupon.put("EXCHANGED", (long) Store.num(coupon.get("EXCHANGED")) + 1);
        Map<String, Object> shop = Store.find("shops", "ID", coupon.get("SELLER_ID"));
        if (shop != null) {
            shop.put("SALES", (long) Store.num(shop.get("SALES")) + 1);
        }
        Map<String, Object> owned = new LinkedHashMap<>();
        owned.put("ID", Store.newId());
        owned.put("MEMBER_ID", memberId);
        owned.put("COUPON_ID", coupon.get("ID"));
        owned.put("GET_TIME", Store.now());
        owned.put("STATE", 0);
        Store.table("memberCoupons").add(owned);
        Store.spend(memberId, coins, "兑换优惠券：" + coupon.get("COUPON_NAME"));
        if (isRead(memberId, "coupon", coupon.get("ID")) == 0) {
            markRead(memberId, "coupon", coupon.get("ID"));
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("msg", "兑换成功");
        return reply;
    }

    // ---- shared with CouponApi ----

    static String memberId(Req req) {
        Map<String, Object> member = req.member();
        return member == null ? null : Store.str(member.get("ID"));
    }

    /** A coupon as the lists show it: its figures, its stock left and whether the member has seen it. */
    static Map<String, Object> couponRow(Map<String, Object> coupon, String memberId) {
        Map<String, Object> item = pick(coupon, "ID", "SELLER_ID", "COUPON_NAME", "COUPON_IMG", "TAKE_EFFECT_NOTE", "OUT_TIME", "ADD_TIME");
        for (String field : new String[]{"COUPON_CATE", "DENOMINATION", "TAKE_EFFECT_PRICE", "USE_GOLD_COINS",
                "PLATFORM_DISPOSABLE_NUM", "TOTAL_NUM", "STATE"}) {
            item.put(field, (long) Store.num(coupon.get(field)));
        }
        item.put("IS_READ", isRead(memberId, "coupon", coupon.get("ID")));
        return item;
    }

    /** 1 when the member has seen it, else 0 (also with no member). */
    static int isRead(String memberId, String kind, Object targetId) {
        for (Map<String, Object> row : Store.where("reads", "MEMBER_ID", memberId)) {
            if (kind.equals(row.get("KIND")) && Store.str(targetId).equals(Store.str(row.get("TARGET_ID")))) {
                return 1;
            }
        }
        return 0;
    }

    static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : fields) {
            Object v = row.get(field);
            item.put(field, v == null ? "" : Store.str(v));
        }
        return item;
    }

    private static void markRead(String memberId, String kind, Object targetId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MEMBER_ID", memberId);
        row.put("KIND", kind);
        row.put("TARGET_ID", Store.str(targetId));
        Store.table("reads").add(row);
    }

    /** An appraisal with its author (no name for an anonymous one) and the shop's reply. */
    private static Map<String, Object> appraisalRow(Map<String, Object> a) {
        Map<String, Object> item = pick(a, "ID", "SHOP_ID", "APPRAISE_CONTENT", "APPRAISE_TIME", "APPRAISE_LEVEL_KEY",
                "APPRAISE_LEVEL", "APPRAISE_IMAGE", "REVIEW_CONTENT", "REVIEW_TIME");
        boolean anonymous = Store.num(a.get("IS_ANONYMITY")) == 1;
        Map<String, Object> member = Store.find("members", "ID", a.get("MEMBER_ID"));
        item.put("IS_ANONYMITY", anonymous ? 1 : 0);
        item.put("MEMBER_NAME", anonymous || member == null ? "" : Store.str(member.get("NAME")));
        item.put("HEAD_IMAGE", anonymous || member == null ? "" : "/upload/head/" + member.get("ID") + ".png");
        item.put("REVIEW_STATE", (long) Store.num(a.get("REVIEW_STATE")));
        return item;
    }

    private static String categoryName(Map<String, Object> shop) {
        Map<String, Object> cate = Store.find("shopCates", "ID", shop.get("CATEGORY_ID"));
        return cate == null ? "" : Store.str(cate.get("CATEGORY_NAME"));
    }

    private static boolean hasPosition(Req req) {
        return req.number("jd") != 0 && req.number("wd") != 0;
    }

    /** Metres from jd (longitude) / wd (latitude) to the shop, on a sphere. */
    private static long distance(Req req, Map<String, Object> shop) {
        double lat1 = Math.toRadians(req.number("wd"));
        double lat2 = Math.toRadians(Store.num(shop.get("WD")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Store.num(shop.get("JD")) - req.number("jd"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Whole metres as text; "" without a position. */
    private static String distanceText(Req req, Map<String, Object> shop) {
        return hasPosition(req) ? String.valueOf(distance(req, shop)) : "";
    }
}
