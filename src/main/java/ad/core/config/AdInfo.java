/*
 * Plain holder for one ad slot's app id, ad id, style, platform, scene id and size; toString
 * prints all but the size.
 */
package ad.core.config;

import com.synono.game.sdk.ad.config.ADSize;

public class AdInfo {
    public String appId;
    public String adId;
    public int adStyle;
    public String platform;
    public String sceneId;
    public ADSize adSize;

    @Override
    public String toString() {
        return "appId: " + appId + "｜ adId: " + adId + "｜ adStyle: " + adStyle + "｜ platform: " + platform + "|  sceneId: " + sceneId;
    }
}
