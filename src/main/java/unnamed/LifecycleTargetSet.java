/*
 * Registry that forwards start, stop and destroy to each tracked target. Targets are held weakly,
 * so one no longer referenced elsewhere drops out without a call to removeTarget.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Weakly tracks targets and forwards lifecycle events to them.
 */
public final class LifecycleTargetSet implements LifecycleListener {
  // Weakly held so that tracked targets can still be garbage collected.
  private final Set<Target3<?>> targets =
      Collections.newSetFromMap(new WeakHashMap<Target3<?>, Boolean>());


  public void clear() {
    targets.clear();
  }

  public void removeTarget(@NonNull Target3<?> target) {
    targets.remove(target);
  }

  public void addTarget(@NonNull Target3<?> target) {
    targets.add(target);
  }

  @NonNull
  public List<Target3<?>> getAll() {
    return Factories.toList(targets);
  }

  @Override
  public void onDestroy() {
    // Each event walks the list that Factories.toList builds from the set, not the set itself.
    for (Target3<?> target : Factories.toList(targets)) {
      target.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target3<?> target : Factories.toList(targets)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target3<?> target : Factories.toList(targets)) {
      target.onStop();
    }
  }
}
