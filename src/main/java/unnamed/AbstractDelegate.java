/*
 * Abstract type combining BaseDelegate with the Delegate interface, adding no members.
 */
package unnamed;

public abstract class AbstractDelegate extends BaseDelegate implements Delegate {
}
