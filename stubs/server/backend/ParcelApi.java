package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parcel price estimate: divisors, destinations and the price of a parcel.
 */
class ParcelApi {

    static void register() {
        StubServer.route("/mobile/front/divisorList.html", ParcelApi::divisors);
        StubServer.route("/mobile/front/getAddress.html", ParcelApi::addresses);
        StubServer.route("/mobile/front/calculationAmount.html", ParcelApi::amount);
    }

    static Map<String, Object> divisors(Req req) {
        Map<String, Object> divisor = Store.table("divisors").get(0);
        Map<String, Object> reply = StubServer.ok();
        reply.put("kdDivisor", Store.str(divisor.get("kdDivisor")));
        reply.put("ptDivisor", Store.str(divisor.get("ptDivisor")));
        return reply;
    }

    static Map<String, Object> addresses(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Store.table("addresses")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", Store.str(row.get("ID")));
            item.put("ADDRESS_NAME", row.get("ADDRESS_NAME"));
            list.add(item);
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("addressList", list);
        return reply;
    }

    /**
     * Chargeable weight: the larger of the volumetric and the real weight, up to whole kg; the
     * price: the destination's first kg plus each further kg at its rate.
     */
    static Map<String, Object> amount(Req req) {
        Map<String, Object> address = Store.find("addresses", "ID", req.text("address_Id"));
        if (address == null) {
            return StubServer.fail(1, "请选择正确的目的地！");
        }
        double weight = Math.max(req.number("bubble_weight"), req.number("package_weight"));
        if (weight <= 0) {
            return StubServer.fail(1, "包裹重量必须大于0！");
        }
        long kg = (long) Math.ceil(weight);
        BigDecimal money = BigDecimal.valueOf(Store.num(address.get("FIRST_PRICE")))
                .add(BigDecimal.valueOf(Store.num(address.get("NEXT_PRICE"))).multiply(BigDecimal.valueOf(kg - 1)));
        Map<String, Object> reply = StubServer.ok();
        reply.put("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return reply;
    }
}
