/*
 * Maps channel names to banner adapters, filled once in a static block when the class is
 * initialized. Each adapter is registered only if Class.forName finds its class, so a build
 * without a platform has no entry for it.
 */
package ad.core.factory;

import ad.base.BannerAdBase;
import app.ad.gdt.GdtBannerAdapter;
import ad.topon.TopOnBannerAd;
import ad.adapter.pangle.TtBannerAdapter;

import java.util.HashMap;
import java.util.Map;

public class BannerProviders {
    public static final Map<String, BannerAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        try {
            Class.forName("ad.adapter.pangle.TtBannerAdapter");
            providers.put("ttad", new TtBannerAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("app.ad.gdt.GdtBannerAdapter");
            providers.put("gdt", new GdtBannerAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.topon.TopOnBannerAd");
            providers.put("topon", new TopOnBannerAd());
        } catch (ClassNotFoundException ignore) {
        }
    }


    public static BannerAdBase getProvider(String channel) {
        // An unregistered or unknown channel, including null, gives null.
        return providers.get(channel);
    }
}
