/*
 * Reads the cached config JSON from ConfigManager and flattens its top-level keys into a string
 * map, re-reading and re-parsing it on every call with no caching. Key names come from the
 * AdConfigKeys instance. The per-style getters pick one key by ad style and pass its string value
 * to JsonUtils, which turns it into a map of ids or an ordered list of placements. isAdEnabled
 * combines a disable-all flag with a check of the app's version name against one disabled version.
 */
package ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.core.ConfigManager;
import ad.core.config.AdConfigKeys;

import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置辅助类
 */
public class AdConfigReader {

    /**
     * Public and non-final, so a replaced instance changes the key names used by every lookup
     * below.
     */
    public AdConfigKeys keys = new AdConfigKeys();

    /**
     * 广告SDK信息
     *
     * @return 广告信息
     */
    public @NonNull
    Map<String, String> getSdkConfig() {
        // The value for the app-id key is handed on as is, including null when the key is absent.
        Map<String, String> config = readConfig();
        return JsonUtils.getKeyMap(config.get(keys.appIdAllKey()));
    }

    /**
     * 获取广告信息
     *
     * @return 广告信息
     */
    public @NonNull
    Map<String, String> getAdConfigByType(int adStyleType) {
        // Each branch re-reads the whole config and looks up one key for the style.
        if (adStyleType == ADStyle.AD_SPLASH) {
            return JsonUtils.getKeyMap(readConfig().get(keys.splashAdIdKey()));
        } else if (adStyleType == ADStyle.AD_BANNER) {
            return JsonUtils.getKeyMap(readConfig().get(keys.bannerAdIdKey()));
        } else if (adStyleType == ADStyle.AD_REWARD_VIDEO) {
            return JsonUtils.getKeyMap(readConfig().get(keys.rewardVideoAdIdKey()));
        } else if (adStyleType == ADStyle.AD_FULLSCREEN_VIDEO) {
            return JsonUtils.getKeyMap(readConfig().get(keys.fullscreenVideoAdIdKey()));
        } else if (adStyleType == ADStyle.AD_INTERACTION) {
            return JsonUtils.getKeyMap(readConfig().get(keys.interactionAdIdKey()));
        } else if (adStyleType == ADStyle.AD_NATIVE) {
            return JsonUtils.getKeyMap(readConfig().get(keys.nativeAdIdKey()));
        } else if (adStyleType == ADStyle.AD_NATIVE_EXPRESS) {
            return JsonUtils.getKeyMap(readConfig().get(keys.nativeExpressAdIdKey()));
        } else {
            // Any style not matched above gets a new empty map, never null.
            return new Hashtable<>();
        }
    }

    /**
     * Returns the style's placement order, which BannerAdManager walks as its waterfall; an
     * unmatched style gets an empty list, so its request counts zero placements.
     */
    public List<String> getAdListByType(int adStyleType) {
        if (adStyleType == ADStyle.AD_SPLASH) {
            return JsonUtils.getList(readConfig().get(keys.splashSortKey()));
        } else if (adStyleType == ADStyle.AD_BANNER) {
            return JsonUtils.getList(readConfig().get(keys.bannerSortKey()));
        } else if (adStyleType == ADStyle.AD_REWARD_VIDEO) {
            return JsonUtils.getList(readConfig().get(keys.rewardVideoSortKey()));
        } else if (adStyleType == ADStyle.AD_FULLSCREEN_VIDEO) {
            return JsonUtils.getList(readConfig().get(keys.fullscreenVideoSortKey()));
        } else if (adStyleType == ADStyle.AD_INTERACTION) {
            return JsonUtils.getList(readConfig().get(keys.interactionSortKey()));
        } else if (adStyleType == ADStyle.AD_NATIVE) {
            return JsonUtils.getList(readConfig().get(keys.nativeSortKey()));
        } else if (adStyleType == ADStyle.AD_NATIVE_EXPRESS) {
            return JsonUtils.getList(readConfig().get(keys.nativeExpressSortKey()));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 读取缓存中配置信息
     */
    @NonNull
    public Map<String, String> readConfig() {
        // A missing or unparseable config JSON yields an empty map, so callers never see null
        // from this method.
        String data = ConfigManager.getInstance().getConfigJson();
        if (!TextUtils.isEmpty(data)) {
            try {
                return parseJson(data);
            } catch (Exception e) {
                // The exception is printed and control falls through to the empty map below.
                e.printStackTrace();
            }
        }
        return new Hashtable<>();
    }

    /**
     * 解析json对象
     */
    public final @NonNull
    Map<String, String> parseJson(String data) throws JSONException {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            // Throws JSONException when the text is not a JSON object; readConfig catches it.
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString renders nested objects and arrays as JSON text, so {"a":{"x":"1"}}
                // stores "a" as {"x":"1"}, the string that JsonUtils later parses.
                map.put(key, jsonObject.optString(key));
            }
        }
        return map;
    }

    /**
     * 检测是否支持广告组件初始化 <br>
     * 禁用条件，满足其一则禁用广告：广告未开启，当前版本被禁用
     *
     * @return 是否初始化
     */
    public boolean isAdEnabled() {
        Map<String, String> config = readConfig();
        // The flag is true when the disable-all value is not the string "true". Ads are disabled
        // only if that value is exactly "true"; a missing key leaves them enabled.
        boolean adsEnabled = !TextUtils.equals(String.valueOf(true), config.get(keys.disableAllKey()));
        String disableVersion = config.get(keys.disableVersionKey());
        String currentVersion = AppUtils.getVersionName(AppUtils.getContext());
        if (!adsEnabled) {
            return false;
        } else if (disableVersion != null && TextUtils.equals(currentVersion, disableVersion.replaceAll("\"", ""))) {
            return false;
        }
        return true;
    }

}
