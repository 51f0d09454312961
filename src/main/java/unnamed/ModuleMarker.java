/*
 * An empty subtype of BaseMarker that declares no members of its own.
 */
package unnamed;

public interface ModuleMarker extends BaseMarker {

}
