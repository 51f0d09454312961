/*
 * Mutable record of one analytics hit. The hit type and category are fixed at construction, and
 * the screen name starts out equal to the category. Every other field stays null until its setter
 * is called.
 */
package unnamed;

/**
 * One tracking hit: its type, screen (category), action, label, value, campaign and order fields
 * and the client version. Unset fields are null.
 */
public class Hit {
    private final HitType hitType;
    private final String category;
    private String screenName;
    private String action;
    private String label;
    private String value;
    /**
     * The three campaign fields are independent of each other; this class requires none of them.
     */
    private String campaignName;
    private String campaignSource;
    private String campaignMedia;
    private String order;
    private String version;

    public Hit(HitType hitType, String category) {
        this.hitType = hitType;
        this.category = category;
        // Defaults the screen name to the category, so a hit whose screen name is never set still
        // reports one.
        this.screenName = category;
    }

    public HitType getHitType() {
        return hitType;
    }

    public String getCategory() {
        return category;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        // Passing null clears the screen name; it does not restore the category default.
        this.screenName = screenName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getCampaignSource() {
        return campaignSource;
    }

    public void setCampaignSource(String campaignSource) {
        this.campaignSource = campaignSource;
    }

    public String getCampaignMedia() {
        return campaignMedia;
    }

    public void setCampaignMedia(String campaignMedia) {
        this.campaignMedia = campaignMedia;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Nothing in this class sets the version; the caller must fill it in.
        this.version = version;
    }
}
