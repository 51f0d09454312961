/*
 * Interface that adds nothing to Resolution.Callbacks and serves only as a named type.
 */
package unnamed;

public interface DescriptorResolver extends Resolution.Callbacks{
}
