/*
 * Interface that adds no members of its own to DeclarationDescriptor.
 */
package unnamed;

public interface NeloSource extends DeclarationDescriptor {
}
