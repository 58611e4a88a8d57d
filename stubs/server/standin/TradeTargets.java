/*
 * Stand-in server (see StandInServer): carbon-trading quotations (行情).
 * The deals are not stored: each city's day is computed from trade.json (base price and volume, a slow wave and a
 * daily jitter), so the same day always gives the same deal. Trading days are the weekdays up to yesterday.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitebex.pedometer.config.ServiceConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class TradeTargets implements StandInServer.Targets {

    private final JsonObject trade;

    TradeTargets() {
        try {
            trade = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/standin/trade.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("trade.json", e);
        }
    }

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        switch (call.target) {
            case ServiceConfig.TRADE_CITY: {
                JsonArray citys = new JsonArray();
                for (JsonObject city : cities("")) {
                    JsonObject bean = new JsonObject();
                    bean.add("cityId", city.get("cityId"));
                    bean.add("cityName", city.get("cityName"));
                    citys.add(bean);
                }
                JsonObject answer = StandInServer.ok();
                answer.add("citys", citys);
                return answer;
            }
            case ServiceConfig.TRADE_DEALS: {
                // 新的在前; 全国时每天一行一个城市
                List<JsonObject> cities = cities(call.in("cityId"));
                if (cities.isEmpty()) {
                    return StandInServer.fail("没有此城市的行情");
                }
                List<LocalDate> days = tradingDays(LocalDate.now().minusDays(trade.get("days").getAsInt()));
                int total = days.size() * cities.size();
                int size = call.number("pageSize", 20);
                JsonArray repList = new JsonArray();
                for (int i = call.number("pageIndex", 0) * size; i >= 0 && i < total && repList.size() < size; i++) {
                    repList.add(deal(cities.get(i % cities.size()), days.get(i / cities.size())));
                }
                JsonObject answer = StandInServer.ok();
                answer.addProperty("repCount", total);
                answer.add("repList", repList);
                return answer;
            }
            case ServiceConfig.TRADE_DEALS_CHART: {
                // 最近 month 个月每个交易日, 旧的在前; 全国时每个城市一条
                List<JsonObject> cities = cities(call.in("cityId"));
                if (cities.isEmpty()) {
                    return StandInServer.fail("没有此城市的行情");
                }
                List<LocalDate> days = tradingDays(LocalDate.now().minusMonths(call.number("month", 1)));
                JsonArray list = new JsonArray();
                for (JsonObject city : cities) {
                    JsonArray deals = new JsonArray();
                    for (int i = days.size() - 1; i >= 0; i--) {
                        deals.add(deal(city, days.get(i)));
                    }
                    JsonObject bean = new JsonObject();
                    bean.add("cityName", city.get("cityName"));
                    bean.add("deals", server.state.chartDealsGone ? new JsonArray() : deals);
                    list.add(bean);
                }
                JsonObject answer = StandInServer.ok();
                answer.add("list", list);
                return answer;
            }
            default:
                return null;
        }
    }

    /** The city of the id, or every city when the id is empty (全国). */
    private List<JsonObject> cities(String cityId) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement city : trade.getAsJsonArray("cities")) {
            if (cityId.isEmpty() || cityId.equals(StandInServer.string(city.getAsJsonObject(), "cityId"))) {
                cities.add(city.getAsJsonObject());
            }
        }
        return cities;
    }

    /** Weekdays from yesterday back to (not including) the given day, newest first. */
    private static List<LocalDate> tradingDays(LocalDate after) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = LocalDate.now().minusDays(1); day.isAfter(after); day = day.minusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.add(day);
            }
        }
        return days;
    }

    private static LocalDate previous(LocalDate day) {
        do {
            day = day.minusDays(1);
        } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        return day;
    }

    /** A number in [0, 1) fixed by the city, the day and the salt. */
    private static double jitter(JsonObject city, LocalDate day, int salt) {
        long z = (StandInServer.string(city, "cityId").hashCode() * 1000003L + day.toEpochDay()) * 31 + salt;
        z *= 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
    }

    private double close(JsonObject city, LocalDate day) {
        int period = trade.get("period").getAsInt();
        double wave = Math.sin(2 * Math.PI * (day.toEpochDay() + Math.floorMod(city.get("cityId").getAsString().hashCode(), period)) / period);
        return city.get("basePrice").getAsDouble() * (1 + trade.get("swing").getAsDouble() * wave
                + trade.get("noise").getAsDouble() * (2 * jitter(city, day, 0) - 1));
    }

    /** {open, close, high, low, dealPrice (均价), dealNum} of the city's trading day. */
    private double[] day(JsonObject city, LocalDate day) {
        double noise = trade.get("noise").getAsDouble();
        double open = close(city, previous(day));
        double close = close(city, day);
        double high = Math.max(open, close) * (1 + noise * jitter(city, day, 1));
        double low = Math.min(open, close) * (1 - noise * jitter(city, day, 2));
        double num = Math.floor(city.get("baseNum").getAsDouble() * (0.5 + jitter(city, day, 3)));
        return new double[]{open, close, high, low, (open + close + high + low) / 4, num};
    }

    /** 市场均价: the mean of all cities' deal prices of the day */
    private double market(LocalDate day) {
        List<JsonObject> cities = cities("");
        double sum = 0;
        for (JsonObject city : cities) {
            sum += day(city, day)[4];
        }
        return sum / cities.size();
    }

    /** A RepListBean / DealsBean; ratios in percent against the previous trading day. */
    private JsonObject deal(JsonObject city, LocalDate date) {
        double[] d = day(city, date);
        double before = day(city, previous(date))[4];
        double market = market(date);
        double marketBefore = market(previous(date));
        JsonObject deal = new JsonObject();
        deal.add("cityId", city.get("cityId"));
        deal.add("cityName", city.get("cityName"));
        deal.addProperty("dealDate", date.toString());
        deal.addProperty("openPrice", CarbonTargets.round(d[0]));
        deal.addProperty("closePrice", CarbonTargets.round(d[1]));
        deal.addProperty("highPrice", CarbonTargets.round(d[2]));
        deal.addProperty("lowPrice", CarbonTargets.round(d[3]));
        deal.addProperty("dealPrice", CarbonTargets.round(d[4]));
        deal.addProperty("dealUpDownRatio", CarbonTargets.round((d[4] - before) / before * 100));
        deal.addProperty("marketAvgPrice", CarbonTargets.round(market));
        deal.addProperty("marketAvgPriceUpDownRatio", CarbonTargets.round((market - marketBefore) / marketBefore * 100));
        deal.addProperty("dealNum", (int) d[5]);
        deal.addProperty("dealAmount", Math.round(d[4] * d[5]));
        return deal;
    }
}
