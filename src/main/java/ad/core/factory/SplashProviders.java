/*
 * Maps channel names ttad, gdt and topon to splash adapters, built once in a static block when the
 * class is initialized. Class.forName guards each entry, so a platform whose adapter class is
 * absent is skipped without error and has no key.
 */
package ad.core.factory;

import ad.base.SplashAdBase;
import app.ad.gdt.GdtSplashAdapter;
import ad.topon.TopOnSplashAd;
import ad.adapter.pangle.TtSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class SplashProviders {

    /**
     * Values are splash adapters; keys are ttad, gdt and topon.
     */
    public static final Map<String, SplashAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        try {
            Class.forName("ad.adapter.pangle.TtSplashAdapter");
            providers.put("ttad", new TtSplashAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("app.ad.gdt.GdtSplashAdapter");
            providers.put("gdt", new GdtSplashAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.topon.TopOnSplashAd");
            providers.put("topon", new TopOnSplashAd());
        } catch (ClassNotFoundException ignore) {
        }
    }


    public static SplashAdBase getProvider(String channel) {
        // A channel skipped at load or never listed yields null.
        return providers.get(channel);
    }

}
