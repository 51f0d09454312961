/*
 * Converter that turns a PackageContainer into its member scope.
 */
package unnamed;

class ValueExtractor implements Converter {
   ValueExtractor(BuiltInPackageFragment fragment) {
   }

   @Override
   public Object transform(Object container) {
      return ((PackageContainer)container).getMemberScope();
   }
}
