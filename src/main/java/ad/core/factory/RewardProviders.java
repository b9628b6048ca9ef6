package ad.core.factory;

import ad.base.InteractionExpressAdBase;
import app.ad.gdt.GdtInterstitialAdapter;
import ad.topon.TopOnInterstitialAd;
import app.sdk.core.main.ad.tt.TtRewardAdapter;

import java.util.HashMap;
import java.util.Map;

public class RewardProviders {
    /**
     * The map type is the interaction express base, whatever the class name says; keys are gdt,
     * ttad and topon.
     */
    public static final Map<String, InteractionExpressAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        // Each try stands alone; a ClassNotFoundException only skips that one channel.
        try {
            Class.forName("a.c.a.a.b.f.b");
            providers.put("gdt", new GdtInterstitialAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("a.c.a.a.b.j.c");
            providers.put("ttad", new TtRewardAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("a.c.a.a.b.i.c");
            providers.put("topon", new TopOnInterstitialAd());
        } catch (ClassNotFoundException ignore) {
        }
    }


    /**
     * Returns null when the channel was never registered.
     */
    public static InteractionExpressAdBase getProvider(String channel) {
        return providers.get(channel);
    }
}
