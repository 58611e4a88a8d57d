/*
 * Stand-in server (see StandInServer): the buildings' targets: nearby list, cities, search and its history, ranking,
 * a building's report and comments, and each user's followed and visited buildings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitebex.pedometer.config.ServiceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class BuildTargets implements StandInServer.Targets {

    /** per user (userCode): search keywords, followed and visited building codes, newest first */
    private final Map<String, LinkedList<String>> history = new HashMap<>();
    private final Map<String, LinkedList<String>> follows = new HashMap<>();
    private final Map<String, LinkedList<String>> visits = new HashMap<>();
    /** comments the users added, by building code */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        JsonObject data = server.data;
        switch (call.target) {
            case ServiceConfig.BUILD_LIST: {
                double[] p = Places.position(call.in("position"));
                if (p == null) {
                    return StandInServer.fail("位置错误");
                }
                String radius = call.in("radius");
                List<JsonObject> near = Places.near(data, p[0], p[1], radius.isEmpty() ? 2000 : Integer.parseInt(radius));
                if (near.isEmpty()) {
                    return StandInServer.fail("周边暂无楼盘数据");
                }
                JsonArray list = new JsonArray();
                for (JsonObject b : StandInServer.page(near, call.number("page", 1) - 1, call.number("count", 50))) {
                    JsonObject row = new JsonObject();
                    row.add("number", b.get("code"));
                    row.add("name", b.get("name"));
                    row.addProperty("address", b.get("district").getAsString() + b.get("address").getAsString());
                    row.addProperty("img", Places.url(b.get("img").getAsString()));
                    row.addProperty("distance", String.format("%.2f", Places.distance(b, p[0], p[1]) / 1000));// 公里, 列表显示"< 0.35km"
                    row.addProperty("position", b.get("lat").getAsString() + "," + b.get("lng").getAsString());
                    row.add("score", b.get("score"));
                    row.add("updateTime", b.get("updateTime"));
                    list.add(row);
                }
                JsonObject answer = StandInServer.ok();
                answer.addProperty("currname", Places.place(data, p[0], p[1])[2]);
                answer.add("projectlist", list);
                return answer;
            }
            case ServiceConfig.HOT_CITY: {
                JsonArray list = new JsonArray();
                for (JsonObject city : Places.objects(data.getAsJsonArray("cities"))) {
                    if (city.get("opened").getAsBoolean()) {
                        list.add(keyed("name", city.get("name").getAsString()));
                    }
                }
                return listAnswer(list);
            }
            case ServiceConfig.HOT_SEARCH: {
                JsonArray list = new JsonArray();
                String city = Places.cityName(call.in("city"));
                if (data.getAsJsonObject("hotSearch").has(city)) {
                    for (JsonElement word : data.getAsJsonObject("hotSearch").getAsJsonArray(city)) {
                        list.add(keyed("keyWord", word.getAsString()));
                    }
                }
                return listAnswer(list);
            }
            case ServiceConfig.SEARCH_DETIAL: {
                String keyword = call.in("name").trim();
                if (keyword.isEmpty()) {
                    return StandInServer.fail("请输入关键字");
                }
                if (call.user != null) {
                    LinkedList<String> words = of(history, call.user);
                    words.remove(keyword);
                    words.addFirst(keyword);
                }
                JsonArray list = new JsonArray();
                for (JsonObject b : Places.cityBuildings(data, call.in("city"))) {
                    String address = b.get("district").getAsString() + b.get("address").getAsString();
                    if (b.get("name").getAsString().contains(keyword) || address.contains(keyword)) {
                        JsonObject row = new JsonObject();
                        row.add("code", b.get("code"));
                        row.add("name", b.get("name"));
                        row.addProperty("address", address);
                        row.add("city", b.get("city"));
                        row.addProperty("lat", b.get("lat").getAsString());
                        row.addProperty("lng", b.get("lng").getAsString());
                        list.add(row);
                    }
                }
                return listAnswer(list);
            }
            case ServiceConfig.BUILD_RANK:
                return rank(data, call);
            case ServiceConfig.LP_REPORT:
                return report(data, call);
            case ServiceConfig.LP_COMMENT_DATA:
                return commentData(data, call);
            case ServiceConfig.SEARCH_HISTORY:
            case ServiceConfig.DEL_SEARCH_HISTORY:
            case ServiceConfig.LP_COMMENT_ADD:
            case ServiceConfig.LP_FOLLOW_ADD:
            case ServiceConfig.LP_FOLLOW_DEL:
            case ServiceConfig.LP_FOLLOW_DATA:
            case ServiceConfig.LP_VISIT_ADD:
            case ServiceConfig.LP_VISIT_DATA:
            case ServiceConfig.LP_VISIT_DEL:
            case ServiceConfig.LP_VISIT_DEL_BY_USER_CODE:
                return call.user == null ? StandInServer.fail("请先登录") : userAnswer(data, call);
            default:
                return null;
        }
    }

    private JsonObject userAnswer(JsonObject data, StandInServer.Call call) {
        String lpCode = call.in("lpCode");
        JsonObject building = Places.building(data, lpCode);
        switch (call.target) {
            case ServiceConfig.SEARCH_HISTORY: {
                JsonArray list = new JsonArray();
                for (String word : of(history, call.user)) {
                    list.add(keyed("keyWord", word));
                }
                return listAnswer(list);
            }
            case ServiceConfig.DEL_SEARCH_HISTORY:
                of(history, call.user).clear();
                return StandInServer.ok();
            case ServiceConfig.LP_COMMENT_ADD: {
                String content = call.in("content").trim();
                String level = call.in("level");
                if (building == null) {
                    return StandInServer.fail("楼盘不存在");
                }
                if (content.isEmpty()) {
                    return StandInServer.fail("请输入点评内容");
                }
                if (!level.matches("[012]")) {
                    return StandInServer.fail("评价等级错误");
                }
                String phone = call.user.phone;
                JsonObject comment = new JsonObject();
                comment.addProperty("nickName", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                comment.addProperty("content", content);
                comment.addProperty("level", Integer.parseInt(level));
                comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                if (!comments.containsKey(lpCode)) {
                    comments.put(lpCode, new ArrayList<JsonObject>());
                }
                comments.get(lpCode).add(comment);
                return StandInServer.ok();
            }
            case ServiceConfig.LP_FOLLOW_ADD:
            case ServiceConfig.LP_VISIT_ADD: {
                if (building == null) {
                    return StandInServer.fail("楼盘不存在");
                }
                LinkedList<String> codes = of(ServiceConfig.LP_FOLLOW_ADD.equals(call.target) ? follows : visits, call.user);
                codes.remove(lpCode);
                codes.addFirst(lpCode);
                return StandInServer.ok();
            }
            case ServiceConfig.LP_FOLLOW_DEL:
            case ServiceConfig.LP_VISIT_DEL:
                return of(ServiceConfig.LP_FOLLOW_DEL.equals(call.target) ? follows : visits, call.user).remove(lpCode)
                        ? StandInServer.ok() : StandInServer.fail("记录不存在");
            case ServiceConfig.LP_VISIT_DEL_BY_USER_CODE:
                of(visits, call.user).clear();
                return StandInServer.ok();
            default: {
                // LP_FOLLOW_DATA, LP_VISIT_DATA
                double lat = decimal(call, "lat");
                double lng = decimal(call, "lng");
                List<String> codes = of(ServiceConfig.LP_FOLLOW_DATA.equals(call.target) ? follows : visits, call.user);
                JsonArray list = new JsonArray();
                for (String code : StandInServer.page(codes, call.number("pageIndex", 0), call.number("pageSize", 10))) {
                    JsonObject b = Places.building(data, code);
                    JsonObject row = new JsonObject();
                    row.add("code", b.get("code"));
                    row.add("title", b.get("name"));
                    row.addProperty("addressFull", Places.fullAddress(b));
                    row.addProperty("pic", Places.url(b.get("img").getAsString()));
                    // 公里数, 界面显示成 "< 1.3km", 所以向上取到0.1公里
                    row.addProperty("distance", lat == 0 && lng == 0 ? "" : String.valueOf(Math.ceil(Places.distance(b, lat, lng) / 100) / 10));
                    row.add("lat", b.get("lat"));
                    row.add("lng", b.get("lng"));
                    list.add(row);
                }
                return listAnswer(list);
            }
        }
    }

    /** 排行: 各楼盘在该时段的分数由其评分和时段算出(±4分) */
    private JsonObject rank(JsonObject data, StandInServer.Call call) {
        String type = call.in("type");
        if (!"month".equals(type) && !"quarter".equals(type) && !"year".equals(type)) {
            return StandInServer.fail("排行类型错误");
        }
        final Map<String, Double> scores = new HashMap<>();
        List<JsonObject> buildings = Places.cityBuildings(data, call.in("city"));
        for (JsonObject b : buildings) {
            String code = b.get("code").getAsString();
            int hash = (code + "|" + type + "|" + call.in("date") + "|" + call.in("year")).hashCode();
            double score = b.get("score").getAsDouble() + (Math.floorMod(hash, 81) - 40) / 10.0;
            scores.put(code, Math.max(0, Math.min(100, score)));
        }
        Collections.sort(buildings, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(scores.get(b.get("code").getAsString()), scores.get(a.get("code").getAsString()));
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject b : StandInServer.page(buildings, call.number("pageIndex", 1) - 1, call.number("pageSize", 20))) {
            JsonObject row = new JsonObject();
            row.add("code", b.get("code"));
            row.add("title", b.get("name"));
            row.addProperty("addressFull", Places.fullAddress(b));
            row.addProperty("scoreavg", String.format("%.1f", scores.get(b.get("code").getAsString())));
            row.addProperty("pic", Places.url(b.get("img").getAsString()));
            row.add("lat", b.get("lat"));
            row.add("lng", b.get("lng"));
            list.add(row);
        }
        JsonObject answer = StandInServer.ok();
        answer.add("data", new JsonObject());
        answer.getAsJsonObject("data").add("list", list);
        return answer;
    }

    /** 楼盘详情: 关注状态, 图片, 介绍, 报告级别(已购买的带报告地址) */
    private JsonObject report(JsonObject data, StandInServer.Call call) {
        JsonObject b = Places.building(data, call.in("lpCode"));
        if (b == null) {
            return StandInServer.fail("楼盘不存在");
        }
        StringBuilder pic = new StringBuilder();
        for (JsonElement path : b.getAsJsonArray("pics")) {
            pic.append(pic.length() == 0 ? "" : ",").append(Places.url(path.getAsString()));
        }
        JsonArray levels = new JsonArray();
        for (JsonObject level : Places.objects(b.getAsJsonArray("levels"))) {
            String code = level.get("code").getAsString();
            boolean paid = call.user != null && call.user.paidLevels.contains(code);
            // Any paid level gets a report path built from its level code. Pages serves a
            // generated PDF at that path.
            String path = paid ? ServiceConfig.HOST + "/files/report/" + code + ".pdf" : "";
            JsonObject row = new JsonObject();
            row.addProperty("code", code);
            row.add("levelName", level.get("levelName"));
            row.add("price", level.get("price"));
            row.add("updatePrice", level.get("updatePrice"));
            row.addProperty("path", path);
            boolean update = paid && level.has("hasUpdate") && level.get("hasUpdate").getAsBoolean() && !call.user.updatedLevels.contains(code);
            row.add("reportUpdate", keyed("address", update ? path : ""));
            levels.add(row);
        }
        JsonObject answer = StandInServer.ok();
        answer.addProperty("isFollow", call.user != null && of(follows, call.user).contains(b.get("code").getAsString()) ? 1 : 0);
        answer.addProperty("pic", pic.length() == 0 ? "[]" : pic.toString());
        answer.add("detail", b.get("detail"));
        answer.addProperty("address", Places.fullAddress(b));
        answer.add("levelList", levels);
        return answer;
    }

    /** 点评: 按等级过滤, 新的在前, 每页10条, 从0页起; 合计数按全部点评 */
    private JsonObject commentData(JsonObject data, StandInServer.Call call) {
        JsonObject b = Places.building(data, call.in("lpCode"));
        if (b == null) {
            return StandInServer.fail("楼盘不存在");
        }
        List<JsonObject> all = Places.objects(b.getAsJsonArray("comments"));
        if (comments.containsKey(call.in("lpCode"))) {
            all.addAll(comments.get(call.in("lpCode")));
        }
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString());
            }
        });
        int[] totals = new int[3];
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject c : all) {
            totals[c.get("level").getAsInt()]++;
            if (call.in("level").isEmpty() || call.in("level").equals(c.get("level").getAsString())) {
                chosen.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : StandInServer.page(chosen, call.number("pageIndex", 0), call.number("pageSize", 10))) {
            JsonObject row = c.deepCopy();
            row.addProperty("headPic", "");
            list.add(row);
        }
        JsonObject answer = listAnswer(list);
        answer.addProperty("total", all.size());
        answer.addProperty("goodTotal", totals[0]);
        answer.addProperty("mediumTotal", totals[1]);
        answer.addProperty("badTotal", totals[2]);
        return answer;
    }

    private static LinkedList<String> of(Map<String, LinkedList<String>> map, State.User user) {
        if (!map.containsKey(user.userCode)) {
            map.put(user.userCode, new LinkedList<String>());
        }
        return map.get(user.userCode);
    }

    private static double decimal(StandInServer.Call call, String key) {
        String value = call.in(key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static JsonObject keyed(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonObject listAnswer(JsonArray list) {
        JsonObject answer = StandInServer.ok();
        answer.add("list", list);
        return answer;
    }
}
