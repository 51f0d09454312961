/*
 * Marker class whose only constructor is private, so other classes cannot instantiate it.
 */
package unnamed;

public final class DefaultConstructorMarker
{
    private DefaultConstructorMarker()
    {

    }
}
