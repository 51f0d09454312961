/*
 * Function reference object for MemberLoader.loadFunction. call checks both arguments for null and
 * forwards the function proto to the loader, while getName, getOwner and getSignature describe the
 * target by name, owning class and JVM descriptor.
 */
package unnamed;

final class LoadFunctionReference extends FunctionReferenceBase implements TwoArgFunction {
   public static final LoadFunctionReference INSTANCE = new LoadFunctionReference();

   @Override
   public Object call(Object p1, Object p2) {
      MemberLoader loader = (MemberLoader) p1;
      FunctionProto proto = (FunctionProto) p2;
      KotlinChecks.checkParameterNotNull(loader, "p1");
      KotlinChecks.checkParameterNotNull(proto, "p2");
      return loader.loadFunction(proto);
   }

   LoadFunctionReference() {
      super(2);
   }

   @Override
   public final String getName() {
      return "loadFunction";
   }

   @Override
   public final DeclarationContainer getOwner() {
      return Reflections.kotlinClass(MemberLoader.class);
   }

   @Override
   public final String getSignature() {
      // This descriptor must match the parameter and return types of loadFunction.
      return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
   }
}
