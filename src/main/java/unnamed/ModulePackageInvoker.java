/*
 * Produces the package descriptor for the Java class held by the enclosing package data. It first
 * registers the module name of the package with the part provider when the binary class reports
 * one. It then asks the module for the package named by that class's package name.
 */
package unnamed;

final class ModulePackageInvoker extends LambdaBase implements NoArgFunction {
   final PackageImpl.Data this$0;

   @Override
   public Object invoke() {
      ModuleData moduleData = this.this$0.getModuleData();
      BinaryClass binaryClass = PackageImpl.Data.kotlinClassOf(this.this$0);
      if (binaryClass != null) {
         String moduleName = BinaryClasses.packageModuleName(binaryClass);
         if (moduleName != null) {
            moduleData.getPackagePartProvider().registerModule(moduleName);
         }
      }

      ModuleContext module = moduleData.getModule();
      FqName pkg = ClassIds.classIdOf(this.this$0.this$0.getJClass()).getPackageFqName();
      KotlinChecks.checkExpressionNotNull(pkg, "jClass.classId.packageFqName");
      return module.getPackage(pkg);
   }

   ModulePackageInvoker(PackageImpl.Data data) {
      super(0);
      this.this$0 = data;
   }
}
