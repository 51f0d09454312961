/*
 * Probes a media file once, at construction, with MediaExtractor. It collects video size,
 * rotation, duration, frame rate, bitrate, MIME type and whether any audio or AAC audio track
 * exists. Values missing from the track format fall back to device or preference defaults, and fps
 * and bitrate come from FFmpeg-based helpers with their own fallbacks. checkCodecSupport then asks
 * the platform for an AVC encoder and a decoder for the file's MIME type. It records whether their
 * capabilities cover the found size and bitrate. The getters expose these results, and the two
 * setters fill duration and rotation only while they are still zero.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Range;

import com.linecorp.b612.android.ffmpeg.FFmpegHandler;

public class MediaFormatInfo {
    private static Logger LOG = TraceCategories.FILTER;
    
    private long bitrate;
    /**
     * Milliseconds: KEY_DURATION is in microseconds and the constructor divides it by 1000.
     */
    private long duration;
    
    private int height;
    private int width;
    private int rotation;
    
    private double fps;
    
    private String mimeType = "";
    private String dataSource = "";
    private boolean hasAudio;
    private boolean hasAacAudio;
    private int frameCount;
    
    private boolean decoderSupported = false;
    private boolean encoderSupported = false;


    public MediaFormatInfo(String dataSource) {
        // dataSource still holds its initial value here, so the second test only rejects a source
        // equal to that initial string. A rejected source leaves every field at its default.
        if(dataSource == null || dataSource.equalsIgnoreCase(this.dataSource))
            return;

        this.dataSource = dataSource;

        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(dataSource);

            int trackCount = extractor.getTrackCount();

            // Stays -1 when no track has a video MIME; otherwise it holds the first video track's
            // index.
            int videoTrackIndex = -1;
            for(int i = 0; i < trackCount; i++) {

                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                if(mime.startsWith("video/")){
                    videoTrackIndex = i;
                    break;
                }
            }

            trackCount = extractor.getTrackCount();
            for(int i = 0; i < trackCount; i++){
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                if(mime.startsWith("audio/")){
                    hasAudio = true;
                    break;
                }
            }

            trackCount = extractor.getTrackCount();
            for(int i = 0; i < trackCount; i++) {

                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                // The AAC flag needs a track whose MIME starts with audio/mp4a-latm, independently
                // of the plain audio scan above.
                if(mime.startsWith("audio/mp4a-latm")){
                    hasAacAudio = true;
                    break;
                }
            }

            // Without a video track, the constructor ends here and the finally still releases the
            // extractor. Size, duration, fps and bitrate then stay zero, while the audio flags
            // keep what the scans found.
            if(videoTrackIndex < 0)
                return;

            extractor.selectTrack(videoTrackIndex);
            MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
            try {
                width = format.getInteger(MediaFormat.KEY_WIDTH);

            } catch (Exception e) {
                width = DeviceInfoPrefs.getInstance().getDeviceLevelType().defaultWidth;
            }
            try {

                height = format.getInteger(MediaFormat.KEY_HEIGHT);
            } catch (Exception e) {
                AspectRatio2 aspectRatio = FoodPreferences.getInstance().getAspectRatio();
                // Height is derived from width and the preferred ratio, truncated. For example,
                // width 1080 with ratio height 16 and width 9 gives 1920.
                height = (width*aspectRatio.height)/aspectRatio.width;
            }
            try {
                mimeType = format.getString(MediaFormat.KEY_MIME);
            } catch (Exception e) {
            }

            try {
                // KEY_ROTATION is "rotation-degrees". When that is missing or 0, the plain
                // "rotation" key is tried next.
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
            } catch (Exception e) {
                rotation = 0;
            }

            try {
                if(rotation == 0) {
                    rotation = format.getInteger("rotation");
                }
            } catch (Exception e) {
                rotation = 0;
            }

            try {
                duration = format.getLong(MediaFormat.KEY_DURATION);
                // Converts microseconds to milliseconds, so 5,000,000 becomes 5000.
                duration /= 1000;
            } catch (Exception e) {
                duration = 0;
            }

            try {
                fps = ActivityChecks.readFps(new FFmpegHandler(), dataSource);
                if(fps == 0)
                    fps = DeviceInfoPrefs.getInstance().getDeviceLevelType().defaultFps;
            } catch (Exception e) {
                fps = DeviceInfoPrefs.getInstance().getDeviceLevelType().defaultFps;
            }

            try {
                bitrate = ActivityChecks.readBitrate(new FFmpegHandler(), dataSource);
                // The estimate uses width, height and fps, so this step must come after all three
                // are set.
                if(bitrate == 0)
                    bitrate = ActivityChecks.estimateBitrate(width, height, fps);
            } catch (Exception e) {
                bitrate = ActivityChecks.estimateBitrate(width, height, fps);
            }

            // Runs last because the capability ranges are checked against the width, height and
            // bitrate computed above.
            checkCodecSupport();

        } catch (Exception e) {
        } finally {
            if(extractor != null)
                extractor.release();
        }
    }

    private void checkCodecSupport() {
        try {
            MediaCodecInfo codecInfo;
            MediaCodec codec;

            // The encoder is always looked up for video/avc, whatever the source's own MIME type.
            codec = MediaCodec.createEncoderByType("video/avc");
            codecInfo = codec.getCodecInfo();
            if (codecInfo != null){
                MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType("video/avc");
                MediaCodecInfo.VideoCapabilities caps = cap.getVideoCapabilities();
                if(caps != null) {

                    Range<Integer> supportedHeights = caps.getSupportedHeights();
                    // Support needs the height, the width and the bitrate (cast to int) all inside
                    // the codec's ranges.
                    if(supportedHeights.contains(height) && caps.getSupportedWidths().contains(width) && caps.getBitrateRange().contains((int)(bitrate))) {
                        encoderSupported = true;
                    }
                }
            }
            codec.stop();
            codec.release();

            codec = MediaCodec.createDecoderByType(mimeType);
            codecInfo = codec.getCodecInfo();
            if (codecInfo != null){
                MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(mimeType);
                MediaCodecInfo.VideoCapabilities caps = cap.getVideoCapabilities();
                if(caps != null) {

                    Range<Integer> supportedHeights = caps.getSupportedHeights();
                    if(supportedHeights.contains(height) && caps.getSupportedWidths().contains(width) && caps.getBitrateRange().contains((int)(bitrate))) {
                        decoderSupported = true;
                    }
                }
            }
            codec.stop();
            codec.release();

        } catch (Exception e) {
            // A failure in either probe lands here, so the encoder flag may already be true while
            // the decoder flag stays false.
            LOG.debug("MediaFormatInfo checkSurpportedResolution  Exception :" + e.getMessage());
        }
    }

    public long getBitrate() {
        return bitrate;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public int getFrameCount() {
        if(frameCount == 0) {
            try {
                // Computed lazily from duration in seconds times fps: 5000 ms at 30 fps gives 150.
                // A result of 0 is not cached, so it is recomputed on each call.
                frameCount = (int)((duration/1000.0)*fps);
            } catch (Exception e) {
                frameCount = 0;
            }
        }
        return frameCount;
    }

    public double getFps() {
        return fps;
    }

    public boolean hasAacAudio() {
        return hasAacAudio;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public boolean isDecoderSupported() {
        return decoderSupported;
    }

    public boolean isEncoderSupported() {
        return encoderSupported;
    }

    /**
     * Fills the duration only when probing found none, so a probed value is never overwritten.
     * Pass milliseconds to match.
     */
    public void setDuration(long duration) {
        if(this.duration == 0)
            this.duration = duration;
    }

    public void setRotation(int rotation) {
        LOG.debug("MediaFormatInfo setDuration  setRotation :" + rotation);
        // Like setDuration, this only replaces a rotation that is still zero.
        if(this.rotation == 0)
            this.rotation = rotation;
    }
}
