/*
 * Maps channel names gdt, ttad and topon to interstitial adapters, built once in a static block at
 * class initialization. Each entry depends on Class.forName finding the adapter class; a missing
 * class is skipped silently, so the map may hold fewer than three entries or none.
 */
package ad.core.factory;

import ad.base.InteractionExpressAdBase;
import app.ad.gdt.GdtInterstitialAdapter;
import ad.topon.TopOnInterstitialAd;
import ad.adapter.pangle.TtInteractionAdapter;

import java.util.HashMap;
import java.util.Map;

public class InteractionExpressProviders {
    /**
     * The map type is the interaction express base; keys are gdt, ttad and topon.
     */
    public static final Map<String, InteractionExpressAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        try {
            Class.forName("app.ad.gdt.GdtInterstitialAdapter");
            providers.put("gdt", new GdtInterstitialAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.adapter.pangle.TtInteractionAdapter");
            providers.put("ttad", new TtInteractionAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.topon.TopOnInterstitialAd");
            providers.put("topon", new TopOnInterstitialAd());
        } catch (ClassNotFoundException ignore) {
        }
    }


    public static InteractionExpressAdBase getProvider(String channel) {
        // Returns null for a channel with no entry, so callers must handle a missing platform.
        return providers.get(channel);
    }
}
