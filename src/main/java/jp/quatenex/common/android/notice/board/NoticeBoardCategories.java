/*
 * Returns the category settings from AppConfig, or a new NoticeCategory for a null or unknown
 * name. A missing title is filled from NoticeLoader strings: help and terms have their own, and
 * every other name, null included, gets the notice title.
 */
package jp.quatenex.common.android.notice.board;

import unnamed.AppConfig;
import unnamed.NoticeCategory;
import unnamed.NoticeLoader;

/**
 * Looks up a board category in AppConfig; an unknown one gets defaults and the SDK's own title.
 */
public final class NoticeBoardCategories {
    private NoticeBoardCategories() {
    }

    public static NoticeCategory getCategory(String category) {
        NoticeCategory found = category != null ? AppConfig.getCategory(category) : null;
        if (found == null) {
            found = new NoticeCategory(category);
        }
        if (found.title == null) {
            found.title = defaultTitle(category);
        }
        return found;
    }

    static String defaultTitle(String category) {
        // Calling equals on the literal keeps a null category safe; null falls through to the
        // notice title.
        if ("help".equals(category)) {
            return NoticeLoader.getString("board_title_help");
        } else if ("terms".equals(category)) {
            return NoticeLoader.getString("board_title_terms_service");
        }
        return NoticeLoader.getString("board_title_notice");
    }
}
