package unnamed;

/**
 * The domain family the board hosts belong to: LINE picks the primary hosts, SECONDARY the other
 * family. Set through AppConfig.setDomain; LINE is the default.
 */
public enum ServiceDomain {
    LINE,
    SECONDARY
}
