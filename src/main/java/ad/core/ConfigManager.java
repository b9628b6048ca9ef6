package ad.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.HttpClient;

import com.synono.game.sdk.base.utils.MD5Utils;
import com.synono.game.sdk.base.utils.TimeUtils;
import com.synono.game.sdk.bi.JYBI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigManager {
    /**
     * Creates the instance at most once under a lock, but applies the given config on every call,
     * so a later init overwrites the config JSON.
     */
    public static synchronized void init(@NonNull ConfigValue configValue) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        // Runs under the class lock too, so init calls apply their config JSON one at a time and
        // the last one wins.
        instance.applyConfig(configValue);
    }

    @NonNull
    public static ConfigManager getInstance() {
        // A first call with no init builds a config whose JSON is null; the second check under
        // the lock keeps it from erasing the config JSON of an init that got there first.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    init(new ConfigValueBuilder().setConfigJson(null).build());
                }
            }
        }
        return instance;
    }

    @Nullable
    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(@Nullable String configJson) {
        this.configJson = configJson;
    }

    @NonNull
    public AdManager getAdManager() {
        return AdManager.getInstance();
    }

    public ConfigManager() {

    }

    /**
     * Replaces the config JSON outright, including with null.
     */
    public final void applyConfig(@NonNull ConfigValue configValue) {
        configJson = ConfigManager.ConfigValue.getValue(configValue);
    }

    /**
     * Not volatile, so the double check in init depends on the class lock alone for visibility.
     */
    public static ConfigManager instance;
    public String configJson;


    /**
     * 获取广告信息
     */
    public void requestAdConfig(@NonNull String adId, @NonNull String adPos, @NonNull int adType, @NonNull final HttpClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        //业务pid
        map.put("pid", adId);
        //广告位id
        map.put("ad_pos", adPos);
        //广告类型
        map.put("ad_type", String.valueOf(adType));
        //附加应用信息
        Map<String, String> header = JYBI.appInfo;
        if (header != null && !header.isEmpty()) {
            Set<Map.Entry<String, String>> entries = header.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        long timestamp = TimeUtils.getTimeStamp();
        // The sign binds adId to the same timestamp sent as "t", so both must come from this one
        // reading.
        String sign = MD5Utils.getMD5Str(adId + "YOUR_SIGN_SALT" + timestamp);
        map.put("t", String.valueOf(timestamp));
        map.put("sign", sign);
        HttpClient.get(JYBI.host() + "/api/v1/android/ad/config", map, callback);
    }


    /**
     * 获取广告信息list
     */
    public void requestAdConfigList(@NonNull String adId, @NonNull final HttpClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        //业务pid
        map.put("pid", adId);
        //附加应用信息
        Map<String, String> header = JYBI.appInfo;
        if (header != null && !header.isEmpty()) {
            Set<Map.Entry<String, String>> entries = header.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        long timestamp = TimeUtils.getTimeStamp();
        String sign = MD5Utils.getMD5Str(adId + "YOUR_SIGN_SALT" + timestamp);
        map.put("t", String.valueOf(timestamp));
        map.put("sign", sign);
        HttpClient.get(JYBI.host() + "/api/v1/android/ad/config_list", map, callback);
    }


    /**
     * 配置参数集合
     */
    public static class ConfigValue {
        /**
         * Throws NullPointerException if configValue is null.
         */
        public static String getValue(ConfigValue configValue) {
            return configValue.value;
        }

        public static String setValue(ConfigValue configValue, String value) {
            configValue.value = value;
            return value;
        }

        public String value;
    }

    /**
     * ConfigValue 构建器
     */
    public static class ConfigValueBuilder {
        @NonNull
        public ConfigManager.ConfigValueBuilder setConfigJson(@Nullable String configJson) {
            this.configJson = configJson;
            return this;
        }

        @NonNull
        public ConfigManager.ConfigValue build() {
            ConfigManager.ConfigValue configValue = new ConfigManager.ConfigValue();
            ConfigManager.ConfigValue.setValue(configValue, this.configJson);
            return configValue;
        }

        public String configJson;
    }
}
