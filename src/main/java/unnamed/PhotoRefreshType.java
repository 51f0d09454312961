/*
 * Single-constant enum; ALL_PHOTO_REFRESH_NEED is its only value.
 */
package unnamed;

public enum PhotoRefreshType {
    ALL_PHOTO_REFRESH_NEED;

    PhotoRefreshType() {
    }
}
