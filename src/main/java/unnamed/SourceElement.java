package unnamed;

/** Where a declaration comes from; NO_SOURCE when unknown. */
public interface SourceElement {
    SourceElement NO_SOURCE = new SourceElement() {
        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };
}
