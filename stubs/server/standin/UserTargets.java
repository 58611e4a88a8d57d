/*
 * Stand-in server (see StandInServer): SMS codes, registration and SMS login, the user's data and head picture,
 * logout, delivery addresses, and the avatar upload (POST /upload, GET /files/upload/<n>.jpg).
 */
package standin;

import com.google.gson.JsonObject;
import com.mitebex.pedometer.config.ServiceConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserTargets implements StandInServer.Targets {

    /** the group of the running server (re-created by reset) */
    private static UserTargets current;

    /** last SMS sent to each phone: {code, smsType} */
    private final Map<String, String[]> sms = new HashMap<>();
    /** createTime, updateTime, headPic, nickName, eMail by userCode */
    private final Map<String, JsonObject> profiles = new HashMap<>();
    /** addresses by userCode, in the order added */
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private int addressNo;
    private final Random random = new Random();

    UserTargets() {
        current = this;
    }

    /** The last code texted to the phone (as the user reads it), or null. */
    public static String lastSms(String phone) {
        String[] last = current == null ? null : current.sms.get(phone);
        return last == null ? null : last[0];
    }

    /** The profile the server keeps for the user (headPic, nickName, eMail...); a test may change it. */
    public static JsonObject profileOf(State.User user) {
        return current.profile(user);
    }

    /** The user's delivery addresses as the server keeps them, in the order added; a test may add to them. */
    public static List<JsonObject> addressesOf(State.User user) {
        return current.addressList(user);
    }

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        State.User user = call.user;
        switch (call.target) {
            case ServiceConfig.GET_SMS: {
                String phone = call.in("phoneNo");
                if (phone.isEmpty()) {
                    return StandInServer.fail("请输入手机号");
                }
                sms.put(phone, new String[]{String.format("%06d", random.nextInt(1000000)), call.in("smsType")});
                return StandInServer.ok();
            }
            // Registering a phone the server already knows signs that user in (coins, places and orders kept), as for
            // a new phone: the register code proves the phone, and the app's login gates open only the register form.
            case ServiceConfig.USER_REGISTER:
            case ServiceConfig.USER_SMS_LOGIN: {
                boolean register = ServiceConfig.USER_REGISTER.equals(call.target);
                String phone = call.in("phoneNo");
                if (!register && !server.state.users.containsKey(phone)) {
                    return StandInServer.fail("该手机号未注册");
                }
                // 验证码须是最近发给此手机、用途相同的那条 (4 注册, 2 登录)
                String[] last = sms.get(phone);
                if (last == null || !last[0].equals(call.in("validCode")) || !last[1].equals(register ? "4" : "2")) {
                    return StandInServer.fail("验证码错误");
                }
                sms.remove(phone);
                user = server.state.signUp(phone);
                JsonObject answer = StandInServer.ok();
                answer.addProperty("userToken", user.token);
                answer.add("user", user(user, false));
                return answer;
            }
            case ServiceConfig.USER_DATA: {
                JsonObject answer = StandInServer.ok();
                if (user == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("isLogin", 1);
                    answer.add("user", none);
                } else {
                    answer.add("user", user(user, true));
                }
                return answer;
            }
            case ServiceConfig.USER_EDIT_PIC:
            case ServiceConfig.USER_LOGOUT:
            case ServiceConfig.ADDRESS_LIST:
            case ServiceConfig.ADDRESS_ADD:
            case ServiceConfig.ADDRESS_UPDATE:
            case ServiceConfig.ADDRESS_DEL:
                return user == null ? StandInServer.fail("请先登录") : mine(server, call, user);
            default:
                return null;
        }
    }

    /** The targets of a logged-in user. */
    private JsonObject mine(StandInServer server, StandInServer.Call call, State.User user) {
        List<JsonObject> list = addressList(user);
        switch (call.target) {
            case ServiceConfig.USER_EDIT_PIC: {
                JsonObject profile = profile(user);
                profile.addProperty("headPic", call.in("headPic"));
                profile.addProperty("updateTime", LocalDateTime.now().format(CarbonTargets.TIME));
                return StandInServer.ok();
            }
            case ServiceConfig.USER_LOGOUT:
                server.state.tokens.remove(user.token);
                user.token = null;
                return StandInServer.ok();
            case ServiceConfig.ADDRESS_LIST: {
                // 默认地址在前, 其余新的在前
                List<JsonObject> rows = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject address = list.get(i);
                    rows.add(address.get("isDefault").getAsInt() == 1 ? 0 : rows.size(), address);
                }
                JsonObject page = new JsonObject();
                page.add("list", StandInServer.GSON.toJsonTree(StandInServer.page(rows, call.number("pageIndex", 0),
                        call.number("pageSize", 0))));
                JsonObject answer = StandInServer.ok();
                answer.add("page", page);
                return answer;
            }
            case ServiceConfig.ADDRESS_ADD: {
                JsonObject address = new JsonObject();
                address.addProperty("code", "AD" + (10001 + addressNo++));
                list.add(address);
                return edit(call, list, address);
            }
            default: {
                JsonObject address = null;
                for (JsonObject a : list) {
                    if (call.in("code").equals(StandInServer.string(a, "code"))) {
                        address = a;
                    }
                }
                if (address == null) {
                    return StandInServer.fail("地址不存在");
                }
                if (ServiceConfig.ADDRESS_DEL.equals(call.target)) {
                    list.remove(address);
                    return StandInServer.ok();
                }
                return edit(call, list, address);
            }
        }
    }

    private List<JsonObject> addressList(State.User user) {
        List<JsonObject> list = addresses.get(user.userCode);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(user.userCode, list);
        }
        return list;
    }

    /** Sets the address from AddressEditReqEntity; a default one becomes the only default. */
    private JsonObject edit(StandInServer.Call call, List<JsonObject> list, JsonObject address) {
        for (String key : new String[]{"name", "phone", "areaCode", "provinces", "street"}) {
            address.addProperty(key, call.in(key));
        }
        boolean isDefault = "1".equals(call.in("isDefault"));
        if (isDefault) {
            for (JsonObject a : list) {
                a.addProperty("isDefault", 0);
            }
        }
        address.addProperty("isDefault", isDefault ? 1 : 0);
        return StandInServer.ok();
    }

    private JsonObject profile(State.User user) {
        JsonObject profile = profiles.get(user.userCode);
        if (profile == null) {
            String now = LocalDateTime.now().format(CarbonTargets.TIME);
            profile = new JsonObject();
            profile.addProperty("createTime", now);
            profile.addProperty("updateTime", now);
            profile.addProperty("headPic", "");
            profile.addProperty("nickName", "");
            profile.addProperty("eMail", "");
            profiles.put(user.userCode, profile);
        }
        return profile;
    }

    /** LoginResponsesEntity.UserBean, or with full UserInfoResponseEntity.UserBean (isLogin 0, yesterday's sums). */
    private JsonObject user(State.User user, boolean full) {
        JsonObject profile = profile(user);
        JsonObject bean = new JsonObject();
        bean.addProperty("createTime", profile.get("createTime").getAsString());
        bean.addProperty("updateTime", profile.get("updateTime").getAsString());
        bean.addProperty("phone", user.phone);
        bean.addProperty("userCode", user.userCode);
        bean.addProperty("createUser", user.userCode);
        bean.addProperty("updateUser", user.userCode);
        bean.addProperty("uuid", StandInServer.md5(user.userCode).toLowerCase());
        bean.addProperty("carbonMoney", CarbonTargets.balance(user));
        if (full) {
            String yesterday = LocalDate.now().minusDays(1).toString();
            bean.addProperty("isLogin", 0);
            bean.addProperty("headPic", profile.get("headPic").getAsString());
            bean.addProperty("nickName", profile.get("nickName").getAsString());
            bean.addProperty("eMail", profile.get("eMail").getAsString());
            bean.addProperty("income", CarbonTargets.sum(user, CarbonTargets.INCOME, yesterday));
            bean.addProperty("expense", CarbonTargets.sum(user, CarbonTargets.EXPENSE, yesterday));
        }
        return bean;
    }

    /** POST /upload stores an image body and answers its url; GET /files/upload/<n>.jpg serves it back. */
    static class Uploads implements HttpHandler {
        private final List<byte[]> images = new ArrayList<>();

        @Override
        public synchronized void handle(HttpExchange exchange) {
            if ("POST".equals(exchange.getRequestMethod())) {
                images.add(StandInServer.readBytes(exchange));
                StandInServer.reply(exchange, "application/json",
                        "{\"url\":\"" + ServiceConfig.HOST + "/files/upload/" + images.size() + ".jpg\"}");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            int n = path.matches("/files/upload/\\d+\\.jpg") ? Integer.parseInt(path.replaceAll("\\D", "")) : 0;
            if (n < 1 || n > images.size()) {
                StandInServer.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                StandInServer.reply(exchange, 200, "image/jpeg", images.get(n - 1));
            }
        }
    }
}
