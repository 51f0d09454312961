/*
 * Describes one function parameter by its position, declared type, default-value, crossinline and
 * noinline flags and optional vararg element type. The containing declaration, annotations, name
 * and source go to DescriptorBase. A parameter answers with its declared type both as its type and
 * as its return type, and reports no value parameters of its own.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** A value parameter. */
public class ValueParameterImpl extends DescriptorBase implements ValueParameterDescriptor {
    private final ValueParameterDescriptor original;
    private final int index;
    private final KotlinType type;
    private final boolean declaresDefaultValue;
    private final boolean isCrossinline;
    private final boolean isNoinline;
    private final KotlinType varargElementType;

    public ValueParameterImpl(Descriptor containingDeclaration, ValueParameterDescriptor original, int index, Annotations annotations, Name name,
            KotlinType type, boolean declaresDefaultValue, boolean isCrossinline, boolean isNoinline, KotlinType varargElementType,
            SourceElement source) {
        super(containingDeclaration, annotations, name, source);
        // A null original makes the parameter its own original, so getOriginal never returns null.
        this.original = original == null ? this : original;
        this.index = index;
        this.type = type;
        this.declaresDefaultValue = declaresDefaultValue;
        this.isCrossinline = isCrossinline;
        this.isNoinline = isNoinline;
        this.varargElementType = varargElementType;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public KotlinType getType() {
        return type;
    }

    @Override
    public KotlinType getReturnType() {
        return type;
    }

    @Override
    public List<ValueParameterDescriptor> getValueParameters() {
        // Always an immutable empty list, because a parameter takes no parameters itself.
        return Collections.emptyList();
    }

    @Override
    public Descriptor getOriginal() {
        return original;
    }

    public boolean declaresDefaultValue() {
        return declaresDefaultValue;
    }

    public boolean isCrossinline() {
        return isCrossinline;
    }

    public boolean isNoinline() {
        return isNoinline;
    }

    /** The element type of a vararg parameter; null for other parameters. */
    public KotlinType getVarargElementType() {
        return varargElementType;
    }
}
