package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The backend's state in memory: named tables of rows, seeded from every stubs/data/*.json
 * (each a JSON object of table name → rows), and the tokens it has issued.
 */
public class Store {

    private static final Gson SEED = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static File dataDir = new File("stubs/data");

    /** Back to the seed: every table reloaded, every token forgotten. */
    public static synchronized void load() {
        TABLES.clear();
        TOKENS.clear();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> tables =
                        SEED.fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : tables.entrySet()) {
                    table(e.getKey()).addAll(e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(file + ": " + e, e);
            }
        }
    }

    /** The rows of a table (created empty when new); changes stay until the next load(). */
    public static synchronized List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public static Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && Objects.equals(str(row.get(field)), str(value))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals the value (compared as text). */
    public static List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && Objects.equals(str(row.get(field)), str(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A copy of a row, so that a reply can add or drop fields without touching the state. */
    public static Map<String, Object> copy(Map<String, Object> row) {
        return new LinkedHashMap<>(row);
    }

    public static String str(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : v.toString();
    }

    public static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new token for the id (a member's or a manager's). */
    public static synchronized String issueToken(String id) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, id);
        return token;
    }

    public static synchronized String idOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Now as the server writes times: yyyyMMddHHmmss. */
    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    // ---- gold coins (金邮币): the ledger "scores", IS_ADD 1 earned, 0 spent ----

    /** The member's balance: earned less spent. */
    public static long balance(String memberId) {
        long sum = 0;
        for (Map<String, Object> row : where("scores", "MEMBER_ID", memberId)) {
            long score = (long) num(row.get("SCORE"));
            sum += num(row.get("IS_ADD")) == 1 ? score : -score;
        }
        return sum;
    }

    /** Records a spend of the member's coins. */
    public static void spend(String memberId, long score, String source) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", newId());
        row.put("MEMBER_ID", memberId);
        row.put("SCORE", String.valueOf(score));
        row.put("IS_ADD", 0);
        row.put("TYPE", 2);
        row.put("SCORE_SOURCE", source);
        row.put("CREATE_TIME", now());
        table("scores").add(row);
    }
}
