package unnamed;

import java.util.concurrent.Future;

/** A target whose result can also be waited for. */
public interface Target2<R> extends Target3<R>, Future<R> {
}
