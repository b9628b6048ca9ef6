/*
 * Gathers the content of a share request on a chainable builder: text, links, media URLs, a
 * thumbnail and mini-program fields. Setters store their arguments in public fields and return
 * this. thumbSize and miniProgramType have no setter and are assigned directly. A subclass
 * supplies normalize and build, each returning a builder, and show, which starts the share from an
 * Activity and returns a ShareListener that reports success or failure. The base constructor gets
 * the fixed value 141.
 */
package share.builder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class ShareRequestBuilder extends BaseRequest {

    public String title;
    public String description;
    /**
     * Stays at -100 unless a caller or subclass assigns it, since no setter here changes it.
     */
    public int thumbSize = -100;
    public Bitmap thumbnail;
    public String mediaTag;
    public String appName;
    public String userName;
    public String path;
    public String miniProgramType;
    public String extInfo;
    public String targetUrl;
    public String imageUrl;
    public String summary;
    public String musicUrl;

    /**
     * Returned by show; its two callbacks carry no details, only whether the share succeeded.
     */
    public interface ShareListener {
        void onSuccess();

        void onFailure();
    }

    public ShareRequestBuilder(@NonNull Context context) {
        super(context, 141);
    }

    public ShareRequestBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setDescription(@NonNull String description) {
        this.description = description;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setTargetUrl(@NonNull String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setImageUrl(@NonNull String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setMusicUrl(@NonNull String musicUrl) {
        this.musicUrl = musicUrl;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setUserName(@NonNull String userName) {
        this.userName = userName;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setPath(@NonNull String path) {
        this.path = path;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setExtInfo(@NonNull String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setThumbnail(@NonNull Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setMediaTag(@NonNull String mediaTag) {
        this.mediaTag = mediaTag;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setAppName(@NonNull String appName) {
        this.appName = appName;
        return this;
    }

    @NonNull
    public ShareRequestBuilder setSummary(@NonNull String summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Returns a builder so a subclass can adjust fields in place and keep chaining. The order in
     * which normalize, build and show must run is set by the implementing subclass.
     */
    public abstract ShareRequestBuilder normalize();

    public abstract ShareListener show(@NonNull final Activity activity);

    public abstract ShareRequestBuilder build();

}
