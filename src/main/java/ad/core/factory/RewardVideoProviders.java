/*
 * Maps each ad channel key to one shared reward video adapter, filled once when the class loads.
 * getProvider looks a channel up and gives null for a channel that was not registered.
 */
package ad.core.factory;

import ad.base.RewardVideoAdBase;
import app.ad.gdt.GdtRewardVideoAdapter;
import app.ad.ks.RewardVideoLoader;
import ad.topon.TopOnRewardVideoAd;
import ad.adapter.pangle.TtRewardVideoAdapter;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoProviders {
    /**
     * Values are reward video adapters; up to four channels are registered:
     * ttad, ksad, gdt and topon.
     */
    public static final Map<String, RewardVideoAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        try {
            // Class.forName throws ClassNotFoundException when the adapter is not on the
            // classpath, so the put is skipped and that channel stays absent. Each channel has its
            // own try, so one missing adapter does not stop the rest.
            Class.forName("ad.adapter.pangle.TtRewardVideoAdapter");
            providers.put("ttad", new TtRewardVideoAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("app.ad.ks.RewardVideoLoader");
            providers.put("ksad", new RewardVideoLoader());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("app.ad.gdt.GdtRewardVideoAdapter");
            providers.put("gdt", new GdtRewardVideoAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.topon.TopOnRewardVideoAd");
            providers.put("topon", new TopOnRewardVideoAd());
        } catch (ClassNotFoundException ignore) {
        }
    }


    public static RewardVideoAdBase getProvider(String channel) {
        // Each call returns the same adapter instance for a channel.
        return providers.get(channel);
    }
}
