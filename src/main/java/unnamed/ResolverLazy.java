/*
 * Zero-argument function that resolves the stored class descriptor key with its resolver, always
 * passing the empty JavaResolverCache. The cache reference is checked for null before the call.
 */
package unnamed;

final class ResolverLazy extends LambdaBase implements NoArgFunction {
   final DescriptorResolver resolver;
   final ClassDescriptor key;

   public final Object invoke() {
      DescriptorResolver resolver = this.resolver;
      JavaResolverCache cache = JavaResolverCache.EMPTY;
      Intrinsics.checkExpressionValueIsNotNull(cache, "JavaResolverCache.EMPTY");
      return resolver.resolve(cache, this.key);
   }

   ResolverLazy(DescriptorResolver resolver, ClassDescriptor key) {
      super(0);
      this.resolver = resolver;
      this.key = key;
   }
}
