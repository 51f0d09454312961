package unnamed;

/** Builder of signature enhancements (same shape as SignatureBuilder). */
public class EnhancementBuilder extends SignatureBuilder {
}
