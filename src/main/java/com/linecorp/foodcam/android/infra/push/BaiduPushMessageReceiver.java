/*
 * Receives Baidu push service callbacks and turns them into app state or notifications. A
 * successful bind stores the channel id as the bind id, marks the push state BINDED and asks the
 * shared flavor to register it with the app server; a failed bind clears the stored id and resets
 * the state to NONE. Pass-through messages and the custom content of arrived notifications are
 * parsed from JSON into BaiduPushContent and handed to PushDispatcher. Tag and unbind results only
 * add a timestamped line to a static text cache through updateContent.
 */
package com.linecorp.foodcam.android.infra.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SettingPreferences;
import unnamed.TraceCategories;
import unnamed.Logger;
import unnamed.Strings;

/**
 * Push消息处理receiver。onBind处理绑定结果；onMessage和onNotificationArrived把推送内容交给通知显示；
 * onSetTags、onDelTags、onListTags、onUnbind只记录服务器的操作结果。
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

  public static final Logger LOG = TraceCategories.PUSH;

  /**
   * Text written only by updateContent, as newline-separated timestamped lines; it is static, so
   * it is shared by every receiver instance in the process.
   */
  static String logStringCache = "";

  /**
   * 绑定请求的结果通过onBind返回。绑定成功时保存channel id并向服务器注册。
   *
   * @param context   BroadcastReceiver的执行Context
   * @param errorCode 绑定接口返回值，0 - 成功
   * @param appid     应用id
   * @param userId    应用user id
   * @param channelId 应用channel id
   * @param requestId 向服务端发起的请求id
   */

  @Override
  public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
    StringBuilder builder = new StringBuilder();
    builder.append("onBind errorCode=").append(errorCode);
    builder.append(" appid=").append(appid);
    builder.append(" userId=");
    // Appends each argument in turn, so userId, channelId and the labels between them land in this
    // order before requestId.
    Strings.appendAll(builder, userId, " channelId=", channelId, " requestId=");
    builder.append(requestId);
    String logBuilder = builder.toString();
    // Zero is the only success code. The channel id must be stored before registerToken runs,
    // because registerToken reads the bind id from SettingPreferences and returns early when it is
    // empty.
    if (errorCode == 0) {
      LOG.debug("onBind complete");
      SettingPreferences.getInstance().setBaiduBindId(channelId);
      PushStateManager.getInstance().setState(PushStateManager.Status.BINDED);
      BasePushFlavor.FLAVOR.registerToken();
    } else {
      LOG.debug("onBind error:" + errorCode);
      // Clearing the id means a later updatePushRegistration call starts binding again instead of
      // registering a stale channel.
      SettingPreferences.getInstance().setBaiduBindId("");
      PushStateManager.getInstance().setState(PushStateManager.Status.NONE);
    }
    // Runs after both branches, so every bind result is recorded in the cache whether or not it
    // succeeded.
    updateContent(context, logBuilder);
  }

  /**
   * 删除标签的结果。
   *
   * @param context       上下文
   * @param errorCode     错误码
   * @param successTags   成功删除的tag
   * @param failTags      删除失败的tag
   * @param requestId     请求的id
   */
  @Override
  public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags="
        + failTags + " requestId=" + requestId;
    updateContent(context, responseString);
  }

  /**
   * listTags方法的返回值
   *
   * @param context   上下文
   * @param errorCode 错误码
   * @param tags      当前应用设置的所有tag。
   * @param requestId 请求的id
   */
  @Override
  public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
    updateContent(context, responseString);
  }

  /**
   * 接收透传消息的函数。
   *
   * @param context           上下文
   * @param message           推送的消息
   * @param customContentString 自定义内容
   */
  @Override
  public void onMessage(Context context, String message, String customContentString) {
    // An empty message is ignored. A payload Gson cannot parse is logged and dropped. A null
    // result from fromJson is passed on, and showPushContent returns on null.
    if (!TextUtils.isEmpty(message)) {
      Gson gson = new Gson();
      BaiduPushContent content;
      try {
        content = gson.fromJson(message, BaiduPushContent.class);
      } catch (JsonParseException e) {
        LOG.error("onMessage parse error:" + e.getMessage());
        return;
      }
      PushDispatcher.showPushContent(content);
    }
  }

  /**
   * 接收通知到达的函数。
   *
   * @param context             上下文
   * @param title               推送的通知的标题
   * @param description         推送的通知的描述
   * @param customContentString 自定义内容，为空或者json字符串
   */
  @Override
  public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    // Same path as onMessage, but the payload is the custom content string; title and description
    // are not used, so the notification text comes only from the JSON fields.
    if (!TextUtils.isEmpty(customContentString)) {
      Gson gson = new Gson();
      BaiduPushContent content;
      try {
        content = gson.fromJson(customContentString, BaiduPushContent.class);
      } catch (JsonParseException e) {
        LOG.error("onNotificationArrived parse error:" + e.getMessage());
        return;
      }
      PushDispatcher.showPushContent(content);
    }
  }

  /**
   * 接收通知点击的函数。
   *
   * @param context             上下文
   * @param title               推送的通知的标题
   * @param description         推送的通知的描述
   * @param customContentString 自定义内容，为空或者json字符串
   */
  @Override
  public void onNotificationClicked(Context context, String title, String description, String customContentString) {
    // 读取自定义内容中的mykey
    if (!TextUtils.isEmpty(customContentString)) {
      JSONObject customJson = null;
      try {
        // Malformed custom content throws JSONException, which is printed and otherwise ignored,
        // so a click never fails the receiver.
        customJson = new JSONObject(customContentString);
        if (!customJson.isNull("mykey")) {
          String myvalue = customJson.getString("mykey");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
    String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
        + failTags + " requestId=" + requestId;
    updateContent(context, responseString);
  }

  @Override
  public void onUnbind(Context context, int errorCode, String requestId) {
    LOG.info("updateContent");
    String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
    // Only a zero code logs completion; the result string is cached either way.
    if (errorCode == 0) {
      LOG.error("Unbinding complete");
    }
    updateContent(context, responseString);
  }

  /**
   * Copies the cache and adds a newline only when it already holds text, so the first entry has no
   * leading blank line. Each entry is then prefixed with the current time. For example, a cache
   * "10-00-00: onBind errorCode=0 …" followed by onSetTags at 10:00:05 becomes "10-00-00: onBind
   * errorCode=0 …\n10-00-05: onSetTags errorCode=…".
   */
  private void updateContent(Context context, String content) {
    String logText = new StringBuilder("").append(logStringCache).toString();
    if (!logText.equals("")) {
      logText = new StringBuilder(logText).append("\n").toString();
    }
    // Creates a new formatter on each call; the hyphen pattern gives times such as 14-03-59.
    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
    logText += sDateFormat.format(new Date()) + ": ";
    logText += content;
    logStringCache = logText;
  }

}
