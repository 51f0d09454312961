/*
 * Records method signatures with the qualifiers of each parameter and of the return type, keyed by
 * "Class.name(params)return" in insertion order. A FunctionBuilder is created through a
 * ClassBuilder for one class name and gathers parameters in call order. Calling returns completes
 * the key and stores the qualifiers under it. build hands back the live map itself, so later
 * returns calls still change it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Collects predefined qualifiers of method signatures, class by class. */
public class SignatureBuilder {
    private final Map<String, List<TypeQualifiers>> signatures = new LinkedHashMap<>();

    public Map<String, List<TypeQualifiers>> build() {
        return signatures;
    }

    public class ClassBuilder {
        private final String className;

        public ClassBuilder(String className) {
            this.className = className;
        }

        public class FunctionBuilder {
            private final String name;
            private final List<String> parameters = new ArrayList<>();
            private final List<TypeQualifiers> qualifiers = new ArrayList<>();
            private String returnType = "V";

            public FunctionBuilder(String name) {
                this.name = name;
            }

            public void parameter(String type, TypeQualifiers qualifier) {
                parameters.add(type);
                qualifiers.add(qualifier);
            }

            public void returns(String type, TypeQualifiers qualifier) {
                returnType = type;
                qualifiers.add(qualifier);
                StringBuilder signature = new StringBuilder(className).append('.').append(name).append('(');
                for (String parameter : parameters) {
                    signature.append(parameter);
                }
                // The qualifiers are copied, so parameters added after this call do not alter the
                // stored list.
                signatures.put(signature.append(')').append(returnType).toString(), new ArrayList<>(qualifiers));
            }
        }
    }
}
