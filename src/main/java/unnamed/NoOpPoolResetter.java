/*
 * Pool resetter whose reset leaves the object untouched.
 */
package unnamed;

import android.support.annotation.NonNull;

class NoOpPoolResetter implements FactoryPools.Resetter<Object> {
    NoOpPoolResetter() {
    }

    @Override
    public void reset(@NonNull Object object) {
    }
}
