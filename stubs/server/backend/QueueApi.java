package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Branch visit bookings: the branches that take them, business groups and their services, whether
 * a member can book a branch on a day, the booking itself (queue number and predicted time) and
 * the member's bookings.
 */
class QueueApi {

    private static final String PATH = "/mobile/member/queue/";

    static void register() {
        StubServer.route(PATH + "getDotList.html", QueueApi::dots);
        StubServer.route(PATH + "getBusinessList.html", QueueApi::businesses);
        StubServer.route(PATH + "queueState.html", QueueApi::state);
        StubServer.route(PATH + "doComitQueue.html", QueueApi::commit);
        StubServer.route(PATH + "queueInfo.html", QueueApi::info);
        StubServer.route(PATH + "queueList.html", QueueApi::list);
    }

    /** The branches that take bookings, with DAY = how many days ahead they book. */
    static Map<String, Object> dots(Req req) {
        if (req.member() == null) {
            return StubServer.expired("dotList");
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("dotList", fields(Store.where("queueDots", "BOOKING", 1), "ID", "NAME", "PID", "DAY"));
        return reply;
    }

    /** PID "" → the business groups; a group's ID → its services. */
    static Map<String, Object> businesses(Req req) {
        if (req.member() == null) {
            return StubServer.expired("businessList");
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("businessList", fields(Store.where("queueBusiness", "PID", req.text("PID")), "ID", "NAME"));
        return reply;
    }

    static Map<String, Object> state(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired();
        }
        String refusal = refusal(member, req);
        return refusal == null ? StubServer.ok() : StubServer.fail(1, refusal);
    }

    /**
     * The same checks as queueState, then a booking: the next queue number of the branch that
     * day, expected at the opening time plus the minutes per place for each place ahead.
     */
    static Map<String, Object> commit(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired();
        }
        String refusal = refusal(member, req);
        if (refusal != null) {
            return StubServer.fail(1, refusal);
        }
        Map<String, Object> service = Store.find("queueBusiness", "ID", req.text("BUSINESS_ID"));
        if (service == null || Store.str(service.get("PID")).isEmpty()) {
            return StubServer.fail(1, "请选择业务小类！");
        }
        Map<String, Object> dot = Store.find("queueDots", "ID", req.text("WD_ID"));
        String day = req.text("PLAN_TIME");
        int ahead = taken(dot, day).size();
        String[] open = Store.str(dot.get("OPEN_TIME")).split(":");
        long minutes = Long.parseLong(open[0]) * 60 + Long.parseLong(open[1]) + (long) Store.num(dot.get("MINUTES")) * ahead;

        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", Store.newId());
        row.put("MEMBER_ID", member.get("ID"));
        row.put("WD_ID", dot.get("ID"));
        row.put("WD_NAME", dot.get("NAME"));
        row.put("XQ_ID", req.text("XQ_ID"));
        row.put("PLAN_TIME", day);
        row.put("BUSINESS_ID", service.get("ID"));
        row.put("BUSINESS_NAME", service.get("NAME"));
        row.put("QUEUE_NUMBER", String.valueOf(ahead + 1));
        row.put("PREDICT_TIME", String.format("%s%02d%02d00", day, minutes / 60, minutes % 60));
        row.put("CREATE_TIME", Store.now());
        Store.table("queueBookings").add(row);

        Map<String, Object> reply = StubServer.ok();
        reply.put("msg", "预约成功");
        reply.put("id", row.get("ID"));
        return reply;
    }

    /** One of the member's own bookings, with his name and phone. */
    static Map<String, Object> info(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired();
        }
        Map<String, Object> booking = Store.find("queueBookings", "ID", req.text("ID"));
        if (booking == null || !Store.str(booking.get("MEMBER_ID")).equals(Store.str(member.get("ID")))) {
            return StubServer.fail(1, "没有找到该预约！");
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("queueInfo", view(booking, member));
        return reply;
    }

    /** The member's bookings, latest predicted time first, one page. */
    static Map<String, Object> list(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired("queueList");
        }
        List<Map<String, Object>> rows = Store.where("queueBookings", "MEMBER_ID", member.get("ID"));
        rows.sort((a, b) -> Store.str(b.get("PREDICT_TIME")).compareTo(Store.str(a.get("PREDICT_TIME"))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : StubServer.page(rows, req)) {
            list.add(view(row, member));
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("currPage", req.text("currPage"));
        reply.put("pageSize", req.text("pageSize"));
        reply.put("sumCount", rows.size());
        reply.put("queueList", list);
        return reply;
    }

    /**
     * Why the member cannot book the branch WD_ID on PLAN_TIME (yyyyMMdd), or null when he can: the
     * branch must take bookings, the day be 1..DAY days ahead, not booked by him already, not full.
     */
    private static String refusal(Map<String, Object> member, Req req) {
        Map<String, Object> dot = Store.find("queueDots", "ID", req.text("WD_ID"));
        if (dot == null || Store.num(dot.get("BOOKING")) != 1) {
            return "该网点暂不接受预约！";
        }
        long days = (long) Store.num(dot.get("DAY"));
        long ahead;
        try {
            ahead = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(req.text("PLAN_TIME"), DateTimeFormatter.BASIC_ISO_DATE));
        } catch (DateTimeParseException e) {
            ahead = 0;
        }
        if (ahead < 1 || ahead > days) {
            return "只能预约近" + days + "天的时间！";
        }
        List<Map<String, Object>> taken = taken(dot, req.text("PLAN_TIME"));
        for (Map<String, Object> booking : taken) {
            if (Store.str(booking.get("MEMBER_ID")).equals(Store.str(member.get("ID")))) {
                return "您当天已预约过该网点！";
            }
        }
        if (taken.size() >= Store.num(dot.get("CAPACITY"))) {
            return "该网点当天预约已满！";
        }
        return null;
    }

    /** The bookings of the branch on the day. */
    private static List<Map<String, Object>> taken(Map<String, Object> dot, String day) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.where("queueBookings", "WD_ID", dot.get("ID"))) {
            if (day.equals(Store.str(row.get("PLAN_TIME")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows with only the named fields. */
    private static List<Map<String, Object>> fields(List<Map<String, Object>> rows, String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String name : names) {
                item.put(name, row.get(name));
            }
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> view(Map<String, Object> booking, Map<String, Object> member) {
        Map<String, Object> item = Store.copy(booking);
        item.put("MEMBER_NAME", member.get("NAME"));
        item.put("MOBILE", member.get("PHONE"));
        return item;
    }
}
