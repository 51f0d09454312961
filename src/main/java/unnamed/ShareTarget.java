/*
 * Lists share destinations, each paired with the Android package name of its target app. Feed and
 * story variants of one app repeat the same package. MESSAGE, CONTACTS and both OTHERS entries
 * carry an empty package name and so are tied to no single app.
 */
package unnamed;

public enum ShareTarget {
	MESSAGE(""),
	CONTACTS(""),
    FACEBOOK("com.facebook.katana"),
	FACEBOOK_STORY("com.facebook.katana"),
	FACEBOOK_MESSENGER("com.facebook.orca"),
	TWITTER("com.twitter.android"),
	WHATSAPP("com.whatsapp"),
	KAKAOTALK("com.kakao.talk"),
	WECHAT("com.tencent.mm"),
    WEIBO("com.sina.weibo"),
    WEIBO_STORY("com.sina.weibo"),
	MOMENTS("com.tencent.mm"),
    MEIPAI("com.meitu.meipaimv"),
    LINE("jp.quatenex.line.android"),
    INSTAGRAM("com.instagram.android"),
    INSTAGRAM_STORY("com.instagram.android"),
    QQ_GLOBAL("com.tencent.mobileqqi"),
    QQ_CHINA("com.tencent.mobileqq"),
    QZONE("com.qzone"),
    VK("com.vkontakte.android"),
    PATH("com.path"),
	OTHERS_SYSTEM_UI(""),
	OTHERS_CUSTOM_UI(""),
    ;


    public final String packageName;

    ShareTarget(String packageName) {
        this.packageName = packageName;
    }
}
