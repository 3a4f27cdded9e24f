package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Property fees: estates and their companies, the houses of an owner, the member's bound houses
 * ("memberHouses") and the member's paid bills ("feeBills").
 */
class PropertyApi {

    private static final String LIST = "getHouseList";
    private static final String PATH = "/mobile/member/payment/";

    static void register() {
        StubServer.route(PATH + "getHouseEstateDataList.html", PropertyApi::estates);
        StubServer.route(PATH + "getMyEstateByIdcardOrName.html", PropertyApi::ownerHouses);
        StubServer.route(PATH + "saveMyHouseData.html", PropertyApi::saveHouses);
        StubServer.route(PATH + "getMyHouseList.html", PropertyApi::myHouses);
        StubServer.route(PATH + "getFeeBillList.html", PropertyApi::bills);
        StubServer.route(PATH + "getFeeBillDetail.html", PropertyApi::bill);
    }

    /** Estates whose name holds property_name (none or empty: all), with their company. */
    static Map<String, Object> estates(Req req) {
        if (req.member() == null) {
            return StubServer.expired(LIST);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> estate : Store.table("estates")) {
            if (Store.str(estate.get("PROPERTY_NAME")).contains(req.text("property_name"))) {
                Map<String, Object> company = company(estate);
                Map<String, Object> row = Store.copy(estate);
                row.remove("COMPANY_CODE");
                row.put("estate_code", estate.get("PROPERTY_CODE"));
                row.put("WYGSCODE", company.get("COMPANY_CODE"));
                row.put("WYGSNAME", company.get("COMPANY_NAME"));
                row.put("LINK_MAN", company.get("LINK_MAN"));
                row.put("PHONE", company.get("PHONE"));
                rows.add(row);
            }
        }
        return list(rows, req);
    }

    /** The houses of estate_code whose owner's name and ID card both match. */
    static Map<String, Object> ownerHouses(Req req) {
        if (req.member() == null) {
            return StubServer.expired(LIST);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> house : Store.where("houses", "ESTATE_CODE", req.text("estate_code"))) {
            if (req.text("name").equals(house.get("NAME"))
                    && req.text("id_card").equals(house.get("ID_CARD"))) {
                rows.add(house(house));
            }
        }
        return list(rows, req);
    }

    /** Binds the comma-separated house IDs of idsArray to the member; a bound one stays once. */
    static Map<String, Object> saveHouses(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired();
        }
        List<String> ids = new ArrayList<>();
        for (String id : req.text("idsArray").split(",")) {
            if (!id.trim().isEmpty()) {
                if (Store.find("houses", "ID", id.trim()) == null) {
                    return StubServer.fail(1, "房产不存在！");
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return StubServer.fail(1, "请选择房产！");
        }
        for (String id : ids) {
            if (bound(member.get("ID"), id) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MEMBER_ID", member.get("ID"));
                row.put("HOUSE_ID", id);
                Store.table("memberHouses").add(row);
            }
        }
        return StubServer.ok();
    }

    /** The member's bound houses in the order they were bound. */
    static Map<String, Object> myHouses(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired(LIST);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> link : Store.where("memberHouses", "MEMBER_ID", member.get("ID"))) {
            rows.add(house(Store.find("houses", "ID", link.get("HOUSE_ID"))));
        }
        return list(rows, req);
    }

    /** The member's paid bills, newest first. */
    static Map<String, Object> bills(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired(LIST);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> bill : Store.where("feeBills", "MEMBER_ID", member.get("ID"))) {
            Map<String, Object> row = bill(bill);
            // the list's bean holds these two as objects: the list leaves them out
            row.remove("SUBJECT_NAME");
            row.remove("ARREARAGE_YEAR");
            rows.add(row);
        }
        Collections.sort(rows, Comparator.comparing((Map<String, Object> r) -> Store.str(r.get("PAY_TIME"))).reversed());
        Map<String, Object> reply = list(rows, req);
        reply.put("currPage", String.valueOf(Math.max(1, req.integer("currPage", 1))));
        reply.put("pageSize", String.valueOf(Math.max(1, req.integer("pageSize", 10))));
        return reply;
    }

    /** The member's bill of order_code, its fields beside success, flag and msg. */
    static Map<String, Object> bill(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired();
        }
        for (Map<String, Object> bill : Store.where("feeBills", "ORDER_CODE", req.text("order_code"))) {
            if (bill.get("MEMBER_ID").equals(member.get("ID"))) {
                Map<String, Object> reply = StubServer.ok();
                reply.putAll(bill(bill));
                return reply;
            }
        }
        return StubServer.fail(1, "未查到该缴费记录！");
    }

    private static Map<String, Object> company(Map<String, Object> estate) {
        Map<String, Object> company = Store.find("propertyCompanies", "COMPANY_CODE", estate.get("COMPANY_CODE"));
        return company == null ? new LinkedHashMap<>() : company;
    }

    private static Map<String, Object> bound(Object memberId, String houseId) {
        for (Map<String, Object> link : Store.where("memberHouses", "MEMBER_ID", memberId)) {
            if (houseId.equals(link.get("HOUSE_ID"))) {
                return link;
            }
        }
        return null;
    }

    /** A house with its estate's name and its company. */
    private static Map<String, Object> house(Map<String, Object> house) {
        Map<String, Object> estate = Store.find("estates", "PROPERTY_CODE", house.get("ESTATE_CODE"));
        Map<String, Object> company = company(estate);
        Map<String, Object> row = Store.copy(house);
        row.put("ESTATE_NAME", estate.get("PROPERTY_NAME"));
        row.put("COMPANY_CODE", company.get("COMPANY_CODE"));
        row.put("COMPANY_NAME", company.get("COMPANY_NAME"));
        return row;
    }

    /** A bill with its house's names and signs, its estate and its company. */
    private static Map<String, Object> bill(Map<String, Object> bill) {
        Map<String, Object> row = house(Store.find("houses", "ID", bill.get("HOUSE_ID")));
        row.remove("ID");
        row.remove("ID_CARD");
        row.putAll(bill);
        row.remove("MEMBER_ID");
        row.remove("HOUSE_ID");
        return row;
    }

    /** One page of the rows under the list's name, with their count. */
    private static Map<String, Object> list(List<Map<String, Object>> rows, Req req) {
        Map<String, Object> reply = StubServer.ok();
        reply.put("sumCount", rows.size());
        reply.put(LIST, StubServer.page(rows, req));
        return reply;
    }
}
