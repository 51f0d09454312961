/*
 * Exposes one static, reassignable FlavorConfig that any code can read or replace through FLAVOR.
 */
package unnamed;

public abstract class BuildFlavor {
    public static FlavorConfig FLAVOR = new FlavorConfig();
}
