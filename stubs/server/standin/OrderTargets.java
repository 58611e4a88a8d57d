/*
 * Stand-in server (see StandInServer): report orders, payments, carbon-coin recharge orders and the payment
 * provider's notice (POST /pay/notify {"fnCode": ...}), which alone turns an order paid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitebex.pedometer.config.ServiceConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderTargets implements StandInServer.Targets {

    /** 1 碳币 = 0.1 元 */
    static final double RATIO = 0.1;
    /** 分享报告最多可得的碳币 */
    static final String MAX_CARBON = "10";
    static final String ALIPAY = "449746280003";
    static final String WECHAT = "449746280005";
    static final int WAITING = 0, PAID = 1, CANCELLED = 3;

    /** the group the server uses now (reset() makes a new one): the notice handler answers through it */
    private static OrderTargets current;

    /** report and recharge orders, oldest first */
    private final List<Order> orders = new ArrayList<>();
    /** payments by fnCode */
    private final Map<String, Payment> payments = new HashMap<>();
    private int seq;

    OrderTargets() {
        current = this;
    }

    static class Order {
        String code;
        State.User user;
        /** null for a recharge order */
        JsonObject building, level;
        int status = WAITING;
        double price, payPrice, coins;
        String payCode, createTime, updateTime;
    }

    static class Payment {
        Order order;
        String payCode;
    }

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        switch (call.target) {
            case ServiceConfig.ORDER_AFFIRM:
            case ServiceConfig.ORDER_ADD:
            case ServiceConfig.APP_ORDER_PAY:
            case ServiceConfig.ORDER_DATA:
            case ServiceConfig.CANCEL_PRODUCT_ORDER:
            case ServiceConfig.DEL_PRODUCT_ORDER:
            case ServiceConfig.ORDER_REPORT_URL:
            case ServiceConfig.CARBON_MONEY_ORDER:
                return call.user == null ? StandInServer.fail("请先登录") : userAnswer(server, call);
            case ServiceConfig.EXCHANGE_MONEY: {
                JsonObject answer = StandInServer.ok();
                answer.addProperty("money", CarbonTargets.round(number(call.in("carbonMoney")) * RATIO));
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonObject userAnswer(StandInServer server, StandInServer.Call call) {
        State.User user = call.user;
        switch (call.target) {
            case ServiceConfig.ORDER_AFFIRM: {
                JsonObject[] found = level(server, call.in("levelCode"));
                if (found == null) {
                    return StandInServer.fail("报告不存在");
                }
                boolean update = "update".equals(call.in("type"));
                if (update != user.paidLevels.contains(call.in("levelCode"))) {
                    return StandInServer.fail(update ? "尚未购买此报告" : "已购买此报告");
                }
                JsonObject report = new JsonObject();
                report.addProperty("code", found[1].get("code").getAsString());
                report.addProperty("housesCode", found[0].get("code").getAsString());
                report.addProperty("pic", Places.url(StandInServer.string(found[0], "img")));
                report.addProperty("title", found[0].get("name").getAsString());
                report.addProperty("levelName", found[1].get("levelName").getAsString());
                report.addProperty("price", found[1].get("price").getAsDouble());
                JsonArray reportList = new JsonArray();
                reportList.add(report);
                JsonObject answer = StandInServer.ok();
                answer.add("reportList", reportList);
                answer.addProperty("carbonMoney", CarbonTargets.round(CarbonTargets.balance(user)));
                answer.addProperty("payMoney", price(user, found[1]));
                answer.addProperty("carbonToMoneyRatio", RATIO);
                return answer;
            }
            case ServiceConfig.ORDER_ADD: {
                JsonObject[] found = level(server, call.in("reportCode"));
                if (found == null) {
                    return StandInServer.fail("报告不存在");
                }
                double price = price(user, found[1]);
                double coins = number(call.in("carbonMoney"));
                double payPrice = number(call.in("payPrice"));
                if (Math.abs(number(call.in("checkPayMoney")) - price) > 0.005) {
                    return StandInServer.fail("报告价格已变化, 请重新下单");
                }
                if (coins < 0 || payPrice < 0 || Math.abs(coins * RATIO + payPrice - price) > 0.01) {
                    return StandInServer.fail("支付金额不正确");
                }
                if (coins > CarbonTargets.balance(user) + 1e-6) {
                    return StandInServer.fail("碳币余额不足");
                }
                Order order = newOrder(user, "BG", call.in("payCode"), payPrice, coins);
                order.building = found[0];
                order.level = found[1];
                order.price = price;
                if (payPrice < 0.005) {
                    // 碳币全额抵扣, 下单即付款
                    paid(order);
                }
                JsonObject answer = StandInServer.ok();
                answer.addProperty("code", order.code);
                return answer;
            }
            case ServiceConfig.CARBON_MONEY_ORDER: {
                double coins = number(call.in("carbonMoney"));
                double payPrice = number(call.in("payPrice"));
                if (coins <= 0 || Math.abs(coins * RATIO - payPrice) > 0.01) {
                    return StandInServer.fail("充值金额不正确");
                }
                if (!ALIPAY.equals(call.in("payCode")) && !WECHAT.equals(call.in("payCode"))) {
                    return StandInServer.fail("请选择支付方式");
                }
                Order order = newOrder(user, "CZ", call.in("payCode"), payPrice, coins);
                JsonObject answer = StandInServer.ok();
                answer.addProperty("orderCode", order.code);
                return answer;
            }
            case ServiceConfig.APP_ORDER_PAY: {
                Order order = order(user, call.in("orderCode"));
                String payCode = call.in("payCode");
                if (order == null || order.status != WAITING) {
                    return StandInServer.fail("订单不是待付款状态");
                }
                if (!ALIPAY.equals(payCode) && !WECHAT.equals(payCode)) {
                    return StandInServer.fail("请选择支付方式");
                }
                if (order.level != null && order.coins > CarbonTargets.balance(user) + 1e-6) {
                    return StandInServer.fail("碳币余额不足");
                }
                Payment payment = new Payment();
                payment.order = order;
                payment.payCode = payCode;
                String fnCode = "FN" + order.code + (payments.size() + 1);
                payments.put(fnCode, payment);
                return payAnswer(server, fnCode, payment);
            }
            case ServiceConfig.ORDER_DATA: {
                String status = call.in("status");
                List<Order> mine = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order order = orders.get(i);
                    if (order.user == user && order.level != null && (status.isEmpty()
                            || ("0".equals(status) && order.status == WAITING) || ("1".equals(status) && order.status == PAID))) {
                        mine.add(order);
                    }
                }
                int pageSize = call.in().get("pageSize").getAsInt();
                int from = call.in().get("pageIndex").getAsInt() * pageSize;
                JsonArray repList = new JsonArray();
                for (int i = from; i < Math.min(from + pageSize, mine.size()); i++) {
                    repList.add(row(mine.get(i)));
                }
                JsonObject answer = StandInServer.ok();
                answer.addProperty("repCount", mine.size());
                answer.addProperty("maxCarbon", MAX_CARBON);
                answer.add("repList", repList);
                return answer;
            }
            case ServiceConfig.CANCEL_PRODUCT_ORDER: {
                Order order = order(user, call.in("code"));
                if (order == null || order.level == null || order.status != WAITING) {
                    return StandInServer.fail("订单不能取消");
                }
                order.status = CANCELLED;
                order.updateTime = now();
                return StandInServer.ok();
            }
            case ServiceConfig.DEL_PRODUCT_ORDER: {
                Order order = order(user, call.in("code"));
                if (order == null || order.level == null || order.status == WAITING) {
                    return StandInServer.fail("订单不能删除");
                }
                orders.remove(order);
                return StandInServer.ok();
            }
            case ServiceConfig.ORDER_REPORT_URL: {
                Order order = order(user, call.in("orderCode"));
                if (order == null || order.level == null || order.status != PAID) {
                    return StandInServer.fail("订单尚未付款");
                }
                JsonObject answer = StandInServer.ok();
                answer.addProperty("url", reportUrl(order));
                return answer;
            }
            default:
                return null;
        }
    }

    /** The provider's notice: POST /pay/notify {"fnCode": ...} */
    static HttpHandler notifyHandler(final StandInServer server) {
        // The notice is a JSON body holding only fnCode, and no signature is checked. Alipay's
        // notices are instead signed form posts and WeChat Pay's are signed XML, and the merchant
        // verifies each one before accepting it.
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                JsonObject answer;
                synchronized (server) {
                    answer = current.notice(StandInServer.read(exchange));
                }
                StandInServer.reply(exchange, "application/json", StandInServer.GSON.toJson(answer));
            }
        };
    }

    private JsonObject notice(String body) {
        JsonElement json = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        Payment payment = json != null && json.isJsonObject() ? payments.get(StandInServer.string(json.getAsJsonObject(), "fnCode")) : null;
        if (payment == null) {
            return StandInServer.fail("支付单不存在");
        }
        Order order = payment.order;
        if (order.status != WAITING || !orders.contains(order)) {
            return StandInServer.fail("订单不是待付款状态");
        }
        order.payCode = payment.payCode;
        paid(order);
        return StandInServer.ok();
    }

    /** Marks the order paid: coins used are spent, a recharge adds its coins, a report becomes the user's. */
    private void paid(Order order) {
        order.status = PAID;
        order.updateTime = now();
        if (order.level == null) {
            CarbonTargets.addLedger(order.user, CarbonTargets.RECHARGE, order.coins);
        } else {
            if (order.coins > 0) {
                CarbonTargets.addLedger(order.user, CarbonTargets.REPORT, order.coins);
            }
            if (!order.user.paidLevels.add(order.level.get("code").getAsString())) {
                order.user.updatedLevels.add(order.level.get("code").getAsString());
            }
        }
    }

    private JsonObject payAnswer(StandInServer server, String fnCode, Payment payment) {
        Order order = payment.order;
        String amount = money(order.payPrice);
        String subject = order.level == null ? "碳币充值" : order.building.get("name").getAsString() + order.level.get("levelName").getAsString();
        JsonObject answer = StandInServer.ok();
        answer.addProperty("fnCode", fnCode);
        JsonObject alipay = new JsonObject();
        if (ALIPAY.equals(payment.payCode)) {
            // The app_id is a fixed value, and the order fields sit at the top level of the
            // string. In Alipay's app payment string, app_id is the merchant's issued id and the
            // order fields go inside biz_content.
            String content = "app_id=2017000000000000&out_trade_no=" + fnCode + "&total_amount=" + amount + "&subject=" + subject
                    + "&notify_url=" + ServiceConfig.HOST + "/pay/notify";
            // The string is signed with an MD5 of the text plus a shared password, whereas Alipay
            // signs app payment strings with RSA or RSA2 keys.
            alipay.addProperty("alipaySign", content + "&sign=" + StandInServer.md5(content + ServiceConfig.API_PASSWORD));
        } else {
            JsonObject wechat = new JsonObject();
            String appid = server.data.getAsJsonObject("splash").getAsJsonObject("keys").get("wechatAppId").getAsString();
            String nonce = StandInServer.md5(fnCode + System.nanoTime()).substring(0, 16);
            // The prepay_id is made up locally from the fnCode, whereas WeChat Pay issues it from
            // its unified-order call.
            String prepay = "wx" + StandInServer.md5(fnCode).substring(0, 20).toLowerCase();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            wechat.addProperty("appid", appid);
            wechat.addProperty("mch_id", "1480000000");
            wechat.addProperty("nonce_str", nonce);
            wechat.addProperty("prepay_id", prepay);
            wechat.addProperty("sign", StandInServer.md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1480000000&prepayid="
                    + prepay + "&timestamp=" + timestamp + "&key=" + ServiceConfig.API_PASSWORD));
            wechat.addProperty("timestamp", timestamp);
            answer.add("weChatpaymentResult", wechat);
        }
        answer.add("alipayPaymentResult", alipay);
        return answer;
    }

    private JsonObject row(Order order) {
        JsonObject row = new JsonObject();
        String buildingCode = order.building.get("code").getAsString();
        row.addProperty("code", order.code);
        row.addProperty("status", order.status);
        row.addProperty("reportCode", order.level.get("code").getAsString());
        row.addProperty("pic", Places.url(StandInServer.string(order.building, "img")));
        row.addProperty("image", Places.url(StandInServer.string(order.building, "img")));
        row.addProperty("title", order.building.get("name").getAsString());
        row.addProperty("address", StandInServer.string(order.building, "address"));
        row.addProperty("levelName", order.level.get("levelName").getAsString());
        row.addProperty("realPrice", money(order.price));
        row.addProperty("payPrice", CarbonTargets.round(order.payPrice));
        row.addProperty("carbonMoney", CarbonTargets.round(order.coins));
        row.addProperty("payCode", order.payCode);
        row.addProperty("createTime", order.createTime);
        row.addProperty("updateTime", order.updateTime);
        String position = StandInServer.string(order.building, "lat") + "," + StandInServer.string(order.building, "lng");
        row.addProperty("reportSimplification", ServiceConfig.APP_SHARE + "?code=" + buildingCode + "&position=" + position);
        if (order.status == PAID) {
            row.addProperty("reportFull", reportUrl(order));
            row.addProperty("path", reportUrl(order));
            if (order.level.has("hasUpdate") && order.level.get("hasUpdate").getAsBoolean()) {
                // 报告有更新: 去楼盘详情按更新价购买
                JsonObject update = new JsonObject();
                update.addProperty("position", position);
                update.addProperty("address", order.building.get("name").getAsString());
                update.addProperty("lpCode", buildingCode);
                update.addProperty("city", StandInServer.string(order.building, "city"));
                row.add("reportUpdate", update);
            }
        }
        return row;
    }

    private Order newOrder(State.User user, String prefix, String payCode, double payPrice, double coins) {
        Order order = new Order();
        order.code = prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq);
        order.user = user;
        order.payCode = payCode;
        order.payPrice = payPrice;
        order.coins = coins;
        order.createTime = now();
        order.updateTime = order.createTime;
        orders.add(order);
        return order;
    }

    private Order order(State.User user, String code) {
        for (Order order : orders) {
            if (order.user == user && order.code.equals(code)) {
                return order;
            }
        }
        return null;
    }

    /** {building, level} of a report level code, or null */
    private static JsonObject[] level(StandInServer server, String levelCode) {
        for (JsonElement building : server.data.getAsJsonArray("buildings")) {
            for (JsonElement level : building.getAsJsonObject().getAsJsonArray("levels")) {
                if (level.getAsJsonObject().get("code").getAsString().equals(levelCode)) {
                    return new JsonObject[]{building.getAsJsonObject(), level.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** a report bought before is updated at its update price */
    private static double price(State.User user, JsonObject level) {
        String code = level.get("code").getAsString();
        return level.get(user.paidLevels.contains(code) ? "updatePrice" : "price").getAsDouble();
    }

    private static String reportUrl(Order order) {
        return ServiceConfig.HOST + "/files/report/" + order.level.get("code").getAsString() + ".pdf";
    }

    private static double number(String text) {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(double value) {
        return BigDecimal.valueOf(CarbonTargets.round(value)).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
