// Stand-in for the vendor share SDK (com.tencent.tauth.Tencent): shares a local image by handing it
// to the QQ (or Qzone) app with a plain ACTION_SEND; reports an error when that app is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String QZONE_PACKAGE = "com.qzone";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    /** Shares params' "imageLocalUrl" to QQ. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, QQ_PACKAGE, params.getString("imageLocalUrl"), listener);
    }

    /** Shares the first of params' "imageUrl" list to Qzone. */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        send(activity, QZONE_PACKAGE, images == null || images.isEmpty() ? null : images.get(0), listener);
    }

    private void send(Activity activity, String pkg, String path, IUiListener listener) {
        if (path == null) {
            if (listener != null) listener.onError(new UiError(-1, "no image", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(pkg);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            if (listener != null) listener.onComplete(null);
        } catch (ActivityNotFoundException | SecurityException e) {
            if (listener != null) listener.onError(new UiError(-2, "app not installed: " + pkg, e.toString()));
        }
    }
}
