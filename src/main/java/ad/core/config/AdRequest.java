/*
 * Describes one ad request through setters that each return this, so calls chain. It carries a
 * preload flag, an ad id, a size, a list of placement ids and two string maps, extras and options.
 * setPlacementIds copies the given elements into its own list rather than keeping the caller's
 * list, and putExtras and putOptions copy entries one at a time, dropping any with an empty key or
 * value.
 */
package ad.core.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synono.game.sdk.ad.config.ADSize;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告请求类
 */
public class AdRequest {
    //是否预加载广告
    public boolean preload;

    //广告id
    public String adId;

    //广告形式
    public ADSize size;

    public boolean isPreload() {
        return this.preload;
    }

    public String getAdId() {
        return this.adId;
    }

    public ADSize getSize() {
        return this.size;
    }

    //设置预加载
    public AdRequest setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    //设置广告id
    public AdRequest setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    //设置广告形式
    public AdRequest setSize(ADSize size) {
        this.size = size;
        return this;
    }


    //id集合的数量
    public int countPlacements() {
        return placementIds.size();
    }


    @NonNull
    public List<String> getPlacementIds() {
        // Returns the internal list itself, so a caller's changes to it show up in
        // countPlacements.
        return placementIds;
    }

    //添加自定义属性，跳过空键或空值
    public AdRequest putExtras(@Nullable Map<String, String> extras) {
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                String value = extras.get(key);
                // TextUtils.isEmpty is also true for null, so this keeps null out of the
                // Hashtable, which throws NullPointerException on a null key or value.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                this.extras.put(key, extras.get(key));
            }
        }
        return this;
    }


    @Nullable
    public String getExtra(String k) {
        // Null when the key was never put or was dropped for being empty.
        return extras.get(k);
    }

    @NonNull
    public AdRequest putOptions(Map<String, String> options) {
        // No null check on the map here, so a null argument throws NullPointerException at keySet.
        Set<String> keys = options.keySet();
        for (String key : keys) {
            String value = options.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            this.options.put(key, options.get(key));
        }
        return this;
    }

    @Nullable
    public String getOption(String k) {
        return options.get(k);
    }


    //设置id集合
    public AdRequest setPlacementIds(@Nullable List<String> placementIds) {
        // Clears first, so setting [a, b] and then null leaves countPlacements at 0.
        this.placementIds.clear();
        if (placementIds != null) {
            this.placementIds.addAll(placementIds);
        }
        return this;
    }

    public List<String> placementIds = new ArrayList<>();
    /**
     * Hashtable synchronizes each put and get.
     */
    public Hashtable<String, String> extras = new Hashtable<>();
    public Hashtable<String, String> options = new Hashtable<>();


}
