/*
 * Turns parsed push content into a notification request. Null content, content without a title and
 * every push received while the user has notifications switched off are dropped. Otherwise it
 * builds the tap intent from the action, picks the picture URL by screen density and calls
 * NotificationHelper. Any exception along the way is printed and the push is dropped.
 */
package com.linecorp.foodcam.android.infra.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.scheme.SchemeActivity;

import unnamed.SettingPreferences;
import unnamed.TraceCategories;
import unnamed.Logger;

public class PushDispatcher {

  private static final Logger LOG = TraceCategories.PUSH;

  public static void showPushContent(BaiduPushContent baiduPushContent) {

    if (baiduPushContent == null) {
      return;
    }

    try {
      String title = baiduPushContent.tlt;
      if (title == null || title.isEmpty()) {
        return;
      }

      if (!SettingPreferences.getInstance().isPushNotificationUse()) {
        return;
      }

      Context context = FoodApplication.getContext();
      String action = baiduPushContent.action;
      String mid = baiduPushContent.mid;
      Intent newIntent = null;
      // With no action, the tap opens CameraActivity. NEW_TASK is needed because an application
      // context is not an activity, and CLEAR_TOP removes activities above an existing
      // CameraActivity.
      if (TextUtils.isEmpty(action)) {
        newIntent = new Intent(context, CameraActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("mid", mid);
      } else {

        newIntent = new Intent(context, SchemeActivity.class);
        // Any non-empty action is treated as a URI for SchemeActivity to route.
        newIntent.setData(Uri.parse(action));
        newIntent.putExtra("mid", mid);
      }

      String bigData = baiduPushContent.img_b;
      String smallData = baiduPushContent.img;
      // The large image is chosen only when both URLs exist and density is at least 2. For
      // example, density 3.0 with both URLs gives img_b, density 1.5 gives img, and img_b alone
      // leaves picUrl null, so no picture is shown.
      String picUrl = smallData;
      if (bigData != null) {
        float density = context.getResources().getDisplayMetrics().density;
        if (smallData != null) {
          if (2 <= density) {
            picUrl = bigData;
          } else {
            picUrl = smallData;
          }
        }
      }

      String title2 = baiduPushContent.tlt;
      String content = baiduPushContent.content;
      String iconUrl = baiduPushContent.ic;

      // notification
      NotificationHelper.showNotification(context, newIntent, title2, content, iconUrl, picUrl);


    } catch (Exception e) {
      e.printStackTrace();
    }


  }
}
