/*
 * Stand-in server (see StandInServer): steps and the carbon-coin (碳币) ledger.
 * A user's entries are one walking income per uploaded day (User.steps) plus User.ledger (recharges, exchanges,
 * report purchases); the balance is incomes − expenses. Factors are the app's own (MileageFragment, HomeView).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitebex.pedometer.config.ServiceConfig;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CarbonTargets implements StandInServer.Targets {

    public static final String INCOME = "DC170208100002";
    public static final String EXPENSE = "DC170208100003";
    public static final String WALK = "DC170208100004";
    public static final String RECHARGE = "DC170208100006";
    public static final String REPORT = "DC170208100007";
    public static final String GIFT = "DC170208100008";

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 操作类型名称 */
    private static final Map<String, String> NAMES = new HashMap<>();
    /** 子类型所属的收入/支出 */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        NAMES.put(INCOME, "收入");
        NAMES.put(EXPENSE, "支出");
        child(WALK, "步行碳币", INCOME);
        child(RECHARGE, "碳币充值", INCOME);
        child(REPORT, "购买报告", EXPENSE);
        child(GIFT, "兑换奖品", EXPENSE);
        child("DC170208100011", "分享奖励", INCOME);
        child("DC170208100012", "挖矿奖励", INCOME);
    }

    private static void child(String code, String name, String type) {
        NAMES.put(code, name);
        TYPES.put(code, type);
    }

    /** Adds a row to the user's ledger (now), income or expense by the child type; returns it. */
    public static JsonObject addLedger(State.User user, String operationTypeChild, double carbonSum) {
        JsonObject row = row(LocalDateTime.now().format(TIME), operationTypeChild, carbonSum);
        user.ledger.add(row);
        return row;
    }

    private static JsonObject row(String createTime, String child, double carbonSum) {
        JsonObject row = new JsonObject();
        row.addProperty("createTime", createTime);
        row.addProperty("operationType", TYPES.get(child));
        row.addProperty("operationTypeName", NAMES.get(TYPES.get(child)));
        row.addProperty("operationTypeChild", child);
        row.addProperty("operationTypeChildName", NAMES.get(child));
        row.addProperty("carbonSum", round(carbonSum));
        return row;
    }

    /** All the user's entries, newest first: walking (one a day with steps) and User.ledger. */
    public static List<JsonObject> entries(State.User user) {
        List<JsonObject> rows = new ArrayList<>(user.ledger);
        for (Map.Entry<String, Integer> day : user.steps.entrySet()) {
            if (day.getValue() > 0) {
                rows.add(row(day.getKey() + " 23:59:59", WALK, day.getValue() * 0.00008));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return StandInServer.string(b, "createTime").compareTo(StandInServer.string(a, "createTime"));
            }
        });
        return rows;
    }

    /** 余额 = 收入 − 支出 */
    public static double balance(State.User user) {
        return round(sum(user, INCOME, null) - sum(user, EXPENSE, null));
    }

    /** The sum of the user's entries of one type (or child), on one day (yyyy-MM-dd) or all days when null. */
    static double sum(State.User user, String type, String day) {
        double sum = 0;
        for (JsonObject row : entries(user)) {
            if ((type.equals(StandInServer.string(row, "operationType")) || type.equals(StandInServer.string(row, "operationTypeChild")))
                    && (day == null || StandInServer.string(row, "createTime").startsWith(day))) {
                sum += row.get("carbonSum").getAsDouble();
            }
        }
        return round(sum);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        switch (call.target) {
            case ServiceConfig.STEP_DATA:
            case ServiceConfig.USER_CARBON_STEP_WEEK:
            case ServiceConfig.USER_CARBON_DETAIL_TIME:
            case ServiceConfig.USER_CARBON_TYPE_DETAIL:
                break;
            default:
                return null;
        }
        State.User user = call.user;
        if (user == null) {
            return StandInServer.fail("请先登录");
        }
        JsonObject answer = StandInServer.ok();
        LocalDate today = LocalDate.now();
        switch (call.target) {
            case ServiceConfig.STEP_DATA: {
                // 最近7天上传过的步数, 新的在前
                JsonArray week = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    String date = today.minusDays(i).toString();
                    if (user.steps.containsKey(date)) {
                        JsonObject day = new JsonObject();
                        day.addProperty("createDate", date);
                        day.addProperty("step", user.steps.get(date));
                        week.add(day);
                    }
                }
                answer.add("week", week);
                return answer;
            }
            case ServiceConfig.USER_CARBON_STEP_WEEK: {
                // 今天起往前7天, 新的在前; 没上传的日子为0步
                JsonArray data = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    String date = today.minusDays(i).toString();
                    int step = user.steps.containsKey(date) ? user.steps.get(date) : 0;
                    JsonObject day = new JsonObject();
                    day.addProperty("carbonMoney", format(step * 0.00008));
                    day.addProperty("co2", format(step * 0.008));
                    day.addProperty("createTime", date);
                    day.addProperty("kilo", format(step * 0.6 / 1000));
                    day.addProperty("step", step);
                    data.add(day);
                }
                answer.add("data", data);
                return answer;
            }
            case ServiceConfig.USER_CARBON_DETAIL_TIME: {
                String type = call.in("operationType");
                String child = call.in("operationTypeChild");
                int days = call.number("days", 0);
                String from = today.minusDays(days - 1).toString();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject row : entries(user)) {
                    if ((type.isEmpty() || type.equals(StandInServer.string(row, "operationType")))
                            && (child.isEmpty() || child.equals(StandInServer.string(row, "operationTypeChild")))
                            && (days <= 0 || StandInServer.string(row, "createTime").compareTo(from) >= 0)) {
                        rows.add(row);
                    }
                }
                // 按最近 days 天查的是整段明细 (App 不对这些类型翻页), 否则按页
                answer.add("data", StandInServer.GSON.toJsonTree(days > 0 ? rows
                        : StandInServer.page(rows, call.number("pageIndex", 0), call.number("pageSize", 0))));
                return answer;
            }
            default: {
                // USER_CARBON_TYPE_DETAIL: 一个子类型最近 days 天每天的合计, 旧的在前
                String child = call.in("operationTypeChild");
                if (!TYPES.containsKey(child)) {
                    return StandInServer.fail("未知的碳币类型");
                }
                int days = call.number("days", 30);
                JsonArray data = new JsonArray();
                // Each day's value is summed on the fly from entries(user). Days with no matching
                // rows still appear, with carbonSum 0.
                for (int i = days - 1; i >= 0; i--) {
                    String date = today.minusDays(i).toString();
                    data.add(row(date, child, sum(user, child, date)));
                }
                answer.add("data", data);
                return answer;
            }
        }
    }
}
