/*
 * Stand-in server (see StandInServer): the home page's targets: score, weather and lunar date of a place, its
 * environment items, the building at a place, the advert, the saved places of a user and the version check.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitebex.pedometer.config.ServiceConfig;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeTargets implements StandInServer.Targets {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] WIND = {"无持续风向", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风"};
    /** 农历2016~2035年: 低4位闰月, 0x10000 闰月大, 0x8000>>(m-1) 第m月大 */
    private static final int[] LUNAR_INFO = {0x0a5b0, 0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50, 0x05b52,
            0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, 0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0};
    private static final LocalDate LUNAR_2016 = LocalDate.of(2016, 2, 8);
    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private static final String[] DAYS = {"初", "十", "廿", "三"};
    private static final String DIGITS = "一二三四五六七八九十";
    private static final String[] SUITS = {"出行 会友", "搬家 装修", "开业 签约", "运动 锻炼", "祈福 求嗣", "整理 打扫"};
    private static final String[] AVOIDS = {"动土", "远行", "争执", "熬夜", "开仓"};

    /** saved places of each user (userCode → AddressEnsnrineListRspEntity rows) */
    private final Map<String, JsonArray> enshrines = new HashMap<>();

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        JsonObject data = server.data;
        switch (call.target) {
            case ServiceConfig.HOME_INDEX: {
                double[] p = Places.position(call.in("position"));
                if (p == null) {
                    return StandInServer.fail("位置错误");
                }
                List<JsonObject> near = Places.near(data, p[0], p[1], radius(call));
                if (near.isEmpty()) {
                    return StandInServer.fail("周边暂无环境评分");
                }
                double sum = 0;
                String updateTime = "";
                for (JsonObject b : near) {
                    sum += b.get("score").getAsDouble();
                    updateTime = b.get("updateTime").getAsString().compareTo(updateTime) > 0 ? b.get("updateTime").getAsString() : updateTime;
                }
                JsonObject answer = StandInServer.ok();
                LocalDate today = LocalDate.now();
                answer.addProperty("tiptime", today.format(DateTimeFormatter.ofPattern("yyyy年M月d日 ")) + WEEK[today.getDayOfWeek().getValue() - 1]);
                answer.addProperty("score", Math.round(sum / near.size() * 10) / 10.0);
                answer.addProperty("updateTime", updateTime);
                JsonObject weather = weather(data, call.in("city"), p);
                if (weather != null) {
                    JsonArray day = day(weather, 0);
                    String am = day.get(0).getAsString();
                    String pm = day.get(2).getAsString();
                    answer.addProperty("weather", am.equals(pm) ? am : am + "转" + pm);
                    answer.addProperty("tempmin", day.get(5).getAsInt());
                    answer.addProperty("tempmax", day.get(4).getAsInt());
                    answer.addProperty("windpower", day.get(6).getAsString() + day.get(7).getAsString());
                    JsonObject weatherId = new JsonObject();
                    weatherId.addProperty("fa", day.get(1).getAsString());
                    weatherId.addProperty("fb", day.get(3).getAsString());
                    answer.add("weatherId", weatherId);
                }
                return answer;
            }
            case ServiceConfig.MSG_LUNAR:
                return lunar(LocalDate.now());
            case ServiceConfig.MSG_WEATHER: {
                JsonObject weather = weather(data, call.in("city"), null);
                if (weather == null) {
                    return StandInServer.fail("暂无该城市天气");
                }
                JsonArray date = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    if ("A".equals(call.in("type"))) {
                        JsonArray aqi = weather.getAsJsonArray("aqi");
                        date.add(aqi.get((int) ((LocalDate.now().toEpochDay() + i) % aqi.size())));
                    } else if ("B".equals(call.in("type"))) {
                        date.add(forecast(weather, i));
                    } else {
                        return StandInServer.fail("类型错误");
                    }
                }
                JsonObject answer = StandInServer.ok();
                answer.add("date", date);
                return answer;
            }
            case ServiceConfig.BUILD_ENVIRON: {
                double[] p = Places.position(call.in("position"));
                List<JsonObject> near = p == null ? null : Places.near(data, p[0], p[1], radius(call));
                if (near == null || near.isEmpty()) {
                    return StandInServer.fail("周边暂无环境数据");
                }
                JsonArray items = near.get(0).getAsJsonArray("environ");
                JsonObject best = null;
                JsonObject worst = null;
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    best = best == null || level(item) > level(best) ? item : best;
                    worst = worst == null || level(item) < level(worst) ? item : worst;
                }
                JsonObject answer = StandInServer.ok();
                answer.addProperty("tiptitle", level(best) == level(worst) ? "周边各项环境指标较为均衡"
                        : "周边" + best.get("name").getAsString() + "最好, " + worst.get("name").getAsString() + "有待改善");
                answer.add("detailList", server.state.environItemsGone ? new JsonArray() : items.deepCopy());
                return answer;
            }
            case ServiceConfig.LOCATION_BUILD_ID: {
                JsonObject found = null;
                for (JsonObject b : Places.buildings(data)) {
                    String city = Places.cityName(call.in("city"));
                    if (b.get("name").getAsString().equals(call.in("name")) && (city.isEmpty() || city.equals(b.get("city").getAsString()))) {
                        found = b;
                    }
                }
                double[] p = Places.position(call.in("position"));
                if (found == null && p != null) {
                    List<JsonObject> near = Places.near(data, p[0], p[1], 500);
                    found = near.isEmpty() ? null : near.get(0);
                }
                JsonObject answer = StandInServer.ok();
                if (found != null) {
                    JsonObject project = new JsonObject();
                    for (String key : new String[]{"code", "name", "city", "lat", "lng"}) {
                        project.add(key, found.get(key));
                    }
                    answer.add("project", project);
                }
                return answer;
            }
            case ServiceConfig.USER_ADVERT: {
                // 已开始的广告中最新的一条
                JsonObject advert = null;
                String today = LocalDate.now().toString();
                for (JsonObject ad : Places.objects(data.getAsJsonArray("adverts"))) {
                    String start = ad.get("start").getAsString();
                    if (start.compareTo(today) <= 0 && (advert == null || start.compareTo(advert.get("start").getAsString()) > 0)) {
                        advert = ad;
                    }
                }
                if (advert == null) {
                    return StandInServer.fail("暂无广告");
                }
                JsonObject entity = new JsonObject();
                entity.add("adCode", advert.get("adCode"));
                entity.add("content", advert.get("content"));
                JsonObject answer = StandInServer.ok();
                answer.add("entity", entity);
                return answer;
            }
            case ServiceConfig.ADDRESS_ENSHRINE_SYNC: {
                if (call.user == null) {
                    return StandInServer.fail("请先登录");
                }
                JsonArray places = new JsonArray();
                JsonElement input = call.in().get("data");
                for (JsonElement e : input != null && input.isJsonArray() ? input.getAsJsonArray() : new JsonArray()) {
                    JsonObject place = new JsonObject();
                    for (String key : new String[]{"name", "address", "city", "district", "lat", "lng"}) {
                        place.add(key, e.getAsJsonObject().get(key));
                    }
                    places.add(place);
                }
                enshrines.put(call.user.userCode, places);
                return StandInServer.ok();
            }
            case ServiceConfig.ADDRESS_ENSHRINE_LIST: {
                if (call.user == null) {
                    return StandInServer.fail("请先登录");
                }
                JsonArray places = enshrines.get(call.user.userCode);
                JsonObject answer = StandInServer.ok();
                answer.add("data", places == null ? new JsonArray() : places.deepCopy());
                return answer;
            }
            case ServiceConfig.APP_UPDATE: {
                JsonObject update = data.getAsJsonObject("appUpdate");
                String version = call.in("versionApp");
                JsonObject answer = StandInServer.ok();
                answer.addProperty("forceUpdate", compare(version, update.get("minVersion").getAsString()) < 0 ? 1 : 0);
                if (compare(version, update.get("latestVersion").getAsString()) < 0) {
                    answer.add("updateContent", update.get("content"));
                    answer.addProperty("downloadUrl", Places.url(update.get("downloadUrl").getAsString()));
                }
                return answer;
            }
            default:
                return null;
        }
    }

    private static int radius(StandInServer.Call call) {
        String radius = call.in("radius");
        return radius.isEmpty() ? 2000 : Integer.parseInt(radius);
    }

    private static int level(JsonObject item) {
        return Integer.parseInt(item.get("level").getAsString());
    }

    /** the weather of the city, else of the city nearest to the position */
    private static JsonObject weather(JsonObject data, String city, double[] p) {
        JsonObject all = data.getAsJsonObject("weather");
        String name = Places.cityName(city);
        if (!all.has(name) && p != null) {
            name = Places.nearestCity(data, p[0], p[1]).get("name").getAsString();
        }
        return all.has(name) ? all.getAsJsonObject(name) : null;
    }

    /** day i from today: [w_am, cw_am, w_pm, cw_pm, tmp_max, tmp_min, wd, wind], the week's pattern goes round */
    private static JsonArray day(JsonObject weather, int i) {
        JsonArray days = weather.getAsJsonArray("days");
        return days.get((int) ((LocalDate.now().toEpochDay() + i) % days.size())).getAsJsonArray();
    }

    private static JsonObject forecast(JsonObject weather, int i) {
        JsonArray day = day(weather, i);
        JsonObject bean = new JsonObject();
        bean.add("w_am", day.get(0));
        bean.add("cw_am", day.get(1));
        bean.add("w_pm", day.get(2));
        bean.add("cw_pm", day.get(3));
        bean.add("tmp_max", day.get(4));
        bean.add("tmp_min", day.get(5));
        bean.add("wd", day.get(6));
        bean.add("wind", day.get(7));
        int wd = Arrays.asList(WIND).indexOf(day.get(6).getAsString());
        bean.addProperty("cwd", String.valueOf(Math.max(wd, 0)));
        bean.add("sunrise", weather.get("sunrise"));
        bean.add("sunset", weather.get("sunset"));
        return bean;
    }

    /** 版本号逐段比较 */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 当天的农历、干支、节日与宜忌 */
    private static JsonObject lunar(LocalDate date) {
        int offset = (int) (date.toEpochDay() - LUNAR_2016.toEpochDay());
        int year = 0;
        while (year < LUNAR_INFO.length - 1 && offset >= yearDays(LUNAR_INFO[year])) {
            offset -= yearDays(LUNAR_INFO[year++]);
        }
        int info = LUNAR_INFO[year];
        int leap = info & 0xf;
        int month = 1;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? ((info & 0x10000) != 0 ? 30 : 29) : ((info & (0x10000 >> month)) != 0 ? 30 : 29);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && month == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        int day = offset + 1;
        year += 2016;
        String lunarDay = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : DAYS[day / 10] + DIGITS.charAt((day - 1) % 10);
        String festival = null;
        if (!isLeap) {
            festival = festival(month * 100 + day, new int[]{101, 115, 505, 707, 815, 909, 1208},
                    new String[]{"春节", "元宵节", "端午节", "七夕节", "中秋节", "重阳节", "腊八节"});
        }
        if (festival == null) {
            festival = festival(date.getMonthValue() * 100 + date.getDayOfMonth(), new int[]{101, 308, 501, 601, 1001},
                    new String[]{"元旦", "妇女节", "劳动节", "儿童节", "国庆节"});
        }
        // Only the festival day itself is flagged and Qingming never appears, whereas China's
        // statutory holidays include Qingming and most of them span several days.
        boolean holiday = festival != null && "春节 端午节 中秋节 元旦 劳动节 国庆节".contains(festival);
        JsonObject answer = StandInServer.ok();
        answer.addProperty("date", date.toString());
        answer.addProperty("weekday", WEEK[date.getDayOfWeek().getValue() - 1]);
        answer.addProperty("lunarYear", "甲乙丙丁戊己庚辛壬癸".charAt((year - 4) % 10) + "" + "子丑寅卯辰巳午未申酉戌亥".charAt((year - 4) % 12) + "年");
        answer.addProperty("animalsYear", String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt((year - 4) % 12)));
        answer.addProperty("lunar", (isLeap ? "闰" : "") + MONTHS.charAt(month - 1) + "月" + lunarDay);
        answer.addProperty("flag", holiday);
        answer.addProperty("holidayName", holiday ? festival : "");
        answer.addProperty("holidayDesc", holiday ? festival + "法定节假日" : "");
        answer.addProperty("holidayFestival", festival == null ? "" : festival);
        answer.addProperty("suit", SUITS[(int) (date.toEpochDay() % SUITS.length)]);
        answer.addProperty("avoid", AVOIDS[(int) (date.toEpochDay() / 3 % AVOIDS.length)]);
        return answer;
    }

    private static int yearDays(int info) {
        int days = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            days += (info & bit) != 0 ? 1 : 0;
        }
        return days + ((info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29);
    }

    private static String festival(int monthDay, int[] days, String[] names) {
        for (int i = 0; i < days.length; i++) {
            if (days[i] == monthDay) {
                return names[i];
            }
        }
        return null;
    }
}
