/*
 * Presents an ordered list of member scopes as a single scope. Name queries return the union of
 * every scope's names. Function, variable and descriptor queries fold each scope's result through
 * ActivityChecks.mergeNullable. Classifier lookup returns the first result that is not a fallback.
 * The debug name is used only by toString.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChainedMemberScope implements MemberScope {
    @NotNull
    private final String debugName;
    /**
     * Order matters: it fixes the order in which names appear and which classifier wins.
     */
    private final List<MemberScope> scopes;

    public ChainedMemberScope(@NotNull String debugName, @NotNull List<? extends MemberScope> scopes) {
        Intrinsics.checkParameterIsNotNull(debugName, "debugName");
        Intrinsics.checkParameterIsNotNull(scopes, "scopes");
        this.debugName = debugName;
        this.scopes = (List) scopes;
    }

    @NotNull
    public Set<Name> getClassifierNames() {
        Iterable scopeList = this.scopes;
        // A LinkedHashSet drops a name that several scopes share and keeps first-seen order. For
        // scopes giving [A, B] and [B, C], the result is [A, B, C].
        Collection names = new LinkedHashSet();
        for (Object element : scopeList) {
            CollectionUtils.addAll(names, ((MemberScope) element).getClassifierNames());
        }
        return (Set) names;
    }

    @NotNull
    public Collection<PropertyDescriptor> getContributedVariables(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(location, "location");
        List<MemberScope> scopeList = this.scopes;
        Collection result;
        // With no scopes at all, the shared empty collection is returned without calling
        // mergeNullable.
        if (scopeList.isEmpty()) {
            result = EmptyCollection.INSTANCE;
        } else {
            // The accumulator starts at null, and each scope's result is merged into it in list
            // order.
            Collection collection = null;
            for (MemberScope it : scopeList) {
                collection = ActivityChecks.mergeNullable(collection, it.getContributedVariables(name, location));
            }
            // If merging still leaves null, the empty collection is returned, so callers never get
            // null.
            result = collection != null ? collection : EmptyCollection.INSTANCE;
        }
        return result;
    }

    @Nullable
    public ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(location, "location");
        // Holds the first fallback classifier seen, kept only in case no scope supplies a
        // non-fallback one.
        ClassifierDescriptor firstNonNullResult = null;
        for (MemberScope it : this.scopes) {
            ClassifierDescriptor classifier = it.getContributedClassifier(name, location);
            if (classifier == null) {
                continue;
            }
            // Fallback classifiers never end the search; only the first is remembered. With scope
            // one giving fallback X and scope two giving Y, the result is Y.
            if ((classifier instanceof ClassContainer) && ((ClassContainer) classifier).isFallback()) {
                if (firstNonNullResult == null) {
                    firstNonNullResult = classifier;
                }
            } else {
                // The first non-fallback classifier ends the search, and later scopes are not
                // asked.
                return classifier;
            }
        }
        // This is null when no scope found the name, or when the list is empty.
        return firstNonNullResult;
    }

    @NotNull
    public Collection<FunctionDescriptor> getContributedFunctions(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(location, "location");
        List<MemberScope> scopeList = this.scopes;
        Collection result;
        if (scopeList.isEmpty()) {
            result = EmptyCollection.INSTANCE;
        } else {
            Collection collection = null;
            for (MemberScope it : scopeList) {
                collection = ActivityChecks.mergeNullable(collection, it.getContributedFunctions(name, location));
            }
            result = collection != null ? collection : EmptyCollection.INSTANCE;
        }
        return result;
    }

    @NotNull
    public Set<Name> getFunctionNames() {
        Iterable scopeList = this.scopes;
        // Same union as classifier names: duplicates are dropped and first-seen order is kept.
        Collection names = new LinkedHashSet();
        for (Object element : scopeList) {
            CollectionUtils.addAll(names, ((MemberScope) element).getFunctionNames());
        }
        return (Set) names;
    }

    @NotNull
    public String toString() {
        return this.debugName;
    }

    @NotNull
    public Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull DescriptorKindFilter kindFilter, @NotNull Converter<? super Name, Boolean> nameFilter) {
        Intrinsics.checkParameterIsNotNull(kindFilter, "kindFilter");
        Intrinsics.checkParameterIsNotNull(nameFilter, "nameFilter");
        List<MemberScope> scopeList = this.scopes;
        Collection result;
        // Follows the same empty check, fold and null-to-empty rule as the function and variable
        // lookups.
        if (scopeList.isEmpty()) {
            result = EmptyCollection.INSTANCE;
        } else {
            Collection collection = null;
            for (MemberScope it : scopeList) {
                collection = ActivityChecks.mergeNullable(collection, it.getContributedDescriptors(kindFilter, nameFilter));
            }
            result = collection != null ? collection : EmptyCollection.INSTANCE;
        }
        return result;
    }
}
