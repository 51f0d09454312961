/*
 * Builds a reflected function for a lambda object from the KotlinMetadata annotation on its class:
 * d1 and d2 are decoded into a name resolver and a function proto, which are deserialized into a
 * descriptor using the proto's type table. Returns null when there is no annotation, when d1 is
 * empty, or when no descriptor results.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReflectionAdapter
{
    @Nullable
    public static final <R> ReflectedFunction<R> reflect(@NotNull LambdaFunction<? extends R> function) {
        KotlinMetadata metadata = function.getClass().getAnnotation(KotlinMetadata.class);
        if (metadata != null) {
            String[] strings = metadata.d1();
            // An empty d1 array counts the same as a missing one, so the method returns null.
            String[] d1 = strings.length == 0 ? null : strings;
            if (d1 != null) {
                ValuePair<NameResolver, ProtoFunction> functionData = ProtoBufReader.readFunctionData(d1, metadata.d2());
                NameResolver nameResolver = functionData.component1();
                ProtoFunction proto = functionData.component2();
                // The metadata version and the 8 bit of xi go into the binary version passed to
                // the deserializer.
                JvmBinaryVersion jvmBinaryVersion = new JvmBinaryVersion(metadata.mv(), (metadata.xi() & 8) != 0);
                Class cls = function.getClass();
                ProtoTypeTable typeTable = proto.getTypeTable();
                PropertyDescriptor descriptor = DescriptorDeserializer.deserialize(cls, proto, nameResolver, new TypeTable(typeTable), jvmBinaryVersion, LoadFunctionReference.INSTANCE);
                if (descriptor != null) {
                    // The descriptor is wrapped with the empty container, since a lambda belongs
                    // to no declaring class here.
                    return (ReflectedFunction<R>) new FunctionImpl(EmptyContainer.INSTANCE, descriptor);
                }
            }
        }
        return null;
    }
}
