/*
 * Collects elements into one list, adding single values as they are or flattening arrays,
 * collections, iterables and iterators. The result can then be read out as an array. For example,
 * add(1) followed by spread(new String[]{"a","b"}) leaves size 3.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList {
   private final ArrayList<Object> list;

   public SpreadList(int initialCapacity) {
      this.list = new ArrayList(initialCapacity);
   }

   public void add(Object o) {
      this.list.add(o);
   }

   public void spread(Object array) {
      // A null argument adds nothing, whereas add(null) stores a null element.
      if (array != null) {
         if (array instanceof Object[]) {
            Object[] elements = (Object[]) array;
            if (elements.length > 0) {
               // Capacity is grown once, up front, for the whole array rather than element by
               // element.
               this.list.ensureCapacity(this.list.size() + elements.length);
               Collections.addAll(this.list, elements);
            }
         } else if (array instanceof Collection) {
            this.list.addAll((Collection)array);
         } else if (array instanceof Iterable) {
            Iterator iterator = ((Iterable)array).iterator();

            while(iterator.hasNext()) {
               Object o = iterator.next();
               this.list.add(o);
            }
         } else {
            // Anything else, including primitive arrays such as int[], which are not Object[],
            // throws UnsupportedOperationException.
            if (!(array instanceof Iterator)) {
               throw new UnsupportedOperationException(Strings.newBuilder("Don't know how to spread ").append(array.getClass()).toString());
            }

            Iterator iterator = (Iterator)array;

            while(iterator.hasNext()) {
               Object o = iterator.next();
               this.list.add(o);
            }
         }

      }
   }

   public int size() {
      return this.list.size();
   }

   /**
    * Follows ArrayList.toArray: a target that is large enough is filled in place, and otherwise a
    * new array of the target's runtime type is returned.
    */
   public Object[] toArray(Object[] target) {
      return this.list.toArray(target);
   }
}
