/*
 * A function check that passes a function descriptor only when none of its value parameters
 * declares a default value or is a vararg. getDescription returns the fixed rule text.
 * getInvalidityMessage hands this checker and the descriptor to ActivityChecks, which builds the
 * message.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * kt 为object类型 对应于java就为一个final类型的类提供私有的构造器，然后提供一个final的静态的本类实例
 */
final class NoVarargsOrDefaultsChecker implements FunctionChecker {

    @NotNull
    private static String description = "should not have varargs or parameters with default values";

    private NoVarargsOrDefaultsChecker() {
    }


    /**
     * Assigned in the static block below, so it is non-null once the class has been initialized.
     */
    public static final NoVarargsOrDefaultsChecker INSTANCE;

    @Nullable
    @Override
    public String getInvalidityMessage(@NotNull FunctionDescriptor functionDescriptor) {
        Intrinsics.f(functionDescriptor, "functionDescriptor");
        return ActivityChecks.invalidityMessage(this, functionDescriptor);
    }

    @Override
    public boolean hasNoVarargsOrDefaults(@NotNull FunctionDescriptor functionDescriptor) {
        Intrinsics.f(functionDescriptor, "functionDescriptor");
        // 获取valueParameters
        List<ValueParameterDescriptor> list = functionDescriptor.getValueParameters();
        Intrinsics.e(list, "functionDescriptor.valueParameters");
        // Starts true, so a function with no value parameters passes, because the isEmpty guard
        // skips the loop.
        boolean z = true;
        if (!list.isEmpty()) {
            Iterator<ValueParameterDescriptor> iterator = list.iterator();

            ValueParameterDescriptor valueParameterDescriptor;
            do {
                // Leaving the loop here means every parameter was checked and none broke the rule,
                // so the result stays true.
                if (!iterator.hasNext()) {
                    break; // 所有参数都已检查
                }

                valueParameterDescriptor = iterator.next();
                Intrinsics.e(valueParameterDescriptor, "it");
                // 参数有默认值或为可变参数时结果为false
                if (DescriptorUtils2.declaresDefaultValue(valueParameterDescriptor) || ((ValueParameterImpl) valueParameterDescriptor).getVarargElementType() != null) {
                    z = false;
                    break;
                }
            } while (true);
        }

        return z;
    }

    @NotNull
    @Override
    public String getDescription() {
        return description;
    }

    static {
        String description = "should not have varargs or parameters with default values";
        NoVarargsOrDefaultsChecker.description = description;
        INSTANCE = new NoVarargsOrDefaultsChecker();
        NoVarargsOrDefaultsChecker.description = description;
    }
}
