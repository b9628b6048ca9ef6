package demo;

import android.app.Activity;

/**
 * Holds the activity that the game runs in, for JYSDKProxy's calls.
 */
public class JSBridge {
    public static Activity mMainActivity;
}
