package ad.core.factory;

import ad.base.SplashAdBase;
import app.ad.gdt.GdtSplashAdapter;
import ad.topon.TopOnSplashAd;
import app.sdk.core.main.ad.tt.TtFeedAdapter;

import java.util.HashMap;
import java.util.Map;

public class FeedProviders {

    /**
     * Values are splash adapters despite the class name; keys are ttad, gdt and topon.
     */
    public static final Map<String, SplashAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        // A failed probe only leaves that channel out; the others still register.
        try {
            Class.forName("a.c.a.a.b.j.f");
            providers.put("ttad", new TtFeedAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("a.c.a.a.b.f.e");
            providers.put("gdt", new GdtSplashAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("a.c.a.a.b.i.e");
            providers.put("topon", new TopOnSplashAd());
        } catch (ClassNotFoundException ignore) {
        }
    }


    /**
     * Returns null for ksad or any channel whose probe failed.
     */
    public static SplashAdBase getProvider(String channel) {
        return providers.get(channel);
    }

}
