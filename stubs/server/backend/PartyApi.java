package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Party dues: the member's party record ("partyMembers", by MEMBER_ID) and the dues orders
 * ("partyOrders"; STATE 0 unpaid, 1 paid). A member whose profile has no real name is incomplete.
 */
class PartyApi {

    private static final Random RANDOM = new Random();

    static void register() {
        StubServer.route("/mobile/member/payment/getPartyMemberInfo.html", PartyApi::memberInfo);
        StubServer.route("/mobile/member/payment/doPayPartyFee.html", PartyApi::payFee);
    }

    /** The refusal for an unknown token (flag 10), an incomplete profile (flag 3) or no party record (flag 2); else null. */
    private static Map<String, Object> refusal(Map<String, Object> member) {
        if (member == null) {
            return StubServer.expired();
        }
        if (Store.str(member.get("NAME")) == null || Store.str(member.get("NAME")).trim().isEmpty()) {
            return StubServer.fail(3, "您还未完善会员信息！");
        }
        if (party(member) == null) {
            return StubServer.fail(2, "暂无党员信息！");
        }
        return null;
    }

    private static Map<String, Object> party(Map<String, Object> member) {
        return Store.find("partyMembers", "MEMBER_ID", member.get("ID"));
    }

    static Map<String, Object> memberInfo(Req req) {
        Map<String, Object> member = req.member();
        Map<String, Object> refused = refusal(member);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> info = Store.copy(party(member));
        info.remove("ID");
        info.remove("MEMBER_ID");
        info.put("PHONE", Store.str(member.get("PHONE")));
        Map<String, Object> partyMemberInfo = new LinkedHashMap<>();
        partyMemberInfo.put("info", info);
        Map<String, Object> reply = StubServer.ok();
        reply.put("partyMemberInfo", partyMemberInfo);
        return reply;
    }

    /** yyyyMM → months since year 0, or -1 when it is not such a month. */
    private static int month(String yyyyMM) {
        if (!yyyyMM.matches("\\d{6}")) {
            return -1;
        }
        int m = Integer.parseInt(yyyyMM.substring(4));
        return m < 1 || m > 12 ? -1 : Integer.parseInt(yyyyMM.substring(0, 4)) * 12 + m - 1;
    }

    /** The rate in % of the monthly salary by type: working and retired members by bracket, rural ones 0. */
    private static double rate(int type, int salary) {
        if (type == 2) {
            return salary <= 3000 ? 0.5 : salary <= 5000 ? 1.0 : salary <= 10000 ? 1.5 : 2.0;
        }
        if (type == 3) {
            return salary <= 5000 ? 0.5 : 1.0;
        }
        return 0;
    }

    /** Checks the record, the months and the amount; stores an unpaid order and answers its UnionPay order number. */
    static Map<String, Object> payFee(Req req) {
        Map<String, Object> member = req.member();
        Map<String, Object> refused = refusal(member);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> party = party(member);
        int type = (int) Store.num(party.get("TYPE"));
        for (String field : new String[]{"NAME", "ID_CARD", "BRANCH_ID", "TYPE"}) {
            if (!req.text(field).equals(Store.str(party.get(field)))) {
                return StubServer.fail(1, "党员信息有误！");
            }
        }
        int start = month(req.text("START_TIME"));
        int end = month(req.text("END_TIME"));
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        if (start < 0 || end < 0) {
            return StubServer.fail(1, "请选择缴费时间！");
        }
        if (end < start) {
            return StubServer.fail(1, "结束时间不能早于开始时间！");
        }
        if (end - start + 1 > 6) {
            return StubServer.fail(1, "最大缴费时长6个月！");
        }
        // the screen's window: from 5 months back to 4 months ahead
        if (start < current - 5 || end > current + 4) {
            return StubServer.fail(1, "只能缴最近6个月党费！");
        }
        for (Map<String, Object> order : Store.where("partyOrders", "MEMBER_ID", member.get("ID"))) {
            int paidFrom = Math.max(start, month(Store.str(order.get("START_TIME"))));
            if (Store.num(order.get("STATE")) == 1 && paidFrom <= Math.min(end, month(Store.str(order.get("END_TIME"))))) {
                return StubServer.fail(1, paidFrom / 12 + "年" + (paidFrom % 12 + 1) + "月党费已缴纳！");
            }
        }
        int salary = (int) req.number("SALARY");
        if (salary <= 0) {
            return StubServer.fail(1, "请输入月工资！");
        }
        double rate = rate(type, salary);
        BigDecimal min = BigDecimal.valueOf(salary).multiply(BigDecimal.valueOf(rate))
                .multiply(BigDecimal.valueOf(end - start + 1)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal amount = BigDecimal.valueOf(req.number("AMOUNT")).setScale(2, RoundingMode.HALF_UP);
        if (amount.signum() <= 0 || amount.compareTo(min) < 0) {
            return StubServer.fail(1, "缴费金额应大于最小缴费额！");
        }
        String tn = Store.now() + String.format("%07d", RANDOM.nextInt(10000000));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ID", Store.newId());
        order.put("MEMBER_ID", member.get("ID"));
        order.put("BRANCH_ID", party.get("BRANCH_ID"));
        order.put("START_TIME", req.text("START_TIME"));
        order.put("END_TIME", req.text("END_TIME"));
        order.put("MONTH_COUNT", String.valueOf(end - start + 1));
        order.put("SALARY", String.valueOf(salary));
        order.put("COEFFICIENT", String.valueOf(rate));
        order.put("AMOUNT", amount.toPlainString());
        order.put("STATE", 0);
        order.put("TN", tn);
        order.put("CREATE_TIME", Store.now());
        Store.table("partyOrders").add(order);
        Map<String, Object> reply = StubServer.ok();
        reply.put("msg", "下单成功");
        reply.put("tn", tn);
        reply.put("orderId", order.get("ID"));
        return reply;
    }
}
