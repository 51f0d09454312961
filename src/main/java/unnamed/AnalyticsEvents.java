package unnamed;

import android.content.Context;

public class AnalyticsEvents {

  public static AnalyticsEvents FLAVOR = new AnalyticsEvents();

  public static String shutterTakeEvent = "Shutter_Take";
  public static String cameraAlbumEvent = "Camera_Album";
  public static String editStartEvent = "Edit_Start";
  public static String editFilterEvent = "Edit_Filter";
  public static String editEffectEvent = "Edit_Effect";
  public static String editShareEvent = "Edit_Share";

  /**
   * The body is empty, so every call has no effect whatever the event name.
   */
  public void logEvent(String event) {
  }

  /**
   * Start of the analytics session; the page views below go to the local event log
   * (EditLogger), since no analytics service is connected.
   */
  public void initialize(Context context) {
    EditLogger.log("Analytics", "session", "start");
  }

  public void onPageStart(Context context, String page) {
    EditLogger.log("Analytics", "page", "start", page);
  }

  public void onPageEnd(Context context, String page) {
    EditLogger.log("Analytics", "page", "end", page);
  }
}
