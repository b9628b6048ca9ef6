/*
 * Lists ad-format codes from 1000 up, and the preload reward video code 2003 is the reward video
 * code 1003 plus 1000. SOURCE retention drops the annotation after compiling and leaves only the
 * constants.
 */
package com.synono.game.sdk.ad.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ADStyle {
    int AD_SPLASH = 1000;
    int AD_BANNER = 1001;
    int AD_INTERACTION = 1002;
    int AD_REWARD_VIDEO = 1003;
    int AD_FULLSCREEN_VIDEO = 1004;
    int AD_NATIVE_EXPRESS = 1005;
    int AD_NATIVE = 1006;
    int AD_PER_LOAD_REWARD_VIDEO = 2003;
}
