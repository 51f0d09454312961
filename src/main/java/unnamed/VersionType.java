/*
 * Three version kinds. parse returns the constant whose exact name is given, and undefined for any
 * other string or null.
 */
package unnamed;

public enum VersionType {

    platformVer,
    appVer,
    undefined;


    public static VersionType parse(String verType) {
        try {
            return VersionType.valueOf(verType);
        } catch (Exception ignoredException) {
            return undefined;
        }
    }

}
