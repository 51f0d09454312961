/*
 * A central set of Logger instances, one per feature area, each under a fixed tag. All of them are
 * public static final and are created together when the class is first initialized. Every caller
 * therefore shares the same instance for a tag, and no field can be reassigned.
 */
package unnamed;

public class TraceCategories {

    /* Infra */
    public static final Logger INFRA = new Logger("infra");

    public static final Logger FILTER = new Logger("filter");

    public static final Logger PLAYER = new Logger("player");

    public static final Logger GEO_MARK = new Logger("geoMark");

    public static final Logger PUSH = new Logger("push");

    public static final Logger PROFILE = new Logger("profile");

    static {
        new Logger("lan");
    }

    public static final Logger SAVE_ROUTE_HELPER = new Logger("SaveRouteHelper");

    /* Camera */
    public static final Logger CAMERA = new Logger("camera");

    /* Gallery */
    public static final Logger GALLERY = new Logger("gallery");
    public static final Logger PHOTO_END = new Logger("photoEnd");
    public static final Logger EDIT_GALLERY_END = new Logger("editGalleryEnd");

    /* Settings */
    public static final Logger SETTING = new Logger("setting");

    public static final Logger SCHEME = new Logger("scheme");

    public static final Logger SPLASH = new Logger("splash");

}
