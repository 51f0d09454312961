/*
 * A target whose size is fixed at construction. getSize reports width and height to the callback
 * synchronously if Factories.isValidDimensions accepts them, and throws IllegalArgumentException
 * otherwise.
 */
package unnamed;

import android.support.annotation.NonNull;

@Deprecated
public abstract class SizedTarget<Z> extends AbstractTarget<Z> {
	private final int height;
	private final int width;

	public SizedTarget() {
		// Both dimensions are set to Integer.MIN_VALUE, and no constructor accepts other sizes.
		this.width = Integer.MIN_VALUE;
		this.height = Integer.MIN_VALUE;
	}

	@Override
	public final void getSize(@NonNull SizeCallback cb) {
		if(!Factories.isValidDimensions(this.width, this.height)) {
			throw new IllegalArgumentException(Strings.appendIntAndBuild(Strings.builder("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ").append(this.width).append(" and height: "), this.height, ", either provide dimensions in the constructor or call override()"));
		} else {
			cb.onSizeReady(this.width, this.height);
		}
	}

	@Override
	public void removeCallback(@NonNull SizeCallback cb) {
	}
}
