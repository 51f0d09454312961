package unnamed;

/**
 * What one notice check delivers: the new-notice count and the app info (latest version and
 * market links), each with its own success flag; appInfoError holds why the app info failed.
 */
public class AppInfoResult {
    public boolean newCountSucceeded;
    public NewCount newCount;
    public Exception newCountError;

    public boolean appInfoSucceeded;
    public AppInfoData appInfo;
    public Exception appInfoError;

    @Override
    public String toString() {
        return "AppInfoResult[newCount=" + (newCountSucceeded ? newCount : newCountError)
                + ", appInfo=" + (appInfoSucceeded ? appInfo : appInfoError) + "]";
    }

    /**
     * Count of unread notices of one category (and per sub-category); update() stores it as the
     * current count in NoticePrefs, where the board and the cache read it.
     */
    public static class NewCount {
        public final String category;
        public final ItemList counts;

        public NewCount(String category, ItemList counts) {
            this.category = category;
            this.counts = counts;
        }

        public int getCount() {
            return counts != null ? counts.getCount() : 0;
        }

        public void update() {
            if (counts == null || AppConfig.getContext() == null) {
                return;
            }
            long now = System.currentTimeMillis();
            NoticePrefs.putInt("new_document_count_" + category, counts.getCount());
            NoticePrefs.putLong("new_count_timestamp_" + category, now);
            if (counts.getItems() != null) {
                for (ItemList.Item item : counts.getItems()) {
                    if (item != null && ActivityChecks.isNotEmpty(item.name)) {
                        NoticePrefs.putInt("lg_new_document_count_" + item.name, item.count);
                        NoticePrefs.putLong("lg_new_count_timestamp_" + item.name, now);
                    }
                }
            }
        }

        @Override
        public String toString() {
            return category + ":" + getCount();
        }
    }
}
