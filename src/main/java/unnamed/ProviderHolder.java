/*
 * Interface whose only member is a shared DefaultProviderHolder exposed as DEFAULT.
 */
package unnamed;

interface ProviderHolder {
    ProviderHolder DEFAULT = new DefaultProviderHolder();

}
