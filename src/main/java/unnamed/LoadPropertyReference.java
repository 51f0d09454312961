/*
 * Callable reference to MemberDeserializer.loadProperty, shared through the single INSTANCE. Its
 * arity of two counts the receiver plus the property proto. invoke casts both, rejects nulls and
 * delegates, while the name, owner and JVM-style signature describe the target for reflection.
 */
package unnamed;

final class LoadPropertyReference extends FunctionReference implements Function2 {
   public static final LoadPropertyReference INSTANCE = new LoadPropertyReference();

   @Override
   public final String getName() {
      return "loadProperty";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(MemberDeserializer.class);
   }

   @Override
   public final String getSignature() {
      return "loadProperty(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Property;)Lorg/jetbrains/kotlin/descriptors/PropertyDescriptor;";
   }

   @Override
   public Object invoke(Object receiver, Object proto) {
      MemberDeserializer deserializer = (MemberDeserializer) receiver;
      PropertyProto property = (PropertyProto) proto;
      Intrinsics.checkNotNullParameter(deserializer, "p1");
      Intrinsics.checkNotNullParameter(property, "p2");
      return deserializer.loadProperty(property);
   }

   LoadPropertyReference() {
      super(2);
   }
}
