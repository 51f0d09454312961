package unnamed;

/**
 * Page callbacks of the grid (ranges of rows that came into view).
 */
public class PageTracker {
    public interface PageChangeListener {
        void updatePages(int from, int to, boolean changeVisibility);

        void onPageDeselected(int position);

        void onPageReset(int position);
    }
}
