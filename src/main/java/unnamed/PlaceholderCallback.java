/*
 * Implements FrameWriter.Callback with an empty body and adds no members.
 */
package unnamed;

public class PlaceholderCallback implements FrameWriter.Callback {
}
