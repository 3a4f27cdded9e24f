package backend;

import java.util.Map;

/**
 * The parameters of one request, with the member its token stands for.
 */
public class Req {

    public final Map<String, String> params;

    Req(Map<String, String> params) {
        this.params = params;
    }

    /** The parameter, or null. */
    public String get(String name) {
        return params.get(name);
    }

    /** The parameter, or "" when missing. */
    public String text(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int integer(String name, int otherwise) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public double number(String name) {
        try {
            return Double.parseDouble(text(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The member of the "token" parameter, or null when it is missing or unknown. */
    public Map<String, Object> member() {
        return Store.find("members", "ID", Store.idOf(get("token")));
    }
}
