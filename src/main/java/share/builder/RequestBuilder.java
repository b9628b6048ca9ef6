/*
 * Holds a titled request that can be disabled, on a chainable builder whose setters return this;
 * showing it is left to a subclass's show, and the base constructor gets 143.
 */
package share.builder;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class RequestBuilder extends BaseRequest {

    public String title;
    public String summary;
    /**
     * Starts true, so a request stays enabled unless setEnabled(false) is called.
     */
    public boolean enabled = true;

    public RequestBuilder(@NonNull Context context) {
        super(context, 143);
    }

    @NonNull
    public RequestBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @NonNull
    public RequestBuilder setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    @NonNull
    public RequestBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public abstract void show(@NonNull final Activity activity);
}
