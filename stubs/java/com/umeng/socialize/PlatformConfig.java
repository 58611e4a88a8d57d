// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig), not served here.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** 各分享平台的 key (服务器在启动配置里给出), 替身只保存 */
public class PlatformConfig {

    private static final Map<String, String> sKeys = new HashMap<>();

    public static void setKeys(Map<String, String> keys) {
        sKeys.clear();
        if (keys != null) {
            sKeys.putAll(keys);
        }
    }

    public static Map<String, String> getKeys() {
        return sKeys;
    }
}
