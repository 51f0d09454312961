/*
 * Plays a video inline in the viewer and pauses it with a tap on the picture. The store holds one
 * photo and one newer video, so the video is grid cell 0. The test registers the file's length
 * with ShadowMediaPlayer, hands the page's TextureView its surface as the display would, presses
 * play, and polls the page holder's player until it is started and later paused.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.gallery.GalleryScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video plays inline in the viewer and a tap on it pauses it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

	@After
	public void close() {
		GalleryScreen.closeAll();
	}

	@Test
	public void playStartsTheVideoInThePageAndATapPausesIt() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.video(camera, "v.mp4", 5000, 2000);
		// the device's decoder knows the file: 5 s long
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.fromFile(new File(camera, "v.mp4"))), new ShadowMediaPlayer.MediaInfo(5000, 0));
		GalleryActivity activity = GalleryScreen.open(2);
		GalleryScreen.grid(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
		GalleryScreen.await(() -> {
			GalleryScreen.layout(activity);
			View delete = activity.findViewById(R.id.photoend_btn_delete);
			return delete != null && delete.isShown() && delete.isEnabled();
		});

		ViewPager pager = activity.findViewById(R.id.photoend_center_viewpager);
		View root = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The video page is the one whose holder has a player. If no page has one, root stays
			// null and the getTag call below throws.
			if (((PhotoEndItemHolder) pager.getChildAt(i).getTag()).player != null) {
				root = pager.getChildAt(i);
			}
		}
		View videoPage = root;
		PhotoEndItemHolder page = (PhotoEndItemHolder) videoPage.getTag();
		// the host's part: the page's texture gets its surface, as the display does
		TextureView texture = videoPage.findViewById(R.id.photoend_pager_item_video_view);
		// TextureView never becomes available by itself here, so the test calls the page's
		// listener with a new surface at phone size.
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);

		View play = videoPage.findViewById(R.id.photoend_pager_item_video_play_btn);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		GalleryScreen.await(() -> page.player != null && page.player.isStarted());
		assertEquals(View.GONE, play.getVisibility());
		// Starting playback hides the play button and keeps the screen on for the page.
		assertTrue(videoPage.getKeepScreenOn());

		// A tap on the picture pauses the player and brings the play button back.
		texture.performClick();
		GalleryScreen.await(() -> page.player.isPaused() && play.getVisibility() == View.VISIBLE);
	}
}
