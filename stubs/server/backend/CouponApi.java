/*
 * register maps four paths to handlers that each take a Req and return a reply map built by
 * StubServer.ok or StubServer.fail. coupons keeps on-sale coupons whose seller's shop passes every
 * filter, where an empty area or category matches any shop. It then sorts them by a descending
 * number, with ties kept in listing order since List.sort is stable, and pages them before
 * ShopApi.couponRow shapes each row. saveAppraise checks, in this order, the member, the shop, a
 * non-empty comment and the scores. It then stores each decoded image in appraiseImages and adds
 * the appraisal with REVIEW_STATE 0.
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Coupons to exchange (filtered by their shop, sorted, paged) and rating a shop: the rating
 * options, the shop's name and logo, and saving an appraisal with its photos.
 */
class CouponApi {

    static void register() {
        StubServer.route("/mobile/front/couponList.html", CouponApi::coupons);
        StubServer.route("/mobile/front/appraiseOptionList.html", CouponApi::options);
        StubServer.route("/mobile/front/shopInfo.html", CouponApi::shopInfo);
        StubServer.route("/mobile/member/saveAppraise.html", CouponApi::saveAppraise);
    }

    /**
     * The coupons on sale whose shop is in the area xqId, of the category shopCateId and named
     * with shopName; rankType 1 as listed, 2 most exchanged, 3 best selling shop first; one page.
     */
    static Map<String, Object> coupons(Req req) {
        String areaId = req.text("xqId");
        String cateId = req.text("shopCateId");
        String name = req.text("shopName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> coupon : Store.where("coupons", "STATE", 1)) {
            Map<String, Object> shop = Store.find("shops", "ID", coupon.get("SELLER_ID"));
            if (shop != null && (areaId.isEmpty() || areaId.equals(shop.get("AREA_ID")))
                    && (cateId.isEmpty() || cateId.equals(shop.get("CATEGORY_ID")))
                    && Store.str(shop.get("SHOP_NAME")).contains(name)) {
                rows.add(coupon);
            }
        }
        int rank = req.integer("rankType", 1);
        if (rank == 2) {
            rows.sort(Comparator.comparingDouble(coupon -> -Store.num(coupon.get("EXCHANGED"))));
        } else if (rank == 3) {
            rows.sort(Comparator.comparingDouble(coupon -> -Store.num(Store.find("shops", "ID", coupon.get("SELLER_ID")).get("SALES"))));
        }
        String memberId = ShopApi.memberId(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : StubServer.page(rows, req)) {
            list.add(ShopApi.couponRow(coupon, memberId));
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("couponList", list);
        return reply;
    }

    static Map<String, Object> options(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> option : Store.table("appraiseOptions")) {
            list.add(ShopApi.pick(option, "DATAKEY", "DATAVALUE"));
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("appraiseOptionList", list);
        return reply;
    }

    static Map<String, Object> shopInfo(Req req) {
        Map<String, Object> shop = Store.find("shops", "ID", req.text("shopId"));
        if (shop == null) {
            return StubServer.fail(1, "商家不存在！");
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("shopDetails", ShopApi.pick(shop, "ID", "SHOP_NAME", "LOGO"));
        return reply;
    }

    /**
     * The member's appraisal of the shop: a comment, a score (0..5) for each rating option
     * (appraise_level_key / appraise_level_value, equal comma lists) and photos (image, comma
     * separated Base64), anonymous for is_anonymity 1.
     */
    static Map<String, Object> saveAppraise(Req req) {
        String memberId = ShopApi.memberId(req);
        if (memberId == null) {
            return StubServer.expired();
        }
        Map<String, Object> shop = Store.find("shops", "ID", req.text("shopId"));
        if (shop == null) {
            return StubServer.fail(1, "商家不存在！");
        }
        String content = req.text("appraise_content");
        if (content.isEmpty()) {
            return StubServer.fail(1, "评价内容不能为空！");
        }
        if (!scoresMatch(req.text("appraise_level_key").split(","), req.text("appraise_level_value").split(","))) {
            return StubServer.fail(1, "评价项与评分不对应！");
        }
        String id = Store.newId();
        List<String> paths = new ArrayList<>();
        for (String image : req.text("image").split(",")) {
            if (image.isEmpty()) {
                continue;
            }
            Map<String, Object> file = new LinkedHashMap<>();
            try {
                file.put("BYTES", Base64.getMimeDecoder().decode(image));
            } catch (IllegalArgumentException e) {
                return StubServer.fail(1, "图片格式错误！");
            }
            file.put("PATH", "/upload/appraise/" + id + "_" + paths.size() + ".jpg");
            Store.table("appraiseImages").add(file);
            paths.add((String) file.get("PATH"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", id);
        row.put("SHOP_ID", shop.get("ID"));
        row.put("MEMBER_ID", memberId);
        row.put("APPRAISE_CONTENT", content);
        row.put("APPRAISE_TIME", Store.now());
        row.put("APPRAISE_LEVEL_KEY", req.text("appraise_level_key"));
        row.put("APPRAISE_LEVEL", req.text("appraise_level_value"));
        row.put("IS_ANONYMITY", req.text("is_anonymity").equals("1") ? 1 : 0);
        row.put("APPRAISE_IMAGE", String.join(",", paths));
        row.put("REVIEW_STATE", 0);
        row.put("REVIEW_CONTENT", "");
        Store.table("appraisals").add(row);
        Map<String, Object> reply = StubServer.ok();
        reply.put("msg", "评价成功");
        return reply;
    }

    /** One score from 0 to 5 for each rating option named. */
    private static boolean scoresMatch(String[] keys, String[] values) {
        if (keys.length != values.length) {
            return false;
        }
        for (int i = 0; i < keys.length; i++) {
            double score;
            try {
                score = Double.parseDouble(values[i]);
            } catch (NumberFormatException e) {
                return false;
            }
            if (Store.find("appraiseOptions", "DATAKEY", keys[i]) == null || score < 0 || score > 5) {
                return false;
            }
        }
        return true;
    }
}
