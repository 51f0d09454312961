package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Member scope of a deserialized class: members are resolved from their messages, by name. */
public abstract class ClassMemberScope {
    private final Context context;

    protected ClassMemberScope(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Gives the index of the class's member messages. */
    public abstract NoArgFunction<? extends MemberIndex> memberProvider();

    public abstract MemberDescriptor resolveMember(ProtoMember member);

    public boolean isAccessible(MemberDescriptor member) {
        return true;
    }

    /** Called with the members resolved for a name. */
    public abstract void recordMembers(Set<MemberDescriptor> members, Name name);

    public static class Context {
        private final Components components;

        public Context(Components components) {
            this.components = components;
        }

        public Components getComponents() {
            return components;
        }
    }

    public static class Components {
        private final Map<ProtoMember, MemberDescriptor> memberCache = new HashMap<>();
        private final Resolver memberResolver;

        public Components(Resolver memberResolver) {
            this.memberResolver = memberResolver;
        }

        public Map<ProtoMember, MemberDescriptor> getMemberCache() {
            return memberCache;
        }

        public Resolver getMemberResolver() {
            return memberResolver;
        }
    }

    /** Final resolution of a class's members (e.g. adding fake overrides). */
    public interface Resolver {
        Collection<MemberDescriptor> resolve(Context context, Set<MemberDescriptor> members);
    }
}
