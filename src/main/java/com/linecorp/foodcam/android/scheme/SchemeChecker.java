package com.linecorp.foodcam.android.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The link types the app understands. SchemeDispatcher.findSchemeType walks the constants in
 * declaration order and the first match wins: app types match on scheme (or scheme + "b"), host
 * and path; http/https types would match on host and path only.
 * <p>
 * App links look like {@code foodcam://go?filterid=3&cameraposition=0}; the scheme is the one the
 * manifest declares for SchemeActivity. Every type opens the camera screen and hands the host and
 * the query over as the extras CameraTakeFragment reads (keySchemeType, keySchemeParam).
 */
public enum SchemeChecker {
    /** The camera screen without further action. */
    FOODIE_DEFAULT(SchemeChecker.APP_SCHEME, "default", ""),
    /** Camera screen, then the query (filterid, cameraposition) goes to SchemeSender. */
    GO(SchemeChecker.APP_SCHEME, "go", ""),
    /** Camera screen, then the gallery opens over it. */
    ALBUM(SchemeChecker.APP_SCHEME, "album", ""),
    /** A link from a newer app version: SchemeActivity offers the upgrade. */
    NEED_TO_UPGRADE(SchemeChecker.APP_SCHEME, "needtoupgrade", "");

    public static final String APP_SCHEME = "foodcam";

    static final String CAMERA_ACTIVITY = "com.linecorp.foodcam.android.camera.CameraActivity";
    static final String KEY_SCHEME_TYPE = "keySchemeType";
    static final String KEY_SCHEME_PARAM = "keySchemeParam";

    public final String scheme;
    public final String host;
    public final String path;

    SchemeChecker(String scheme, String host, String path) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
    }

    /**
     * The camera screen, brought forward if it is already running (CLEAR_TOP | SINGLE_TOP), with
     * this type's host and the link's query as extras.
     */
    public Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setClassName(context, CAMERA_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_SCHEME_TYPE, host);
        String query = uri != null ? uri.getQuery() : null;
        intent.putExtra(KEY_SCHEME_PARAM, query != null ? query : "");
        return intent;
    }
}
