package unnamed;

/**
 * The default ProviderHolder; it adds nothing.
 */
final class DefaultProviderHolder implements ProviderHolder {
}
