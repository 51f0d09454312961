package unnamed;

/**
 * One notice board category ("notice", "help", "terms") and how its board is shown. Fields are
 * filled from AppConfig, the properties asset (NoticeConfigManager) or the app
 * (NoticeInitializer).
 */
public class NoticeCategory {
    /** Category code sent to the server and used as the board path. */
    public String category;
    /** Most notices kept for this category. */
    public int maxCount = 30;
    /** Title shown in the board's top bar. */
    public String title;
    /** Entries per list page (properties: board.category.X.listSize). */
    public long listSize = 20;
    /** Whether the list also loads each notice's body. */
    public boolean includeBody;
    /** Days a notice carries the "new" mark (properties: board.category.X.newMarkTerm). */
    public int newMarkTerm = 7;
    /** Drawable id of the board background, 0 = none. */
    public int background;
    /** Page size sent with the list request. */
    public int size = 20;
    /** Days a notice counts as new, sent with the list request. */
    public int newTerm = 7;
    /** true = desktop layout of the help pages. */
    public boolean pcMode;
    /** Drawable id of the top bar background, 0 = the bundled image. */
    public int topbarBgResId;

    public NoticeCategory() {
    }

    public NoticeCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "NoticeCategory[" + category + ", title=" + title + ", maxCount=" + maxCount + "]";
    }
}
