/*
 * Declares name-based lookups into a package or class scope. It gives the sets of classifier and
 * function names, looks up a classifier, variables or functions by name with a LookupLocation, and
 * lists all descriptors through kind and name filters. Empty is one shared scope that answers
 * every lookup with null or an empty collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/** The declarations reachable by name in a package or class. */
public interface MemberScope {
    /**
     * A name filter that accepts every name, for getContributedDescriptors calls that want all
     * declarations.
     */
    Converter<Name, Boolean> ALL_NAME_FILTER = new Converter<Name, Boolean>() {
        @Override
        public Boolean transform(Name name) {
            return Boolean.TRUE;
        }
    };

    Set<Name> getClassifierNames();

    Set<Name> getFunctionNames();

    /**
     * May return null; Empty does so for every name, while the collection lookups return empty
     * lists instead.
     */
    ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location);

    Collection<PropertyDescriptor> getContributedVariables(Name name, LookupLocation location);

    Collection<FunctionDescriptor> getContributedFunctions(Name name, LookupLocation location);

    Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter, Converter<? super Name, Boolean> nameFilter);

    /** Same as getContributedFunctions. */
    default Collection<FunctionDescriptor> getFunctions(Name name, LookupLocation location) {
        // Implementations override getContributedFunctions, and this alias returns whatever that
        // gives.
        return getContributedFunctions(name, location);
    }

    /** A scope without declarations. */
    final class Empty implements MemberScope {
        /**
         * The single shared instance; the private constructor keeps it the only one.
         */
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public Set<Name> getClassifierNames() {
            return Collections.emptySet();
        }

        @Override
        public Set<Name> getFunctionNames() {
            return Collections.emptySet();
        }

        @Override
        public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location) {
            return null;
        }

        @Override
        public Collection<PropertyDescriptor> getContributedVariables(Name name, LookupLocation location) {
            return Collections.emptyList();
        }

        @Override
        public Collection<FunctionDescriptor> getContributedFunctions(Name name, LookupLocation location) {
            return Collections.emptyList();
        }

        @Override
        public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter,
                Converter<? super Name, Boolean> nameFilter) {
            return Collections.emptyList();
        }

        @Override
        public String toString() {
            return "Empty member scope";
        }
    }
}
