/*
 * Declares a class with no fields, methods or explicit constructors.
 */
package unnamed;

class EmptyHolder {}
