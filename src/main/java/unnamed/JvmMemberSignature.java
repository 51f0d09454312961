/*
 * Holds a JVM member as a name plus a descriptor string, with the subclass telling a field from a
 * method. Both subclasses store the two strings as given and only return them.
 */
package unnamed;

/** A JVM field or method: name and descriptor. */
public abstract class JvmMemberSignature {
    public abstract String getName();

    public abstract String getDesc();

    /**
     * Neither subclass overrides equals or hashCode, so two signatures with the same strings
     * compare as different objects.
     */
    public static final class Field extends JvmMemberSignature {
        private final String name;
        private final String desc;

        public Field(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDesc() {
            return desc;
        }
    }

    /**
     * Same shape as Field; only the class tells the two kinds apart.
     */
    public static final class Method extends JvmMemberSignature {
        private final String name;
        private final String desc;

        public Method(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDesc() {
            return desc;
        }
    }
}
