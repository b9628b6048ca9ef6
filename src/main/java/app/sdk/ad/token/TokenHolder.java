package app.sdk.ad.token;

public class TokenHolder {


    public String token;

    /**
     * Stores the argument as the token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void onStatus(String channel) {

    }

    public String getToken() {
        return token;
    }

}
