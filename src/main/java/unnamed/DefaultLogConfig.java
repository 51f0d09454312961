/*
 * BuiltIns variant in which all declarations are visible; getInstance hands out one shared
 * instance that a LazyValue creates from DefaultLogConfigInitializer, and each constructed
 * instance builds its built-ins module right after superclass setup.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

final class DefaultLogConfig extends BuiltIns {
   public static final DefaultLogConfig Companion = null;
   private static final LazyValue<DefaultLogConfig> instanceHolder = new LazyValue<>(DefaultLogConfigInitializer.INSTANCE);

   @Override
   public DeclarationFilter getVisibility() {
      return DeclarationFilter.All.INSTANCE;
   }

   public DefaultLogConfig(DefaultConstructorMarker marker) {
      super(new StorageManager());
      this.createBuiltInsModule();
   }

   @NotNull
   public static final BuiltIns getInstance() {
      return instanceHolder.get();
   }
}
