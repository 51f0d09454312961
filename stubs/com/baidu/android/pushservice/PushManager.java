// Stand-in for the push SDK's PushManager: a push service local to this device. startWork binds
// the app (a channel id made once per installation and kept in preferences; an empty API key is
// refused) and answers through the app's PushMessageReceiver; deliverMessage / deliverNotification
// send it a message the way the service would when one arrives for this device; stopWork unbinds
// and drops later deliveries; setTags/delTags/listTags keep the tags locally.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class PushManager {
    private static final String PREFS = "local_push_service";
    private static final String KEY_CHANNEL = "channel_id";
    private static final String KEY_USER = "user_id";
    private static final String KEY_BOUND = "bound";
    private static final String KEY_TAGS = "tags";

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

    public static void stopWork(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs(app).edit().putBoolean(KEY_BOUND, false).apply();
        Intent result = methodIntent(app, PushConstants.METHOD_UNBIND, newRequestId());
        result.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_SUCCESS);
        app.sendBroadcast(result);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_BOUND, false);
    }

    /** The channel id of this installation once bound, else null. */
    public static String getChannelId(Context context) {
        return isPushEnabled(context) ? prefs(context).getString(KEY_CHANNEL, null) : null;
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

    /** A notification for this device arrives (onNotificationArrived). False while not bound. */
    public static boolean deliverNotification(Context context, String title, String description, String customContent) {
        if (!isPushEnabled(context)) {
            return false;
        }
        Intent intent = methodIntent(context, PushConstants.METHOD_NOTIFICATION_ARRIVED, newRequestId());
        intent.putExtra(PushConstants.EXTRA_TITLE, title);
        intent.putExtra(PushConstants.EXTRA_DESCRIPTION, description);
        intent.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
        return true;
    }

    public static void setTags(Context context, List<String> tags) {
        Set<String> stored = new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<String>()));
        stored.addAll(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, stored).apply();
        sendTags(context, PushConstants.METHOD_SET_TAGS, new ArrayList<>(tags));
    }

    public static void delTags(Context context, List<String> tags) {
        Set<String> stored = new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<String>()));
        stored.removeAll(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, stored).apply();
        sendTags(context, PushConstants.METHOD_DEL_TAGS, new ArrayList<>(tags));
    }

    public static void listTags(Context context) {
        sendTags(context, PushConstants.METHOD_LIST_TAGS,
                new ArrayList<>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<String>())));
    }

    private static void sendTags(Context context, String method, ArrayList<String> tags) {
        Intent intent = methodIntent(context, method, newRequestId());
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_SUCCESS);
        intent.putStringArrayListExtra(PushConstants.EXTRA_TAGS, tags);
        intent.putStringArrayListExtra(PushConstants.EXTRA_FAILED_TAGS, new ArrayList<String>());
        context.sendBroadcast(intent);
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
