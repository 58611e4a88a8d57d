/*
 * Stand-in server (see StandInServer): the start-time targets, splash config and step upload.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitebex.pedometer.config.ServiceConfig;

class SplashTargets implements StandInServer.Targets {

    @Override
    public JsonObject answer(StandInServer server, StandInServer.Call call) {
        switch (call.target) {
            case ServiceConfig.SPLASH_URL: {
                JsonObject splash = server.data.getAsJsonObject("splash");
                JsonObject answer = StandInServer.ok();
                answer.addProperty("serialNumber", StandInServer.md5("serial" + server.received.size()).substring(0, 16));
                answer.add("keys", splash.get("keys"));
                answer.addProperty("firstUrl", ServiceConfig.HOST + splash.get("firstPath").getAsString());
                JsonObject pageJump = splash.getAsJsonObject("pageJump").deepCopy();
                // 首次打开此版本时显示引导页, 不显示广告; 广告下线时也不显示
                pageJump.addProperty("isShowAd", "1".equals(call.in("isFirstLaunch")) || !server.state.splashAd ? "0" : "1");
                pageJump.addProperty("picUrl", ServiceConfig.HOST
                        + (server.state.splashAdPictureGone ? "/files/gone.jpg" : pageJump.get("picUrl").getAsString()));
                pageJump.addProperty("showmoreLinkvalue", ServiceConfig.HOST + pageJump.get("showmoreLinkvalue").getAsString());
                answer.add("pageJump", pageJump);
                return answer;
            }
            case ServiceConfig.STEP_URL: {
                if (call.user == null) {
                    return StandInServer.fail("请先登录");
                }
                for (JsonElement info : call.in().getAsJsonArray("data")) {
                    JsonObject day = info.getAsJsonObject();
                    call.user.steps.put(day.get("date").getAsString(), day.get("step").getAsInt());
                }
                return StandInServer.ok();
            }
            default:
                return null;
        }
    }
}
