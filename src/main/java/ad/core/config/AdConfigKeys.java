/*
 * Supplies fixed string keys for ad settings: a global disable switch, a disabled-version key, a
 * shared app id, and for each ad format a pair of keys, one for sort order and one for ad id. Each
 * method returns a constant literal, so instances carry no state and any instance yields the same
 * keys.
 */
package ad.core.config;

import androidx.annotation.NonNull;

public class AdConfigKeys {
    @NonNull
    public String disableAllKey() {
        return "ad_disable_all";
    }
    @NonNull
    public String disableVersionKey() {
        return "ad_disable_version";
    }
    @NonNull
    public String appIdAllKey() {
        return "ad_appid_all";
    }
    /**
     * From here keys come in pairs that share a format suffix, e.g. ad_sort_banner and
     * ad_adid_banner.
     */
    @NonNull
    public String rewardVideoSortKey() {
        return "ad_sort_reward_video";
    }

    @NonNull
    public String rewardVideoAdIdKey() {
        return "ad_adid_reward_video";
    }

    @NonNull
    public String fullscreenVideoSortKey() {
        return "ad_sort_fullscreen_video";
    }

    @NonNull
    public String fullscreenVideoAdIdKey() {
        return "ad_adid_fullscreen_video";
    }

    @NonNull
    public String interactionSortKey() {
        return "ad_sort_interaction";
    }

    @NonNull
    public String interactionAdIdKey() {
        return "ad_adid_interaction";
    }

    @NonNull
    public String bannerSortKey() {
        return "ad_sort_banner";
    }

    @NonNull
    public String bannerAdIdKey() {
        return "ad_adid_banner";
    }

    @NonNull
    public String splashSortKey() {
        return "ad_sort_splash";
    }

    @NonNull
    public String splashAdIdKey() {
        return "ad_adid_splash";
    }

    @NonNull
    public String nativeExpressSortKey() {
        return "ad_sort_native_express";
    }

    @NonNull
    public String nativeExpressAdIdKey() {
        return "ad_adid_native_express";
    }

    /**
     * ad_sort_native is a prefix of ad_sort_native_express, so the two stay distinct only where
     * keys are compared whole.
     */
    @NonNull
    public String nativeSortKey() {
        return "ad_sort_native";
    }

    @NonNull
    public String nativeAdIdKey() {
        return "ad_adid_native";
    }
}
