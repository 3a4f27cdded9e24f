package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The managers' system (外拓系统): manager login, the commission of each customer per column,
 * and a customer's commission records. Tables: managers, managerCustomers (MANAGER_ID),
 * commissions (MEMBER_ID, BUSINESS_TYPE, CHANNEL APP/POS, amounts, BUSINESS_TIME, SETTLED 1/0).
 */
class ManagerApi {

    /** The detail filter's types 1..7 → the BUSINESS_TYPE codes the screen labels alike. */
    static final Map<String, List<Integer>> FILTER_CODES = new HashMap<>();
    /** BUSINESS_TYPE code → the table's column (the field before it takes the APP_/POS_ channel). */
    static final Map<Integer, String> COLUMN = new HashMap<>();

    /** The sums each customer's row carries. */
    static final String[] SUMS = {"APP_SD", "POS_SD", "APP_ND", "POS_ND", "APP_HF", "POS_HF", "APP_RQ", "APP_DMF", "APP_KD", "APP_YXDS", "JFSC"};

    static {
        filter("1", "SD", 10, 11);     // 市电
        filter("2", "ND", 1, 7);       // 农电
        filter("3", "HF", 2, 8);       // 话费
        filter("4", "RQ", 3);          // 燃气
        filter("5", "YXDS", 4);        // 有线电视
        filter("6", "DMF", 5);         // 扫码付款: 扫码付 ...
        filter("6", "KD", 6);          // ... and 快递费
        filter("7", "JFSC", 9);        // 积分商城
    }

    private static void filter(String type, String column, Integer... codes) {
        FILTER_CODES.computeIfAbsent(type, k -> new ArrayList<>()).addAll(Arrays.asList(codes));
        for (Integer code : codes) {
            COLUMN.put(code, column);
        }
    }

    static void register() {
        StubServer.route("/mobile/manager/login.html", ManagerApi::login);
        StubServer.route("/mobile/manager/getYjList.html", ManagerApi::yjList);
        StubServer.route("/mobile/manager/getYjDetailList.html", ManagerApi::yjDetailList);
    }

    /** userName + password of a manager → a new token. */
    static Map<String, Object> login(Req req) {
        return CoreApi.login(Store.find("managers", "USER_NAME", req.text("userName")), req, "账号或密码错误！");
    }

    /** The manager of the "token" parameter, or null. */
    static Map<String, Object> manager(Req req) {
        return Store.find("managers", "ID", Store.idOf(req.get("token")));
    }

    /**
     * The manager's customers whose name holds userName (all when none), a page of them with the
     * commission per column and channel; yjs / wjs: the settled / unsettled commission of all
     * the manager's customers.
     */
    static Map<String, Object> yjList(Req req) {
        Map<String, Object> manager = manager(req);
        if (manager == null) {
            return StubServer.expired("yjList");
        }
        BigDecimal settled = BigDecimal.ZERO;
        BigDecimal unsettled = BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> customer : Store.where("managerCustomers", "MANAGER_ID", manager.get("ID"))) {
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            for (String key : SUMS) {
                sums.put(key, BigDecimal.ZERO);
            }
            for (Map<String, Object> record : Store.where("commissions", "MEMBER_ID", customer.get("ID"))) {
                BigDecimal commission = money(record.get("COMMISSION"));
                if (Store.num(record.get("SETTLED")) == 1) {
                    settled = settled.add(commission);
                } else {
                    unsettled = unsettled.add(commission);
                }
                String column = COLUMN.get((int) Store.num(record.get("BUSINESS_TYPE")));
                if (column == null) {
                    continue;
                }
                String key = column.equals("JFSC") ? column : Store.str(record.get("CHANNEL")) + "_" + column;
                sums.merge(key, commission, BigDecimal::add);
            }
            String name = Store.str(customer.get("NAME"));
            if (name.contains(req.text("userName"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", Store.str(customer.get("ID")));
                row.put("NAME", name);
                row.put("MOBILE", Store.str(customer.get("MOBILE")));
                for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
                    row.put(e.getKey(), text(e.getValue()));
                }
                rows.add(row);
            }
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("yjs", text(settled));
        reply.put("wjs", text(unsettled));
        reply.put("yjList", StubServer.page(rows, req));
        return reply;
    }

    /**
     * A page of the records of one of the manager's customers, newest first: of the types in
     * "type" (a comma list of 1..7), from start_time to end_time (yyyyMMdd, inclusive, each
     * optional).
     */
    static Map<String, Object> yjDetailList(Req req) {
        Map<String, Object> manager = manager(req);
        if (manager == null) {
            return StubServer.expired("yjDetailList");
        }
        Map<String, Object> customer = Store.find("managerCustomers", "ID", req.text("member_id"));
        if (customer == null || !Store.str(customer.get("MANAGER_ID")).equals(Store.str(manager.get("ID")))) {
            return StubServer.fail(1, "没有该客户！", "yjDetailList");
        }
        List<Integer> codes = new ArrayList<>();
        for (String type : req.text("type").split(",")) {
            codes.addAll(FILTER_CODES.getOrDefault(type.trim(), Collections.<Integer>emptyList()));
        }
        String from = req.text("start_time");
        String to = req.text("end_time");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : Store.where("commissions", "MEMBER_ID", customer.get("ID"))) {
            int code = (int) Store.num(record.get("BUSINESS_TYPE"));
            String day = Store.str(record.get("BUSINESS_TIME")).substring(0, 8);
            if (codes.contains(code) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("BUSINESS_ID", Store.str(record.get("ID")));
                row.put("BUSINESS_TYPE", code);
                for (String field : new String[]{"COMMISSION", "TOTAL_MONEY", "FACT_MONEY", "TOTAL_SCORE", "COUPON_DK"}) {
                    row.put(field, text(money(record.get(field))));
                }
                row.put("BUSINESS_TIME", Store.str(record.get("BUSINESS_TIME")));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Store.str(b.get("BUSINESS_TIME")).compareTo(Store.str(a.get("BUSINESS_TIME"))));
        Map<String, Object> reply = StubServer.ok();
        reply.put("yjDetailList", StubServer.page(rows, req));
        return reply;
    }

    private static BigDecimal money(Object value) {
        return new BigDecimal(Store.str(value) == null ? "0" : Store.str(value));
    }

    private static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
