package unnamed;

/** Reads JVM details of properties from their metadata. */
public final class ProtoUtil {
    public static final ProtoUtil INSTANCE = new ProtoUtil();
    private static final int IS_MOVED_FROM_INTERFACE_COMPANION = 1 << 12;

    private ProtoUtil() {
    }

    /** The JVM field of a property: its name and (unknown) descriptor; the mask and flag are unused. */
    public static JvmMemberSignature.Field getFieldSignatureDefault(ProtoUtil util, PropertyProto proto, NameResolver nameResolver,
            TypeTable typeTable, boolean requireHasFieldFlag, int mask) {
        if (!proto.has(2)) {
            return null;
        }
        return new JvmMemberSignature.Field(nameResolver.getString(proto.getName()), "");
    }

    public static boolean isMovedFromInterfaceCompanion(PropertyProto proto) {
        return (proto.getFlags() & IS_MOVED_FROM_INTERFACE_COMPANION) != 0;
    }
}
