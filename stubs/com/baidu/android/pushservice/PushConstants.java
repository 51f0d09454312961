// Stand-in for the push SDK's constants: the broadcast actions and extras the local push
// stand-in (PushManager) and PushMessageReceiver exchange.
package com.baidu.android.pushservice;

public final class PushConstants {
    /** A pass-through message; extras {@link #EXTRA_MESSAGE}, {@link #EXTRA_CUSTOM_CONTENT}. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A method result (bind, unbind, tags) or a notification arrival; extra {@link #EXTRA_METHOD}. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A tap on a notification shown by the service. */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_FAILED_TAGS = "failed_tags";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "notification_title";
    public static final String EXTRA_DESCRIPTION = "notification_content";

    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String METHOD_SET_TAGS = "method_set_tags";
    public static final String METHOD_DEL_TAGS = "method_del_tags";
    public static final String METHOD_LIST_TAGS = "method_listtags";
    public static final String METHOD_NOTIFICATION_ARRIVED = "method_notification_arrived";

    /** startWork login type: the API key from the app's manifest. */
    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Bind result codes. */
    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_PARAMS_ERROR = 10001;

    private PushConstants() {
    }
}
