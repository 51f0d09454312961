/*
 * Holds an app's version strings and market links, plus an optional string map of extras, and
 * renders all of them on one line in toString.
 */
package unnamed;

import java.util.Map;

public class AppInfoData {
    public String version;
    public String versionCode;
    public String marketAppLink;
    public String marketBrowserLink;
    public String marketShortUrl;
    public Map<String, String> extras = null;

    public AppInfoData() {
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            sb.append("[");
            for (String key : this.extras.keySet()) {
                // The builder starts with "[", so a length of 1 means no entry has been written
                // yet; each later entry gets a leading comma, giving for example "[a:1,b:2]".
                if (sb.length() != 1) {
                    sb.append(",");
                }
                sb.append(Strings.keyValue(key, ":").append(extras.get(key)).toString());
            }
            sb.append("]");
        }
        // When extras is null, sb stays empty and the output ends with "extras=]".
        return Strings.startBuilder("AppInfoData [version=").append(this.version).append(", versionCode=").append(this.versionCode).append(", marketAppLink=").append(this.marketAppLink).append(", marketBrowserLink=").append(this.marketBrowserLink).append(", marketShortUrl=").append(this.marketShortUrl).append(", extras=").append(sb).append("]").toString();
    }
}
