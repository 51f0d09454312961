// Stand-in for the push SDK's PushManager: a push service local to this device. startWork binds
// the app (a channel id made once per installation and kept in preferences; an empty API key is
// refused) and answers through the app's PushMessageReceiver; deliverMessage sends it a message
// the way the service would when one arrives for this device.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {
    private static final String PREFS = "local_push_service";
    private static final String KEY_CHANNEL = "channel_id";
    private static final String KEY_USER = "user_id";
    private static final String KEY_BOUND = "bound";

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String requestId = newRequestId();
        Intent result = methodIntent(app, PushConstants.METHOD_BIND, requestId);
        if (apiKey == null || apiKey.trim().isEmpty() || loginType != PushConstants.LOGIN_TYPE_API_KEY) {
            result.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_PARAMS_ERROR);
        } else {
            SharedPreferences prefs = prefs(app);
            String channelId = prefs.getString(KEY_CHANNEL, null);
            String userId = prefs.getString(KEY_USER, null);
            if (channelId == null || userId == null) {
                channelId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
                userId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                prefs.edit().putString(KEY_CHANNEL, channelId).putString(KEY_USER, userId).apply();
            }
            prefs.edit().putBoolean(KEY_BOUND, true).apply();
            result.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_SUCCESS);
            result.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
            result.putExtra(PushConstants.EXTRA_USER_ID, userId);
            result.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
        }
        app.sendBroadcast(result);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_BOUND, false);
    }

    /**
     * A pass-through message for this device reaches the app's receiver (onMessage). Returns false
     * (nothing sent) while the app is not bound.
     */
    public static boolean deliverMessage(Context context, String message, String customContent) {
        if (!isPushEnabled(context)) {
            return false;
        }
        Intent intent = baseIntent(context, PushConstants.ACTION_MESSAGE);
        intent.putExtra(PushConstants.EXTRA_MESSAGE, message);
        intent.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
        return true;
    }

    private static Intent methodIntent(Context context, String method, String requestId) {
        Intent intent = baseIntent(context, PushConstants.ACTION_RECEIVE);
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, requestId);
        return intent;
    }

    private static Intent baseIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String newRequestId() {
        return Long.toString(System.nanoTime() & 0xffffffffL);
    }
}
