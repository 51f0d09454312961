package unnamed;

/** Messages of the string table. */
public final class ProtoMessages {
    private ProtoMessages() {
    }

    public static final class Section {
        private Section() {
        }

        /** One record of the string table. */
        public static final class Item extends ProtoRecord {
            public Item(CodedInput input, ExtensionRegistry registry, Object marker) throws InvalidProtoException {
                super(input, registry, marker);
            }
        }
    }
}
