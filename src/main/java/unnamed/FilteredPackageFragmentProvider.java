/*
 * Annotation set view that shows only those annotations of the delegate whose qualified name the
 * filter accepts. Lookups by name ask the filter first and reach the delegate only when it
 * accepts. isEmpty and iterator walk the delegate and apply the same test through matchesFilter,
 * where an annotation without a qualified name never passes. The filter is called again on every
 * query, so its answer for a given name should not change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilteredPackageFragmentProvider implements AnnotationSet {
   private final AnnotationSet delegate;
   private final Converter<FqName, Boolean> fqNameFilter;

   /**
    * An annotation whose getFqName returns null is excluded without calling the filter.
    */
   private final boolean matchesFilter(AnnotationEntry annotation) {
      FqName fqName = annotation.getFqName();
      return fqName != null && this.fqNameFilter.transform(fqName).booleanValue();
   }

   @Override
   public boolean hasAnnotation(@NotNull FqName fqName) {
      KotlinChecks.checkParameterNotNull(fqName, "fqName");
      // A rejected name gives false even when the delegate holds that annotation.
      return this.fqNameFilter.transform(fqName).booleanValue() ? this.delegate.hasAnnotation(fqName) : false;
   }

   @Override
   @Nullable
   public AnnotationEntry findAnnotation(@NotNull FqName fqName) {
      KotlinChecks.checkParameterNotNull(fqName, "fqName");
      return this.fqNameFilter.transform(fqName).booleanValue() ? this.delegate.findAnnotation(fqName) : null;
   }

   // Returns false as soon as one delegate annotation passes the filter.
   @Override
   public boolean isEmpty() {
      Iterable delegate = this.delegate;
      // An empty collection delegate returns true without creating an iterator.
      if (delegate instanceof Collection && ((Collection) delegate).isEmpty()) {
         return true;
      } else {
         Iterator iterator = delegate.iterator();

         AnnotationEntry annotation;
         do {
            // Running out of annotations without a match gives true.
            if (!iterator.hasNext()) {
               return true;
            }

            annotation = (AnnotationEntry) iterator.next();
         } while (!this.matchesFilter(annotation));

         return false;
      }
   }

   @Override
   @NotNull
   public Iterator<AnnotationEntry> iterator() {
      // Builds a new list on each call, so changes to the delegate after this point do not show in
      // an iterator already returned.
      ArrayList<AnnotationEntry> filtered = new ArrayList<>();
      for (Object element : this.delegate) {
         AnnotationEntry annotation = (AnnotationEntry) element;
         if (this.matchesFilter(annotation)) {
            filtered.add(annotation);
         }
      }

      return filtered.iterator();
   }

   public FilteredPackageFragmentProvider(@NotNull AnnotationSet delegate, @NotNull Converter<? super FqName, Boolean> fqNameFilter) {
      KotlinChecks.checkParameterNotNull(delegate, "delegate");
      KotlinChecks.checkParameterNotNull(fqNameFilter, "fqNameFilter");
      this.delegate = delegate;
      // The cast narrows the wildcard; the filter is only ever called with FqName values here.
      this.fqNameFilter = (Converter<FqName, Boolean>) fqNameFilter;
   }
}
