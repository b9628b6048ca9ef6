package app.sdk.ad.token;

public class TokenHolder {


    public String token;

    /**
     * Stores the argument as the token despite the parameter name.
     */
    public void setToken(String channel) {
        this.token = channel;
    }

    public void onStatus(String channel) {

    }

    public String getToken() {
        return token;
    }

}
