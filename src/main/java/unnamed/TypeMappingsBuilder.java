/*
 * Builds three lookup tables over every PrimitiveKind: kind to array type, type to array type, and
 * array type back to type. Both types for a kind come from the same zw.access$3400 call, given the
 * stored descriptor and the string form of a name. The three maps are returned together in one
 * zw.c.
 */
package unnamed;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

class TypeMappingsBuilder implements NoArgFunction {

    final zw moduleDescriptor;

    TypeMappingsBuilder(zw moduleDescriptor) {
        this.moduleDescriptor = moduleDescriptor;
    }

    @Override
    public Object invoke() {
        Map kinMaps = new EnumMap(PrimitiveKind.class);
        Map typeNameClasses = new HashMap();
        Map classMappings = new HashMap();
        PrimitiveKind kinds[] = PrimitiveKind.values();
        int count = kinds.length;

        for (int index = 0; index < count; index++) {
            PrimitiveKind mappings = kinds[index];
            ResolvedType typeNameClass = zw.access$3400(moduleDescriptor, mappings.getTypeName().asString());
            ResolvedType kindClass = zw.access$3400(moduleDescriptor, mappings.getArrayTypeName().asString());
            kinMaps.put(mappings, kindClass);
            // If two kinds gave equal ResolvedType values, the later kind would replace the
            // earlier one in these HashMaps, while the EnumMap keeps one entry per kind.
            typeNameClasses.put(typeNameClass, kindClass);
            classMappings.put(kindClass, typeNameClass);
        }

        return new zw.c(kinMaps, typeNameClasses, classMappings, null);
    }
}
