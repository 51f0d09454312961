package com.linecorp.foodcam.android.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.linecorp.foodcam.android.Launcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's part of a video recording under Robolectric, where MediaCodec has no input surface,
 * EGL draws nothing, MediaMuxer writes bare sample bytes and MediaExtractor knows no file:
 * <ul>
 * <li>{@link Camera}: remembers its preview texture, so {@link #previewFrame()} can deliver a frame
 * into it as the sensor would (the texture's frame-available callback);</li>
 * <li>{@link Codec}: an encoder's input surface is a real Surface; every buffer swap of an EGL window
 * surface made on it is one encoded frame (a small sample carrying its number and time), and
 * end-of-input gives the end-of-stream buffer;</li>
 * <li>{@link Egl}/{@link EglExt}: window surfaces made on a codec's input surface get their own
 * handle; swaps and presentation times reach the codec;</li>
 * <li>{@link Muxer}/{@link Extractor}: what a muxer wrote (tracks and samples) can be read back by
 * MediaExtractor, and an ADTS file (AAC with headers) reads as one AAC track, as on a device;</li>
 * <li>{@link #microphone}: the microphone delivers a tone at real time.</li>
 * </ul>
 */
public final class RecordingDevice {

	private RecordingDevice() {
	}

	static volatile SurfaceTexture preview;

	/** The camera sensor delivers one preview frame (the SurfaceTexture's frame callback). */
	public static boolean previewFrame() {
		SurfaceTexture texture = preview;
		if (texture == null) {
			return false;
		}
		ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
				ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
		return true;
	}

	/** Forgets the media of an earlier test (the shadows' state is static). */
	public static void reset() {
		PreviewCamera.reset();
		Codec.reset();
		Muxer.reset();
	}

	/** The microphone: 16-bit mono PCM of a 440 Hz tone, delivered at real time. */
	public static void microphone() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			long sample;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				int bytes = Math.min(size, 2 * 441) & ~1; // 10 ms
				for (int i = 0; i < bytes; i += 2) {
					short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 44100.0));
					data[offset + i] = (byte) v;
					data[offset + i + 1] = (byte) (v >> 8);
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return bytes;
			}
		});
	}

	/** The camera device of {@link Launcher}, which also keeps its preview texture. */
	@Implements(Camera.class)
	public static class PreviewCamera extends Launcher.DeviceCamera {
		@Implementation
		protected void setPreviewTexture(SurfaceTexture texture) {
			preview = texture;
		}

		@Resetter
		public static void reset() {
			preview = null;
		}
	}

	// ---- encoder ----

	static final Map<Surface, MediaCodec> INPUT_SURFACES = new ConcurrentHashMap<>();
	static final Map<EGLSurface, MediaCodec> EGL_TO_CODEC = new ConcurrentHashMap<>();
	static final Map<EGLSurface, Long> PRESENTATION_NS = new ConcurrentHashMap<>();
	static long nextHandle = 0x7000;

	/** Encoded frames delivered by all encoders so far. */
	public static volatile int encodedFrames;

	@Implements(MediaCodec.class)
	public static class Codec extends ShadowMediaCodec {
		@RealObject
		MediaCodec codec;
		int frames;

		@Implementation
		protected Surface createInputSurface() {
			Surface surface = new Surface(new SurfaceTexture(0));
			INPUT_SURFACES.put(surface, codec);
			return surface;
		}

		@Implementation
		protected void signalEndOfInputStream() {
			queue(codec, new byte[0], lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		}

		long lastTimeUs;

		void frame(long timeUs) {
			lastTimeUs = timeUs;
			byte[] sample = ("frame " + (frames++) + " at " + timeUs + "us\n").getBytes();
			if (queue(codec, sample, timeUs, frames == 1 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0)) {
				encodedFrames++;
			}
		}

		private static boolean queue(MediaCodec codec, byte[] data, long timeUs, int flags) {
			int index;
			try {
				index = codec.dequeueInputBuffer(100000);
			} catch (IllegalStateException e) {
				return false;
			}
			if (index < 0) {
				return false;
			}
			ByteBuffer input = codec.getInputBuffer(index);
			input.clear();
			input.put(data);
			codec.queueInputBuffer(index, 0, data.length, timeUs, flags);
			return true;
		}

		@Resetter
		public static void reset() {
			INPUT_SURFACES.clear();
			EGL_TO_CODEC.clear();
			PRESENTATION_NS.clear();
			encodedFrames = 0;
		}
	}

	@Implements(EGL14.class)
	public static class Egl extends ShadowEGL14 {
		@Implementation
		protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window,
				int[] attribs, int offset) {
			MediaCodec codec = window instanceof Surface ? INPUT_SURFACES.get(window) : null;
			if (codec == null) {
				return ShadowEGL14.eglCreateWindowSurface(display, config, window, attribs, offset);
			}
			EGLSurface surface;
			synchronized (RecordingDevice.class) {
				surface = ReflectionHelpers.callConstructor(EGLSurface.class, ClassParameter.from(long.class, nextHandle++));
			}
			EGL_TO_CODEC.put(surface, codec);
			return surface;
		}

		@Implementation
		protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
			MediaCodec codec = surface == null ? null : EGL_TO_CODEC.get(surface);
			if (codec != null) {
				Long ns = PRESENTATION_NS.get(surface);
				Codec shadow = org.robolectric.shadow.api.Shadow.extract(codec);
				shadow.frame(ns == null ? 0 : ns / 1000L);
				return true;
			}
			return ShadowEGL14.eglSwapBuffers(display, surface);
		}
	}

	@Implements(EGLExt.class)
	public static class EglExt {
		@Implementation
		protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nsecs) {
			if (surface != null) {
				PRESENTATION_NS.put(surface, nsecs);
			}
			return true;
		}
	}

	// ---- files ----

	static final Map<Long, String> MUXER_PATHS = new ConcurrentHashMap<>();
	static final Map<Long, List<MediaFormat>> MUXER_FORMATS = new ConcurrentHashMap<>();
	static final Map<Long, List<ByteArrayOutputStream>> MUXER_SAMPLES = new ConcurrentHashMap<>();
	static final Set<String> KNOWN_FILES = java.util.Collections.synchronizedSet(new HashSet<>());
	static final ThreadLocal<String> OPENING = new ThreadLocal<>();

	@Implements(MediaMuxer.class)
	public static class Muxer extends ShadowMediaMuxer {
		@Override
		@Implementation
		protected void __constructor__(String path, int format) throws IOException {
			OPENING.set(path);
			try {
				super.__constructor__(path, format);
			} finally {
				OPENING.remove();
			}
		}

		@Implementation
		protected static long nativeSetup(java.io.FileDescriptor fd, int format) throws IOException {
			long handle = ShadowMediaMuxer.nativeSetup(fd, format);
			String path = OPENING.get();
			if (path != null) {
				MUXER_PATHS.put(handle, new File(path).getAbsolutePath());
				MUXER_FORMATS.put(handle, new ArrayList<>());
				MUXER_SAMPLES.put(handle, new ArrayList<>());
			}
			return handle;
		}

		@Implementation
		protected static int nativeAddTrack(long handle, String[] keys, Object[] values) {
			int index = ShadowMediaMuxer.nativeAddTrack(handle, keys, values);
			List<MediaFormat> formats = MUXER_FORMATS.get(handle);
			if (formats != null) {
				MediaFormat format = new MediaFormat();
				for (int i = 0; i < keys.length; i++) {
					Object v = values[i];
					if (v instanceof Integer) format.setInteger(keys[i], (Integer) v);
					else if (v instanceof Long) format.setLong(keys[i], (Long) v);
					else if (v instanceof Float) format.setFloat(keys[i], (Float) v);
					else if (v instanceof String) format.setString(keys[i], (String) v);
					else if (v instanceof ByteBuffer) format.setByteBuffer(keys[i], (ByteBuffer) v);
				}
				formats.add(format);
				MUXER_SAMPLES.get(handle).add(new ByteArrayOutputStream());
			}
			return index;
		}

		@Implementation
		protected static void nativeWriteSampleData(long handle, int track, ByteBuffer buffer, int offset, int size,
				long timeUs, int flags) {
			ShadowMediaMuxer.nativeWriteSampleData(handle, track, buffer, offset, size, timeUs, flags);
			List<ByteArrayOutputStream> samples = MUXER_SAMPLES.get(handle);
			if (samples != null && track < samples.size()) {
				byte[] data = new byte[size];
				ByteBuffer copy = buffer.duplicate();
				copy.position(offset);
				copy.get(data);
				samples.get(track).write(data, 0, size);
			}
		}

		@Implementation
		protected static void nativeStop(long handle) {
			ShadowMediaMuxer.nativeStop(handle);
			String path = MUXER_PATHS.remove(handle);
			List<MediaFormat> formats = MUXER_FORMATS.remove(handle);
			List<ByteArrayOutputStream> samples = MUXER_SAMPLES.remove(handle);
			if (path != null) {
				for (int i = 0; i < formats.size(); i++) {
					ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), formats.get(i), samples.get(i).toByteArray());
				}
				KNOWN_FILES.add(path);
			}
		}

		@Resetter
		public static void reset() {
			MUXER_PATHS.clear();
			MUXER_FORMATS.clear();
			MUXER_SAMPLES.clear();
			KNOWN_FILES.clear();
		}
	}

	@Implements(MediaExtractor.class)
	public static class Extractor extends ShadowMediaExtractor {
		@Override
		@Implementation
		protected void setDataSource(String path) {
			String abs = new File(path).getAbsolutePath();
			if (!KNOWN_FILES.contains(abs)) {
				try {
					readAdts(abs);
				} catch (IOException e) {
					// not a file the device can read: no tracks
				}
			}
			super.setDataSource(path);
		}

		/** An AAC file with ADTS headers is one AAC track of its raw frames. */
		private static void readAdts(String path) throws IOException {
			File file = new File(path);
			if (!file.isFile()) {
				throw new IOException("no such file " + path);
			}
			byte[] data = Files.readAllBytes(file.toPath());
			ByteArrayOutputStream frames = new ByteArrayOutputStream();
			int pos = 0;
			while (pos + 7 <= data.length && (data[pos] & 0xFF) == 0xFF && (data[pos + 1] & 0xF0) == 0xF0) {
				int length = ((data[pos + 3] & 0x03) << 11) | ((data[pos + 4] & 0xFF) << 3) | ((data[pos + 5] & 0xE0) >> 5);
				if (length < 7 || pos + length > data.length) {
					break;
				}
				frames.write(data, pos + 7, length - 7);
				pos += length;
			}
			if (pos == 0) {
				return;
			}
			int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
			int rate = rates[Math.min(12, (data[2] & 0x3C) >> 2)];
			int channels = ((data[2] & 0x01) << 2) | ((data[3] & 0xC0) >> 6);
			MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels);
			ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, frames.toByteArray());
			KNOWN_FILES.add(path);
		}
	}

}
