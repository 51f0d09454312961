/*
 * Package-private subclass of NeloBase that adds no members or behavior.
 */
package unnamed;

class NeloSubclass extends NeloBase
{

}
