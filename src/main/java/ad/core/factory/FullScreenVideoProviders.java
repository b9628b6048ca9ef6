/*
 * Maps channel names ttad, ksad and topon to full-screen video adapters, filled once in a static
 * block at class initialization. An adapter is added only when Class.forName finds its class;
 * otherwise the exception is swallowed and that channel stays absent.
 */
package ad.core.factory;

import ad.base.FullScreenVideoAdBase;
import app.ad.ks.KsFullScreenVideoAdapter;
import ad.topon.TopOnFullScreenVideoAd;
import ad.adapter.pangle.TtFullScreenVideoAdapter;

import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoProviders {
    public static final Map<String, FullScreenVideoAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        try {
            Class.forName("ad.adapter.pangle.TtFullScreenVideoAdapter");
            providers.put("ttad", new TtFullScreenVideoAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("app.ad.ks.KsFullScreenVideoAdapter");
            providers.put("ksad", new KsFullScreenVideoAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.topon.TopOnFullScreenVideoAd");
            providers.put("topon", new TopOnFullScreenVideoAd());
        } catch (ClassNotFoundException ignore) {
        }

    }


    public static FullScreenVideoAdBase getProvider(String channel) {
        // Null for any channel whose adapter class was not found or that was never registered.
        return providers.get(channel);
    }
}
