/*
 * Holds one loader per ad format plus a config reader, all built in the constructor and exposed
 * both through getters and public final fields. getInstance returns the AdManager held by the
 * nested holder class, which is created when AdManagerHolder is first initialized. Because every
 * field is final and set once, each getter on a given AdManager returns the same object for its
 * whole life. The constructor is public, so other AdManager objects with their own loaders can
 * still be created beside the shared one.
 */
package ad.core;

import ad.loader.AdConfigReader;
import ad.loader.AdPlaceholder;
import ad.loader.BannerAdManager;
import ad.loader.FullScreenVideoLoader;
import ad.loader.InteractionExpressLoader;
import ad.loader.NativeExpressLoader;
import ad.loader.RewardVideoLoader;
import ad.loader.SplashAdManager;

import androidx.annotation.NonNull;

/**
 * 广告管理类
 */
public class AdManager {
    //获取单例
    @NonNull
    public static AdManager getInstance() {
        // Goes through the holder, so the shared AdManager is built on first use of
        // AdManagerHolder, and JVM class initialization runs that once even when threads call here
        // together.
        return AdManagerHolder.getInstance();
    }

    /**
     * Builds every loader eagerly, so the first getInstance call pays for constructing all of
     * them.
     */
    public AdManager() {
        this.configReader = new AdConfigReader();
        this.bannerManager = new BannerAdManager();
        this.fullScreenVideoLoader = new FullScreenVideoLoader();
        this.rewardVideoLoader = new RewardVideoLoader();
        this.splashLoader = new SplashAdManager();
        this.interstitialLoader = new InteractionExpressLoader();
        //只创建实例，不保留引用
        new AdPlaceholder();
        this.nativeLoader = new NativeExpressLoader();

    }

    @NonNull
    public BannerAdManager getBannerManager() {
        return bannerManager;
    }

    @NonNull
    public RewardVideoLoader getRewardVideoLoader() {
        return rewardVideoLoader;
    }

    @NonNull
    public FullScreenVideoLoader getFullScreenVideoLoader() {
        return fullScreenVideoLoader;
    }

    @NonNull
    public SplashAdManager getSplashLoader() {
        return splashLoader;
    }

    @NonNull
    public InteractionExpressLoader getInterstitialLoader() {
        return interstitialLoader;
    }

    @NonNull
    public NativeExpressLoader getNativeLoader() {
        return nativeLoader;
    }

    @NonNull
    public AdConfigReader getConfigReader() {
        return configReader;
    }


    /**
     * These fields and the matching getters give the same objects, so callers may use either.
     */
    public final BannerAdManager bannerManager;
    public final FullScreenVideoLoader fullScreenVideoLoader;
    public final RewardVideoLoader rewardVideoLoader;
    public final SplashAdManager splashLoader;
    public final InteractionExpressLoader interstitialLoader;
    public final NativeExpressLoader nativeLoader;
    public final AdConfigReader configReader;

    public static class AdManagerHolder {
        /**
         * Assigned during the holder's class initialization, which constructs AdManager and with
         * it every loader.
         */
        public static AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

}
