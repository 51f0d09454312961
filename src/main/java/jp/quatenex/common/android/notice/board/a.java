package jp.quatenex.common.android.notice.board;

import unnamed.AppConfig;

/**
 * Board cache settings (the name is the one NoticePrefs calls).
 */
public final class a {
    private a() {
    }

    /** Seconds a stored new-notice count stays valid (properties: board.newCount.cache). */
    public static long uz() {
        return AppConfig.getBoardNewCountCache();
    }
}
