package unnamed;

/** Table of predefined signatures, filled through a SignatureBuilder. */
public class SignatureTable {
    private final SignatureBuilder builder = new SignatureBuilder();

    public SignatureBuilder getBuilder() {
        return builder;
    }
}
