/*
 * Builds and posts the push notification after downloading optional icon and picture images.
 * showNotification logs a receive event with the intent's mid extra. A new background thread then
 * fetches each non-empty URL through downloadBitmap, which gives null on failure. The bitmaps are
 * posted to the main thread, which sets up the channel, the builder, the large icon, the expanded
 * style and the hidden right icon before calling notify. Every notification uses the same id, so a
 * new push replaces the one shown before.
 */
package com.linecorp.foodcam.android.infra.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.BitmapUtils;
import unnamed.EditLogger;
import unnamed.TraceCategories;
import unnamed.Logger;
import unnamed.Strings;

public class NotificationHelper {


  private static final Logger LOG = TraceCategories.PUSH;

  /**
   * Fetches the URL and decodes the body as a bitmap. A malformed URL, a network error or an I/O
   * error is logged and yields null, and BitmapFactory also yields null for data it cannot decode.
   * The connection is disconnected in finally on every path.
   */
  public static Bitmap downloadBitmap(String url) {

    Bitmap bmp;
    HttpURLConnection conn = null;

    try {
      URL u = new URL(url);
      conn = (HttpURLConnection)u.openConnection();
      conn.setDoInput(true);
      conn.connect();
      // Try-with-resources closes the stream before finally disconnects the connection.
      try (InputStream is = conn.getInputStream()) {
        bmp = BitmapFactory.decodeStream(is);
      }

      return bmp;

    } catch (Exception e) {
      e.printStackTrace();
      LOG.debug(Strings.newBuilder("getBmpFromUrl error: ").append(e.getMessage()).toString());
      return null;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  public static void showNotification(final Context context, final Intent intent, final String messageTitle, final String messageBody,
                                      String iconUrl, String pictureUrl) {

    // A missing extra becomes an empty string, so the event log always gets a non-null label.
    String mid = intent.getStringExtra("mid");
    if (mid == null) {
      mid = "";
    }

    EditLogger.logEvent("notification", "push", "receive", mid);


    // Images are downloaded off the main thread, the notification is posted on the main thread
    new Thread(() -> {

      // Each bitmap stays null when its URL is empty. The two downloads run one after the other on
      // this thread, so a slow icon delays the picture.
      Bitmap iconBitmap = null;
      Bitmap pictureBitmap = null;

      if (!TextUtils.isEmpty(iconUrl)) {
        iconBitmap = downloadBitmap(iconUrl);
      }

      if (!TextUtils.isEmpty(pictureUrl)) {
        pictureBitmap = downloadBitmap(pictureUrl);
      }

      // The lambda needs effectively final copies, because the originals are reassigned above.
      Bitmap finalIconBitmap = iconBitmap;
      Bitmap finalPictureBitmap = pictureBitmap;
      MainThreadHelper.post(() -> {

        long when = System.currentTimeMillis();
        // A fixed request code with FLAG_CANCEL_CURRENT cancels the previous pending intent, so
        // only the latest push's extras and data stay live.
        PendingIntent mContentIntent = PendingIntent.getActivity(context, 8001, intent,
            PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. The builder below uses the same "default" id, and
        // creating an existing channel again does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          NotificationChannel channel = new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT);
          channel.setLightColor(Color.GREEN);
          channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
          mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setWhen(when)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setContentIntent(mContentIntent)
            .setTicker(messageBody)
            .setAutoCancel(true);

        builder.setDefaults(Notification.DEFAULT_LIGHTS);


        builder.setSound(Uri.parse(
            "android.resource://" + context.getPackageName() + "/2131492864"));


        // Zero is the default priority. From API 26 the channel importance governs instead.
        builder.setPriority(0);
        builder.setSmallIcon(R.mipmap.ic_white);
        builder.setColor(0xff5aafb2);

        // Falls back to the launcher icon when there was no icon URL or its download failed; if
        // that bitmap is also null, no large icon is set.
        if (finalIconBitmap == null) {
          Bitmap bitmap = BitmapUtils.getDrawableBitmap(R.mipmap.ic_launcher);
          if (bitmap != null) {
            builder.setLargeIcon(bitmap);
          }
        } else {
          builder.setLargeIcon(finalIconBitmap);
        }


        // A downloaded picture gets the big-picture layout with the body as summary. Otherwise
        // big-text style lets a long body expand fully.
        if (finalPictureBitmap != null) {
          NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
          notiStyle.setBigContentTitle(messageTitle);
          notiStyle.setSummaryText(messageBody);
          notiStyle.bigPicture(finalPictureBitmap);
          builder.setStyle(notiStyle);
          builder.setContentText(messageBody);
        } else {
          NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
          notiStyle.setBigContentTitle(messageTitle);
          notiStyle.bigText(messageBody);
          builder.setStyle(notiStyle);
        }

        try {
          Notification notification = builder.build();

          // The inner try ensures that failing to hide the icon still lets the notification be
          // posted.
          try {
            // Hide the system's small right icon in every notification layout
            final String packageName = android.R.class.getPackage().getName();
            final String idString = "right_icon";
            // getIdentifier returns 0 when the framework has no such id, and then nothing is
            // hidden.
            int iconId = FoodApplication.getContext().getResources().getIdentifier(idString, "id", packageName);
            if (iconId != 0) {
              // Each layout can be null depending on the platform and the builder, so each one is
              // checked on its own.
              if (notification.contentView != null) {
                notification.contentView.setViewVisibility(iconId, View.INVISIBLE);
              }
              if (notification.headsUpContentView != null) {
                notification.headsUpContentView.setViewVisibility(iconId, View.INVISIBLE);
              }
              if (notification.bigContentView != null) {
                notification.bigContentView.setViewVisibility(iconId, View.INVISIBLE);
              }
            }
          } catch (Exception e) {
            LOG.warn(e);
          }

          // The fixed id 100 makes each push replace the previous notification instead of
          // stacking.
          mNotificationManager.notify(100, notification);
        } catch (Exception e) {
          // If build or notify throws, the error is logged and this push is not shown.
          LOG.warn(e);
        }
      });

    }).start();

  }

}
