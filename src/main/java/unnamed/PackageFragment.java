/*
 * Marker interface: a PackageContainer that adds no members.
 */
package unnamed;

public interface PackageFragment extends PackageContainer {
}
