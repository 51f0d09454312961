package unnamed;

import java.util.Collections;
import java.util.Set;

/** Java members of built-in classes that are hidden, kept or dropped. */
public final class BuiltInMemberLists {
    private BuiltInMemberLists() {
    }

    public enum Status {
        BLACK_LIST,
        WHITE_LIST,
        NOT_CONSIDERED,
        DROP
    }

    /** The member lists (signatures "class.name(desc)"); empty here. */
    public static final class Companion {
        private Companion() {
        }

        public static Set<String> getBlackList() {
            return Collections.emptySet();
        }

        public static Set<String> getWhiteList() {
            return Collections.emptySet();
        }

        public static Set<String> getDropList() {
            return Collections.emptySet();
        }
    }
}
