package backend;

import java.util.Map;

/**
 * Self-service payments: the switches per subject (3 mobile recharge, 6 party dues, 7 property fee).
 */
class PaymentApi {

    static void register() {
        StubServer.route("/mobile/member/payment/doGetPaymentSet.html", PaymentApi::paymentSet);
    }

    static Map<String, Object> paymentSet(Req req) {
        if (req.member() == null) {
            return StubServer.expired("payMentSetList");
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("payMentSetList", Store.table("paymentSets"));
        return reply;
    }
}
