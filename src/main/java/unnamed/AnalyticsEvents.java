package unnamed;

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
}
