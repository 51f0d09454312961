/*
 * Three constants naming the kind of a resource: source, transformed, or none.
 */
package unnamed;

public enum ResourceSource {
  SOURCE,
  TRANSFORMED,
  NONE
}
