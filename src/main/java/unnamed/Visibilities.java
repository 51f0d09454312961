/*
 * Registry of the standard visibilities, with helpers that compare them and check whether a
 * declaration can be seen from another. findInvisibleMember walks from a declaration's original
 * through its enclosing visibility-bearing declarations and returns the first one not visible from
 * the given place; isVisible wraps it with the lenient checker. compareVisibility relies on each
 * visibility's own compareWith, while comparePrimary uses a fixed rank table. A platform
 * ExternalProvider is chosen through ServiceLoader when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Visibilities {
    @NotNull
    public static final Visibility PRIVATE = new EqualityCheckerImpl("private", false);
    @NotNull
    public static final Visibility PRIVATE_TO_THIS = new PrivateToThisVisibility("private_to_this", false);
    @NotNull
    public static final Visibility PROTECTED = new ProtectedVisibility("protected", true);
    @NotNull
    public static final Visibility INTERNAL = new InternalVisibility("internal", false);
    @NotNull
    public static final Visibility PUBLIC = new AlwaysTrueFilter("public", true);
    @NotNull
    public static final Visibility LOCAL = new LocalVisibility("local", false);
    @NotNull
    public static final Visibility INHERITED = new UnknownVisibility("inherited", false);
    @NotNull
    public static final Visibility INVISIBLE_FAKE = new NoOpCallChecker("invisible_fake", false);
    @NotNull
    public static final Visibility UNKNOWN = new NeverAcceptingFilter("unknown", false);

    /**
     * Ranks used by comparePrimary: private and private_to_this 0, internal and protected 1,
     * public 2; other visibilities have no rank.
     */
    private static final Map<Visibility, Integer> VISIBILITY_ORDER;
    public static final Visibility DEFAULT_VISIBILITY = PUBLIC;

    static {
        Collections.unmodifiableSet(Sets.setOf(new Visibility[]{PRIVATE, PRIVATE_TO_THIS, INTERNAL, LOCAL}));
        Map modifiableMap = Maps.newHashMapWithCapacity(4);
        Integer zero = 0;
        modifiableMap.put(PRIVATE_TO_THIS, zero);
        modifiableMap.put(PRIVATE, zero);
        Integer one = 1;
        modifiableMap.put(INTERNAL, one);
        modifiableMap.put(PROTECTED, one);
        modifiableMap.put(PUBLIC, 2);
        VISIBILITY_ORDER = Collections.unmodifiableMap(modifiableMap);
    }

    static final TypeCheckingContext STRICT_CHECKER = new StrictChecker();

    public static final TypeCheckingContext LENIENT_CHECKER = new LenientChecker();

    @Deprecated
    public static final TypeCheckingContext LEGACY_CHECKER = new UnsupportedTypeProvider();

    @NotNull
    static final ExternalProvider PLATFORM_PROVIDER;

    public static boolean isVisible(@NotNull DescriptorWithVisibility descriptor,
                                    @NotNull DeclarationDescriptor from) {
        return findInvisibleMember(LENIENT_CHECKER, descriptor, from) == null;
    }

    @Nullable
    static Integer comparePrimary(@NotNull Visibility first, @NotNull Visibility second) {
        // The same instance gives 0; two ranked ones of different rank give their rank difference,
        // e.g. PUBLIC against PRIVATE gives 2 and PRIVATE against PROTECTED gives -1.
        if (first == second) {
            return 0;
        }
        Integer firstOrder = (Integer) VISIBILITY_ORDER.get(first);
        Integer secondOrder = (Integer) VISIBILITY_ORDER.get(second);
        // Null means no order is known: either a visibility has no rank, such as LOCAL, or both
        // share a rank, such as INTERNAL against PROTECTED.
        return firstOrder != null && secondOrder != null && !firstOrder.equals(secondOrder)
                ? firstOrder - secondOrder
                : null;
    }

    public static boolean isInSameModule(@NotNull DeclarationDescriptor first,
                                         @NotNull DeclarationDescriptor second) {
        // True only when both have the same container kind and that kind is not LOCAL.
        ContainerKind secondKind = DescriptorUtils.getContainerKind(second);
        return secondKind != ContainerKind.LOCAL && secondKind.equals(DescriptorUtils.getContainerKind(first));
    }

    @Nullable
    public static DescriptorWithVisibility findInvisibleMember(@Nullable TypeCheckingContext context,
                                                               @NotNull DescriptorWithVisibility what,
                                                               @NotNull DeclarationDescriptor from) {
        // The walk starts at the original descriptor, not at what itself.
        DescriptorWithVisibility whatDescriptor = (DescriptorWithVisibility) what.getOriginal();

        // Walk up the enclosing declarations until a local one is reached
        while (whatDescriptor != null && whatDescriptor.getVisibility() != LOCAL) {
            if (!whatDescriptor.getVisibility().isVisibleFrom(context, whatDescriptor, from)) {
                return whatDescriptor;
            }

            // Moves to the nearest enclosing declaration that carries a visibility; null ends the
            // walk.
            whatDescriptor = DescriptorUtils.getParentOfType(whatDescriptor, DescriptorWithVisibility.class);
        }

        // For a ClassifierWithContainer the delegate is checked too, with the same context and
        // from, and any invisible member found there is returned.
        if (what instanceof ClassifierWithContainer) {
            DescriptorWithVisibility test = findInvisibleMember(context, ((DelegatingDescriptor) what).getDelegate(), from);
            if (test != null) {
                return test;
            }
        }

        return null;
    }

    public static boolean isPrivateToThis(@NotNull Visibility visibility) {
        // Only PRIVATE and PRIVATE_TO_THIS return true.
        return visibility == PRIVATE || visibility == PRIVATE_TO_THIS;
    }

    @Nullable
    public static Integer compareVisibility(@NotNull Visibility first, @NotNull Visibility second) {

        // The first visibility's own comparison wins; if it has none, the second is asked and its
        // answer negated, e.g. 1 becomes -1; null when neither knows.
        Integer val = first.compareWith(second);
        if (val != null) {
            return val;
        } else {
            Integer temp = second.compareWith(first);
            return temp == null ? null : -temp;
        }
    }

    static {
        // The first ExternalProvider that ServiceLoader finds with this class's loader is used,
        // else ExternalProvider.Default.INSTANCE.
        Iterator iterator = ServiceLoader.load(ExternalProvider.class, ExternalProvider.class.getClassLoader()).iterator();

        PLATFORM_PROVIDER = iterator.hasNext() ? (ExternalProvider) iterator.next() : ExternalProvider.Default.INSTANCE;
    }
}
