package share.builder;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Common base of the share, login and plain requests: the context they run in and the request
 * code that their activity result comes back under.
 */
public abstract class BaseRequest {

    public Context context;
    public int requestCode;

    public BaseRequest(@NonNull Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }
}
