/*
 * Turns each processed item into a percentage reported through the engine's listener.
 */
package unnamed;

class ProgressCallback implements BatchProcessor.Listener {
	final MovieFilterEngine engine;

	ProgressCallback(MovieFilterEngine engine) {
		this.engine = engine;
	}

	public void onItemProcessed() {
		++this.engine.retryCount;
		// Count divided by frame count, scaled and truncated: 15 of 60 frames gives 25.
		float progress = (float)this.engine.retryCount / this.engine.settings.getFrameCount();
		this.engine.listener.onProgress((int)(progress * 100.0F));
	}

	public void onAllProcessed() {
	}
}
