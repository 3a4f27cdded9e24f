package backend;

import java.util.Map;

/**
 * Member login.
 */
class CoreApi {

    static void register() {
        StubServer.route("/mobile/front/login.html", CoreApi::login);
    }

    /** phone + password of a seed member → a new token. */
    static Map<String, Object> login(Req req) {
        return login(Store.find("members", "PHONE", req.text("phone")), req, "手机号或密码错误！");
    }

    /** A new token for the account (a member or a manager) when the password is its own. */
    static Map<String, Object> login(Map<String, Object> account, Req req, String refused) {
        if (account == null || !req.text("password").equals(Store.str(account.get("PASSWORD")))) {
            return StubServer.fail(1, refused);
        }
        String id = Store.str(account.get("ID"));
        Map<String, Object> reply = StubServer.ok();
        reply.put("msg", "登录成功");
        reply.put("token", Store.issueToken(id));
        reply.put("userId", id);
        return reply;
    }
}
