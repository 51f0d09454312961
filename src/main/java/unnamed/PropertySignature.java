/*
 * Gives each way a property can be stored its own final nested holder: metadata-backed, a plain
 * field, a getter and setter pair, or a mapped built-in. The base class declares no members, so
 * code that gets a PropertySignature must test which variant it has and read that variant's own
 * getters. Every holder sets its fields once and returns them unchanged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** How a property is represented on the JVM. */
public abstract class PropertySignature {
    /** A Kotlin property read from metadata. */
    public static final class KotlinProperty extends PropertySignature {
        private final PropertyDescriptor descriptor;
        /**
         * The proto stores the name as a string index, so it can only be read together with
         * nameResolver.
         */
        private final PropertyProto proto;
        private final NameResolver nameResolver;
        private final TypeTable typeTable;

        public KotlinProperty(PropertyDescriptor descriptor, PropertyProto proto, NameResolver nameResolver, TypeTable typeTable) {
            this.descriptor = descriptor;
            this.proto = proto;
            this.nameResolver = nameResolver;
            this.typeTable = typeTable;
        }

        public PropertyDescriptor getDescriptor() {
            return descriptor;
        }

        public PropertyProto getProto() {
            return proto;
        }

        public NameResolver getNameResolver() {
            return nameResolver;
        }

        public TypeTable getTypeTable() {
            return typeTable;
        }
    }

    /** A Java field. */
    public static final class JavaField extends PropertySignature {
        private final Field field;

        public JavaField(Field field) {
            this.field = field;
        }

        public Field getField() {
            return field;
        }
    }

    /** A property made of Java getter and setter methods. */
    public static final class JavaMethodProperty extends PropertySignature {
        private final Method getter;
        private final Method setter;

        /**
         * Getter and setter are stored as given; neither is checked.
         */
        public JavaMethodProperty(Method getter, Method setter) {
            this.getter = getter;
            this.setter = setter;
        }

        public Method getGetter() {
            return getter;
        }

        public Method getSetter() {
            return setter;
        }
    }

    /** A property mapped to a built-in member. */
    public static final class MappedProperty extends PropertySignature {
        /**
         * Unlike KotlinProperty, only the descriptor is kept: no proto, resolver or type table.
         */
        private final PropertyDescriptor descriptor;

        public MappedProperty(PropertyDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        public PropertyDescriptor getDescriptor() {
            return descriptor;
        }
    }
}
