/*
 * Groups JVM-specific metadata types: a message read into a map from integer keys to lists of
 * values, and a method signature whose name and descriptor are integer indexes.
 */
package unnamed;

/** JVM-specific metadata messages. */
public final class JvmProtoBuf {
    private JvmProtoBuf() {
    }

    /** A JVM-specific message (parsed field by field). */
    public static final class ProtoMessage extends ProtoRecord {
        /**
         * The registry and marker arguments go unused; the fields are read from input alone before
         * the superclass is built.
         */
        public ProtoMessage(ProtoInputStream input, ProtoExtensionRegistry registry, Object marker) throws ProtoParseException {
            super(parse(input));
        }

        /**
         * A ProtoParseException passes through unchanged. An InvalidProtoException becomes a
         * ProtoParseException that keeps only its message, so callers deal with one checked
         * exception type.
         */
        private static java.util.Map<Integer, java.util.List<Object>> parse(ProtoInputStream input) throws ProtoParseException {
            try {
                return readFields(input);
            } catch (ProtoParseException e) {
                throw e;
            } catch (InvalidProtoException e) {
                throw new ProtoParseException(e.getMessage());
            }
        }
    }

    /** Name and descriptor of a JVM method, as indexes into the string table. */
    public static final class JvmMethodSignature {
        private final int name;
        private final int desc;

        public JvmMethodSignature(int name, int desc) {
            this.name = name;
            this.desc = desc;
        }

        public int getName() {
            return name;
        }

        public int getDesc() {
            return desc;
        }
    }
}
