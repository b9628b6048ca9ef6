/*
 * Debug switch; Boolean.parseBoolean("true") makes it true at class load.
 */
package app.sdk.core;

public final class SdkConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
