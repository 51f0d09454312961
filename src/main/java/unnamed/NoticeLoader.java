/*
 * Looks up localized notice strings by key from an XML string resource picked by the app's current
 * and default languages. The parsed map is cached in static state together with the two language
 * codes it was loaded for. The map is reloaded whenever either code changes. When no resource can
 * be read, or a key is absent, a built-in English fallback is returned.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NoticeLoader {

    /**
     * The cached codes start empty so that the first lookup always sees a change and loads the
     * map.
     */
    static String cachedLanguage = "";
    static String cachedDefaultLanguage = "";
    static final TaggedLogger logger = new TaggedLogger("LAN-NoticeLanguage");

    /**
     * Stays null until a load succeeds. It also becomes null again when the resource stream cannot
     * be opened, so the next lookup retries.
     */
    static HashMap<String, String> stringMap;

    /**
     * Maps a language code to a resource path, or to an empty string when the language is
     * unsupported. For example, "zh-Hant" becomes "languages/values-zh-rTW/strings.xml", and "ko"
     * becomes "languages/values-ko/strings.xml". Matching ignores case, but the original casing is
     * kept in the path, so "KO" gives "values-KO".
     */
    private static String pathForLanguage(String language) {
        logger.debug("getPathFromLanguageCode " + language);
        if (language.equalsIgnoreCase("en")) {
            return "languages/values/strings.xml";
        } else if (language.equalsIgnoreCase("zh-Hans")) {
            language = "zh-rCN";
        } else if (language.equalsIgnoreCase("zh-Hant")) {
            language = "zh-rTW";
        } else if (!language.equalsIgnoreCase("ko") && !language.equalsIgnoreCase("ja") && !language.equalsIgnoreCase("es") && !language.equalsIgnoreCase("in") && !language.equalsIgnoreCase("th")  && !language.equalsIgnoreCase("ar") && !language.equalsIgnoreCase("de")) {
            language = "";
        }

        return ActivityChecks.isNotEmpty(language) ? Strings.concat("languages/values-", language, "/strings.xml") : "";
    }

    /**
     * Parses string elements into a key-to-text map. Returns null when the resource stream is
     * missing or cannot be opened.
     */
    private static HashMap<String, String> loadStringMap(String path) throws IOException, XmlPullParserException {
        logger.debug("getStringMapFromAsset " + path);
        String assetPath = AppConfig.getBasePath() + path;
        InputStream inputStream = null;

        try {
            inputStream = AppConfig.getResourceAsStream(assetPath);
        } catch (Exception ex) {
            logger.error("getNoticeResourceAsStream " + assetPath, ex);
        }

        if(inputStream == null) {
            logger.debug("resource stream null");
            return null;
        } else {
            HashMap<String, String> dest = new HashMap();
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser xpp = parserFactory.newPullParser();
            xpp.setInput(inputStream, "UTF-8");
            String tag = "";
            String key = "";
            String value = "";

            // A key is taken from each start tag's name attribute, and text is kept only inside
            // string tags. The pair is stored at the end tag.
            while(xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if(xpp.getEventType() == XmlPullParser.START_TAG) {
                    tag = xpp.getName();
                    key = xpp.getAttributeValue(null, "name");
                } else if (xpp.getEventType() == XmlPullParser.TEXT) {
                    if (tag.equals("string")) {
                        String text = xpp.getText();
                        // Empty text leaves the previous value in place, so an empty string
                        // element is stored as an empty string.
                        if (text != null && text.length() > 0) {
                            value = text;
                        }
                    }
                } else if (xpp.getEventType() == XmlPullParser.END_TAG) {
                    if(key != null && key.length() > 0) {
                        // Turns each literal backslash-n in the text into the platform line
                        // separator.
                        dest.put(key, value.replace("\\n", System.getProperty("line.separator")));
                    }

                    // Resetting at every end tag keeps whitespace between elements from being
                    // taken as text. It also keeps the enclosing element's end tag from storing
                    // anything.
                    tag = "";
                    key = "";
                    value = "";
                }

                xpp.next();
            }

            inputStream.close();
            return dest;
        }
    }

    public static String getString(String key) {
        String defaultLanguage = AppConfig.getDefaultLanguage();
        String language = AppConfig.getLanguage();
        // Reloads when nothing is cached or when either language differs from the codes the cache
        // was built for.
        if(stringMap == null || !language.equals(cachedLanguage) || !defaultLanguage.equals(cachedDefaultLanguage)) {
            try {
                String path = pathForLanguage(AppConfig.getLanguage());
                // Fallback order is the current language, then the default language, then the base
                // resource.
                if(!ActivityChecks.isNotEmpty(path)) {
                    path = pathForLanguage(AppConfig.getDefaultLanguage());
                    if(!ActivityChecks.isNotEmpty(path)) {
                        path = defaultPath();
                    }
                }
                stringMap = loadStringMap(path);

                // These are updated only after a load that did not throw. After an IOException or
                // a parse error, the next call tries again.
                cachedLanguage = language;
                cachedDefaultLanguage = defaultLanguage;
            } catch (IOException e) {
                logger.error("setDefaultMap IOException " + language, e);
            } catch (XmlPullParserException e) {
                logger.error("setDefaultMap XmlPullParserException " + language, e);
            }
        }

        // A key missing from the map, or a missing map, falls through to the built-in defaults.
        String s = stringMap != null ? stringMap.get(key) : null;
        if (s != null) {
            return s;
        } else {
            // Unknown keys yield a single space, not null, so callers always get a non-null
            // string.
            return key.equals("ok") ? "OK" : (key.equals("close") ? "Close" : (key.equals("update") ? "Update" : (key.equals("terminate") ? "End" : (key.equals("do_not_show") ? "Don't show again" : (key.equals("go_link") ? "Check now" : (key.equals("later") ? "Later" : (key.equals("show_contents") ? "view" : (key.equals("board_title_notice") ? "Notices" : (key.equals("board_title_help") ? "Help" : (key.equals("board_title_terms_service") ? "Terms of Service" : (key.equals("board_title_legal_notice") ? "legal notices" : " ")))))))))));
        }
    }

    private static String defaultPath() {
        return "languages/values/strings.xml";
    }
}
