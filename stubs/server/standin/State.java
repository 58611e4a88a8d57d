/*
 * Stand-in server's state (see StandInServer): what the real server keeps in its database.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** users by phone */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** users by token */
    final Map<String, User> tokens = new HashMap<>();
    /** whether the splash ad is on (the operators can turn it off; then the splash answers isShowAd "0") */
    public boolean splashAd = true;
    /** whether the ad's picture is gone from the server (only a test sets it; the splash answer then points at no file) */
    public boolean splashAdPictureGone;
    /** whether the environment items near a place are gone (only a test sets it; BUILD_ENVIRON then answers an empty detailList) */
    public boolean environItemsGone;
    /** whether the deals of the chart's period are gone (only a test sets it; TRADE_DEALS_CHART then answers empty deals lists) */
    public boolean chartDealsGone;

    User user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes a user for the phone (as registering does) and returns it, with a fresh token. */
    public User signUp(String phone) {
        User user = users.get(phone);
        if (user == null) {
            user = new User(phone, "U" + (1000 + users.size()));
            users.put(phone, user);
        }
        user.token = StandInServer.md5(phone + System.nanoTime());
        tokens.put(user.token, user);
        return user;
    }

    public static class User {
        public final String phone;
        public final String userCode;
        public String token;
        /** steps by date, as uploaded (STEP_URL) */
        public final Map<String, Integer> steps = new LinkedHashMap<>();
        /** carbon-coin entries other than steps: recharges, exchanges, report purchases (IncomeExpenditureRspEntity rows) */
        public final List<JsonObject> ledger = new ArrayList<>();
        /** report level codes the user has paid for (the orders group fills it, LP_REPORT reads it) */
        public final java.util.Set<String> paidLevels = new java.util.HashSet<>();
        /** paid report level codes whose update the user has bought too (OrderTargets fills it, LP_REPORT reads it) */
        public final java.util.Set<String> updatedLevels = new java.util.HashSet<>();

        User(String phone, String userCode) {
            this.phone = phone;
            this.userCode = userCode;
        }
    }
}
