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
        Map<String, Object> member = Store.find("members", "PHONE", req.text("phone"));
        if (member == null || !req.text("password").equals(Store.str(member.get("PASSWORD")))) {
            return StubServer.fail(1, "手机号或密码错误！");
        }
        String id = Store.str(member.get("ID"));
        Map<String, Object> reply = StubServer.ok();
        reply.put("msg", "登录成功");
        reply.put("token", Store.issueToken(id));
        reply.put("userId", id);
        return reply;
    }
}
