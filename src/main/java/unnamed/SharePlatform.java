/*
 * Lists the share destinations offered to the user. Each pairs an icon drawable, a label string
 * and the ShareTarget that performs the share, plus a directShare flag. Every entry except OTHERS
 * sets directShare to true; OTHERS maps to the system share UI target with the generic more icon
 * and label. QQ_CHINA and QQ_GLOBAL use the same icon and label, so they look alike and differ
 * only in their ShareTarget. Declaration order fixes ordinal() and the order that values()
 * returns.
 */
package unnamed;

import com.hxt.caizhuanxianji.R;

public enum SharePlatform {
    INSTAGRAM(R.drawable.share_instagram, R.string.common_Instagram, ShareTarget.INSTAGRAM, true),
    INSTAGRAM_STORY(R.drawable.share_igstory, R.string.common_igstory, ShareTarget.INSTAGRAM_STORY, true),
    FACEBOOK(R.drawable.share_facebook, R.string.common_facebook, ShareTarget.FACEBOOK, true),
    FACEBOOK_STORY(R.drawable.share_fbstory, R.string.common_fbstory, ShareTarget.FACEBOOK_STORY, true),
    FACEBOOK_MESSENGER(R.drawable.share_messanger, R.string.common_facebookmessenger, ShareTarget.FACEBOOK_MESSENGER, true),
    LINE(R.drawable.share_line, R.string.common_line, ShareTarget.LINE, true),
    TWITTER(R.drawable.share_twitter, R.string.common_twitter, ShareTarget.TWITTER, true),
    WHATSAPP(R.drawable.share_whatsapp, R.string.common_whatsapp, ShareTarget.WHATSAPP, true),
    KAKAOTALK(R.drawable.share_kakaotalk, R.string.common_kakaotalk, ShareTarget.KAKAOTALK, true),
    WECHAT(R.drawable.share_wechat, R.string.common_wechat, ShareTarget.WECHAT, true),
    WECHAT_MOMENTS(R.drawable.share_moments, R.string.common_wechatmoment, ShareTarget.MOMENTS, true),
    WEIBO(R.drawable.share_weibo, R.string.common_weibo, ShareTarget.WEIBO, true),
    WEIBO_STORY(R.drawable.share_weibostory, R.string.common_weibostory, ShareTarget.WEIBO_STORY, true),
    QQ_CHINA(R.drawable.share_qq, R.string.common_qq, ShareTarget.QQ_CHINA, true),
    QQ_GLOBAL(R.drawable.share_qq, R.string.common_qq, ShareTarget.QQ_GLOBAL, true),
    QZONE(R.drawable.share_qzone, R.string.common_qzone, ShareTarget.QZONE, true),
    MEIPAI(R.drawable.share_meipai, R.string.common_meipai, ShareTarget.MEIPAI, true),
    VK(R.drawable.edit_share_vk, R.string.common_vk, ShareTarget.VK, true),
    MESSAGE(R.drawable.share_message, R.string.common_message, ShareTarget.MESSAGE, true),
    OTHERS(R.drawable.share_more, R.string.common_more, ShareTarget.OTHERS_SYSTEM_UI, false);

    /**
     * False only for OTHERS, which hands off to the system share target instead of a specific
     * destination.
     */
    public final boolean directShare;
    public final int iconRes;
    public final int labelRes;
    /**
     * Most entries map to the ShareTarget of the same name; the exceptions are WECHAT_MOMENTS,
     * which maps to MOMENTS, and OTHERS, which maps to OTHERS_SYSTEM_UI.
     */
    public final ShareTarget shareType;

    private SharePlatform(int iconRes, int labelRes, ShareTarget shareType, boolean directShare) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.shareType = shareType;
        this.directShare = directShare;
    }
}
