package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;

import com.linecorp.foodcam.android.camera.RecordingDevice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * The host's part of a video edit under Robolectric, on top of {@link RecordingDevice} (encoder input
 * surface, EGL window surfaces on it, muxer output readable by MediaExtractor, ADTS files):
 * <ul>
 * <li>a clip on the card as the device's extractor reads it (an H.264 track of {@link #FRAMES} frames,
 * optionally an AAC track), with its first frame for MediaMetadataRetriever, and its MediaStore row;</li>
 * <li>the device's H.264 codecs as MediaCodecList tells them (sizes up to 1920x1088);</li>
 * <li>{@link Extractor}: the clip's video samples have their times (the shadow extractor gives none);</li>
 * <li>{@link Codec}: a decoder configured with an output surface puts each frame it releases with
 * render=true on that surface (its SurfaceTexture's frame callback), as a device decoder does.</li>
 * </ul>
 */
public final class VideoEditDevice {

	private VideoEditDevice() {
	}

	public static final int FRAMES = 12;
	/** Bytes of one coded frame of the clip (the decoder's input buffers hold one frame each). */
	static final int FRAME_BYTES = 32;

	/** The clip's AAC sound (one frame). */
	public static final byte[] SOUND = new byte[400];

	static {
		for (int i = 0; i < SOUND.length; i++) SOUND[i] = (byte) (i * 7);
	}

	static volatile Surface decoderSurface;
	public static volatile int decodedFrames;

	/** The device decoder: passes each coded frame on and remembers the surface it draws into. */
	static final ShadowMediaCodec.CodecConfig.Codec DECODER = new ShadowMediaCodec.CodecConfig.Codec() {
		@Override
		public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
			out.put(in);
		}

		@Override
		public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
			decoderSurface = surface;
		}
	};

	/** Installs the device's codecs; call before the app opens any. */
	public static void install() {
		RecordingDevice.reset();
		decoderSurface = null;
		CLIPS.clear();
		decodedFrames = 0;
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, DECODER));
		MediaFormat caps = new MediaFormat();
		caps.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
		caps.setInteger(MediaFormat.KEY_WIDTH, 1920);
		caps.setInteger(MediaFormat.KEY_HEIGHT, 1088);
		caps.setString("bitrate-range", "1-40000000");
		for (boolean encoder : new boolean[] {true, false}) {
			MediaCodecInfo info = MediaCodecInfoBuilder.newBuilder()
					.setName(MediaFormat.MIMETYPE_VIDEO_AVC)
					.setIsEncoder(encoder)
					.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
							.setMediaFormat(caps)
							.setIsEncoder(encoder)
							.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {avcHigh41()})
							.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
							.build())
					.build();
			ShadowMediaCodecList.addCodec(info);
		}
	}

	private static MediaCodecInfo.CodecProfileLevel avcHigh41() {
		MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
		level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
		level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
		return level;
	}

	/** An MP4 clip of the given length in the folder, with or without AAC sound, registered in the store. */
	public static File clip(File dir, String name, long durationMs, boolean sound) throws Exception {
		return clip(dir, name, durationMs, sound ? MediaFormat.MIMETYPE_AUDIO_AAC : null);
	}

	/** An MP4 clip whose sound track (if soundMime is not null) is of the given type. */
	public static File clip(File dir, String name, long durationMs, String soundMime) throws Exception {
		File file = new File(dir, name);
		CLIPS.add(file.getAbsolutePath());
		byte[] video = new byte[FRAMES * FRAME_BYTES];
		for (int i = 0; i < video.length; i++) video[i] = (byte) (i / FRAME_BYTES);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(video);
		}
		DataSource source = DataSource.toDataSource(file.getAbsolutePath());
		MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
		format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000L);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
		ShadowMediaExtractor.addTrack(source, format, video);
		if (soundMime != null) {
			MediaFormat audio = MediaFormat.createAudioFormat(soundMime, 44100, 1);
			ShadowMediaExtractor.addTrack(source, audio, SOUND);
		}
		Bitmap first = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		first.eraseColor(Color.rgb(30, 160, 60));
		ShadowMediaMetadataRetriever.addFrame(source, 0, first);
		// the player's decoder knows it too
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
				new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
		values.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
		values.put(MediaStore.MediaColumns.DATE_ADDED, 1000L);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	static final java.util.Set<String> CLIPS = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
	/** Time between two frames of a clip. */
	public static final long FRAME_US = 100_000L;

	/** {@link RecordingDevice.Extractor}, and a clip's video samples carry their times (a frame each 100 ms). */
	@Implements(MediaExtractor.class)
	public static class Extractor extends RecordingDevice.Extractor {
		String path;

		@Override
		@Implementation
		protected void setDataSource(String path) {
			this.path = new File(path).getAbsolutePath();
			super.setDataSource(path);
		}

		@Implementation
		protected long getSampleTime() {
			int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
			if (track < 0 || !CLIPS.contains(path) || track != 0) {
				return 0;
			}
			int[] positions = ReflectionHelpers.getField(this, "trackSampleReadPositions");
			return positions[track] / FRAME_BYTES * FRAME_US;
		}
	}

	/** {@link RecordingDevice.Codec}, and a decoder's rendered frames reach its output surface. */
	@Implements(MediaCodec.class)
	public static class Codec extends RecordingDevice.Codec {
		@Override
		@Implementation
		protected void releaseOutputBuffer(int index, boolean render) {
			super.releaseOutputBuffer(index, render);
			Surface surface = decoderSurface;
			if (render && surface != null && ReflectionHelpers.getField(this, "fakeCodec") == DECODER) {
				ShadowSurface shadow = Shadow.extract(surface);
				SurfaceTexture texture = shadow.getSurfaceTexture();
				if (texture != null) {
					decodedFrames++;
					ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
							ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
				}
			}
		}
	}
}
