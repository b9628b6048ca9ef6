/*
 * Collects the parameters of an authorization request on a chainable builder and leaves launching
 * it to a subclass's show, which returns a ResultListener that the caller feeds activity results
 * or a cancel into. Each setter stores its argument in a public field and returns this, so calls
 * chain in any order before show. Fields without setters, such as appSecret, nonce or permissions,
 * are assigned directly. The base constructor gets the fixed value 142, where the sibling builders
 * pass 141 and 143.
 */
package share.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public abstract class AuthRequestBuilder extends BaseRequest {

    public String appId;
    public String packageName;
    public String packageSignature;
    public String appSecret;
    /**
     * Boxed so that null can mean the caller never chose; setSilentAuth only ever stores true or
     * false.
     */
    public Boolean silentAuth = null;
    public String scope;
    public String state;
    public String nonce;
    public String language;
    public ArrayList<String> permissions;
    public String redirectUri;
    public boolean useWeb = false;
    public boolean forceLogin = false;


    public interface ResultListener {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        void onCancel();
    }

    public AuthRequestBuilder(@NonNull Context context) {
        super(context, 142);
    }

    @NonNull
    public AuthRequestBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @NonNull
    public AuthRequestBuilder setSilentAuth(boolean silentAuth) {
        this.silentAuth = silentAuth;
        return this;
    }

    @NonNull
    public AuthRequestBuilder setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
        return this;
    }

    @NonNull
    public AuthRequestBuilder setAppId(@NonNull String appId) {
        this.appId = appId;
        return this;
    }

    @NonNull
    public AuthRequestBuilder setState(@NonNull String state) {
        this.state = state;
        return this;
    }

    @NonNull
    public AuthRequestBuilder setScope(@NonNull String scope) {
        this.scope = scope;
        return this;
    }

    @NonNull
    public AuthRequestBuilder setRedirectUri(@NonNull String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    /**
     * Returns the listener rather than void so the caller can forward results for this request.
     */
    public abstract ResultListener show(@NonNull final Activity activity);

}
