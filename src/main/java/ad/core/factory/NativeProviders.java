/*
 * Maps channel names to native express adapters, built once in a static block at class
 * initialization: gdt and ttad to their adapters and ksad to NativeExpressFeedLoader. An entry
 * exists only when Class.forName finds that class; a missing class leaves its channel out.
 */
package ad.core.factory;

import ad.base.NativeExpressAdBase;
import app.ad.gdt.GdtNativeExpressAdapter;
import app.ad.ks.NativeExpressFeedLoader;
import ad.adapter.pangle.TtNativeAdapter;

import java.util.HashMap;
import java.util.Map;

public class NativeProviders {

    public static final Map<String, NativeExpressAdBase> providers;

    //只注册能找到对应类的平台
    static {
        providers = new HashMap<>();
        try {
            Class.forName("app.ad.gdt.GdtNativeExpressAdapter");
            providers.put("gdt", new GdtNativeExpressAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("ad.adapter.pangle.TtNativeAdapter");
            providers.put("ttad", new TtNativeAdapter());
        } catch (ClassNotFoundException ignore) {
        }
        try {
            Class.forName("app.ad.ks.NativeExpressFeedLoader");
            providers.put("ksad", new NativeExpressFeedLoader());
        } catch (ClassNotFoundException ignore) {
        }
    }


    public static NativeExpressAdBase getProvider(String channel) {
        // Null for a channel that was not registered.
        return providers.get(channel);
    }
}
