/*
 * Wraps an image URL string used both as the loader's model and as its cache key. Equality, hash
 * code and the disk-cache digest all use the raw string, while toStringUrl and toURL use an
 * encoded form that is built lazily.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

/** An image URL as a model and cache key (the string form is the key). */
public class GlideUrl implements Key {
    /**
     * Uri.encode leaves these characters as they are, so separators and existing percent escapes
     * in the URL survive encoding.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%;$";
    private final String stringUrl;
    private String safeStringUrl;

    public GlideUrl(@NonNull URL url) {
        this(url.toString());
    }

    public GlideUrl(@NonNull String url) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected here.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = url;
    }

    public URL toURL() throws MalformedURLException {
        return new URL(toStringUrl());
    }

    public String toStringUrl() {
        // The encoded form is built on the first call and reused on later calls.
        if (safeStringUrl == null) {
            safeStringUrl = Uri.encode(stringUrl, ALLOWED_URI_CHARS);
        }
        return safeStringUrl;
    }

    public String getCacheKey() {
        // The unencoded string is the key, so two URLs that encode to the same text but differ in
        // raw form are different keys.
        return stringUrl;
    }

    @Override
    public String toString() {
        return getCacheKey();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKey().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideUrl && getCacheKey().equals(((GlideUrl) o).getCacheKey());
    }

    @Override
    public int hashCode() {
        return getCacheKey().hashCode();
    }
}
