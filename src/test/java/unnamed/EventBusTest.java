package unnamed;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.MediaStore;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.gallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery's event bus as the application wires it: media store changes reach the bus through
 * the content observer, one refresh per burst, and only registered objects get it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

	/** Stands where GalleryActivity stands: a registered object with a marked method. */
	public static class Gallery {
		final List<PhotoRefreshType> refreshes = new ArrayList<>();

		@MethodAnnotation
		public void onMediaContentsChanged(PhotoRefreshType type) {
			refreshes.add(type);
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void mediaChangesReachRegisteredObjectsOnceASecond() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Gallery gallery = new Gallery();
		GalleryActivity.eventBus.register(gallery);

		resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		idle(500);
		resolver.notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
		idle(499);
		assertTrue(gallery.refreshes.isEmpty());
		idle(1);
		assertEquals(Collections.singletonList(PhotoRefreshType.ALL_PHOTO_REFRESH_NEED), gallery.refreshes);

		// a change the app made itself cancels the pending refresh
		resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		idle(10);
		FoodApplication.contentObserver.onChange(true);
		idle(2000);
		assertEquals(1, gallery.refreshes.size());

		GalleryActivity.eventBus.unregister(gallery);
		resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		idle(2000);
		assertEquals(1, gallery.refreshes.size());
	}
}
