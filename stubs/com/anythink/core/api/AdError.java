/* Stand-in for TopOn's ad SDK (com.anythink): the error reported to failure callbacks, carrying a numeric code and a message. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Numeric code as a string. */
    public String getPlatformCode() {
        return code;
    }

    public String getPlatformMSG() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", msg=" + message + "}";
    }
}
