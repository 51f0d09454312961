package unnamed;

/** Base of the comparison helpers. */
public abstract class ComparisonsBase {
}
