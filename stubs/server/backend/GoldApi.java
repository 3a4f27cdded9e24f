package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Gold coins (金邮币): the member's records from the ledger "scores" and the balance; the rules page.
 */
class GoldApi {

    static void register() {
        StubServer.route("/mobile/scoreDetail/getScoreList.html", GoldApi::scoreList);
        StubServer.page("/mobile/scoreDetail/getMemberJfsm.html", GoldApi::rules);
    }

    /** The records whose IS_ADD is the request's is_add (1 earned, 0 spent), newest first; memberScore the balance. */
    static Map<String, Object> scoreList(Req req) {
        Map<String, Object> member = req.member();
        if (member == null) {
            return StubServer.expired("scoreList");
        }
        String memberId = Store.str(member.get("ID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.where("scores", "MEMBER_ID", memberId)) {
            if (req.text("is_add").equals(Store.str(row.get("IS_ADD")))) {
                rows.add(Store.copy(row));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> Store.str(row.get("CREATE_TIME"))).reversed());
        Map<String, Object> reply = StubServer.ok();
        reply.put("memberScore", String.valueOf(Store.balance(memberId)));
        reply.put("scoreList", rows);
        return reply;
    }

    /** The rules of the query's type (seed "goldRules") as a page; none: 404. */
    static String rules(Map<String, String> query) {
        List<Map<String, Object>> rules = Store.where("goldRules", "TYPE", query.get("type"));
        if (rules.isEmpty()) {
            return null;
        }
        StringBuilder html = new StringBuilder("<h3>金邮币说明</h3>");
        for (Map<String, Object> rule : rules) {
            html.append("<h4>").append(rule.get("TITLE")).append("</h4><p>").append(rule.get("TEXT")).append("</p>");
        }
        return html.toString();
    }
}
