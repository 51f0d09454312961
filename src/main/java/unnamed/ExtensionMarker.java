/*
 * Marker interface that adds nothing to ProtoMessageBase.ExtendableOrBuilder.
 */
package unnamed;

public interface ExtensionMarker extends ProtoMessageBase.ExtendableOrBuilder {
}
