/*
 * Resolves Kotlin class lookups by loading a class through the supplied ClassLoader and wrapping
 * it as a LoadedKotlinClass. Both public lookups turn their input into a JVM class name and pass
 * it to the shared findClass. That method returns null when the class can't be loaded or can't be
 * wrapped.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class which implements 'findClass' based on classLoader.
 */
public final class ClassFinder implements KotlinClassLookup {

	/**
	 * Set once at construction; every lookup loads classes through this loader.
	 */
	private final ClassLoader classLoader;

	/**
	 * Create ClassFinder for classLoader.
	 * @param classLoader ClassLoader which implements finding of classes.
	 */
	public ClassFinder(@NotNull ClassLoader classLoader) {
		Checks.checkParameterNotNull(classLoader, "classLoader");
		this.classLoader = classLoader;
	}

	/**
	 * Returns null both when loading fails and when LoadedKotlinClass.create yields null, so
	 * callers can't tell those two cases apart.
	 */
	private final KotlinClassLookup.Result findClass(String className) {
		Class analyzeClass = MediaUtils.tryLoadClass(this.classLoader, className);
		if (analyzeClass == null) {
			return null;
		}
		LoadedKotlinClass create = LoadedKotlinClass.create(analyzeClass);
		if (create != null) {
			return new KotlinClassLookup.Result.Found(create);
		}
		return null;
	}

	@Nullable
	public KotlinClassLookup.Result findClassByJavaClass(@NotNull JavaClass javaClass) {
		Checks.checkParameterNotNull(javaClass, "javaClass");
		// The cast assumes the JavaClass passed in is a JavaClassImpl; any other implementation
		// throws ClassCastException here.
		FqName fqName = ((JavaClassImpl) javaClass).getFqName();
		if (fqName != null) {
			String className = fqName.asString();
			if (className != null) {
				return findClass(className);
			}
		}
		return null;
	}

	@Nullable
	public KotlinClassLookup.Result findClassByClassId(@NotNull ClassId classId) {
		Checks.checkParameterNotNull(classId, "classId");
		String className = classId.getRelativeClassName().asString();
		Checks.checkNotNull(className, "relativeClassName.asString()");
		// Nested classes use '$' in JVM names, so the relative name "Outer.Inner" becomes
		// "Outer$Inner".
		String classNameWithReplacedDots = StringsHelper.replace(className, '.', '$', false, 4, null);
		FqName packageFqName = classId.getPackageFqName();
		Checks.checkNotNull(packageFqName, "packageFqName");
		// A root package adds no prefix; otherwise package "a.b" with "Outer$Inner" gives
		// "a.b.Outer$Inner".
		return findClass(!packageFqName.isRoot() ? classId.getPackageFqName() + "." + classNameWithReplacedDots : classNameWithReplacedDots);
	}
}
