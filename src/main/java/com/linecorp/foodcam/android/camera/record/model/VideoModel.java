/*
 * Holds the state of one video recording session: output and temp file paths, timing, frame size,
 * device orientation and a list of recorded clips, each with its own temp video and PCM files.
 * reset() must run before clip methods are used, because the default constructor leaves the clip
 * list empty and lastClip() would then throw. start() sets the time base, stopClip() stamps the
 * last clip's duration and audio flag, and getRecordedTime() and getDuration() sum clip durations.
 * The model is Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.linecorp.foodcam.android.camera.record.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.foodcam.android.infra.model.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Strings;
import unnamed.TempFileUtils;

public class VideoModel implements Parcelable {

    public static class Clip implements Parcelable {
        /**
         * Package-private, so VideoModel.stopClip can write duration and hasAudio directly on the
         * last clip.
         */
        File videoFile;
        File pcmFile;
        long duration;
        boolean hasAudio;

        /**
         * Each new clip gets its own fresh temp .mp4 and .pcm paths from TempFileUtils, so clips
         * never share output files.
         */
        Clip() {
            videoFile = TempFileUtils.createTempFile(".mp4");
            pcmFile = TempFileUtils.createTempFile(".pcm");
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match Clip(Parcel); hasAudio travels as one byte, 1 for true
            // and 0 for false.
            dest.writeSerializable(this.videoFile);
            dest.writeSerializable(this.pcmFile);
            dest.writeLong(this.duration);
            dest.writeByte(this.hasAudio ? (byte) 1 : (byte) 0);
        }

        protected Clip(Parcel in) {
            this.videoFile = (File) in.readSerializable();
            this.pcmFile = (File) in.readSerializable();
            this.duration = in.readLong();
            this.hasAudio = in.readByte() != 0;
        }

        public static final Creator<Clip> CREATOR = new ClipCreator();
    }

    /**
     * isActive() and isRecording() are derived only from this field.
     */
    private RecordState state = RecordState.IDLE;

    private File outputFile;
    private File tempVideoFile;
    private File watermarkFile;
    private File tempPcmFile;
    private File audioFile;

    /**
     * Both flags are volatile, so a value set on one thread is visible to others; neither is
     * written to the Parcel, so a restored model has both false.
     */
    private volatile boolean finished;
    private volatile boolean placeholder;

    /**
     * startTime is the base for relativeTime and stopClip; offset is subtracted as well by
     * relativeTimeWithOffset. The duration field is only stored and parceled, because
     * getDuration() sums clip durations instead of reading it.
     */
    private long startTime;
    private long accumulatedTime;
    private long offset;
    private long duration;

    private Size size = new Size();
    private ArrayList<Clip> clips = new ArrayList<>();
    private boolean selected;
    /**
     * This is the elapsed time of the clip in progress; getRecordedTime adds it unless the state
     * is PAUSED, and stopClip clears it.
     */
    private long currentClipTime;

    private int deviceOrientation;
    private boolean hasAudio;

    /**
     * All five session paths are built from one timestamp read once, so they belong together.
     * Size, deviceOrientation, currentClipTime, duration and finished are not cleared here.
     */
    public void reset() {
        File root = TempFileUtils.getRoot();
        long currentTimeMillis = System.currentTimeMillis();
        this.outputFile = new File(root, Strings.concat("foodie_video_", currentTimeMillis, ".mp4"));
        this.tempVideoFile = new File(root, Strings.concat("fv.temp.", currentTimeMillis, ".mp4"));
        this.watermarkFile = new File(root, Strings.concat("fv.temp._watermark_", currentTimeMillis, ".dat"));
        this.tempPcmFile = new File(root, Strings.concat("fv.temp.", currentTimeMillis, ".pcm"));
        this.audioFile = new File(root, Strings.concat("fv.temp.", currentTimeMillis, ".aac"));
        this.clips.clear();
        // The list is seeded with one clip, so lastClip() and the last-file getters have a clip to
        // read after a reset.
        this.clips.add(new Clip());
        this.selected = false;
        this.offset = 0;
        this.accumulatedTime = 0;
        this.startTime = 0;
        this.hasAudio = false;
        this.placeholder = false;
        this.state = RecordState.IDLE;
    }

    /**
     * Marks the recording as saved while its file is still being completed (shown as a placeholder
     * until the mux is done).
     */
    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * The width and height are copied into the existing Size rather than keeping the argument, so
     * any caller holding getSize() sees the new values.
     */
    public void setSize(Size size) {
        int width = size.width;
        int height = size.height;
        this.size.width = width;
        this.size.height = height;
    }

    public File getPcmFile() {
        // With one clip, its own PCM file is returned; with two or more clips, the session-wide
        // tempPcmFile is returned instead.
        return (clips.size() > 1) ? tempPcmFile : getLastPcmFile();
    }

    public File getVideoFile() {
        // The same rule as getPcmFile applies: one clip returns that clip's video file, and two or
        // more return tempVideoFile.
        return (clips.size() > 1) ? tempVideoFile : getLastVideoFile();
    }

    public Size getSize() {
        return size;
    }

    public void start(long startTime) {
        this.startTime = startTime;
        VideoConfig.LOG.debug("video start Time: " + startTime);
        this.offset = 0;
    }

    public void setState(RecordState state) {
        this.state = state;
    }

    public void setCurrentClipTime(long currentClipTime) {
        this.currentClipTime = currentClipTime;
    }

    /**
     * Example: with startTime 1000 and time 1500 this returns 500; with offset 100,
     * relativeTimeWithOffset returns 400.
     */
    public long relativeTime(long time) {
        return time - startTime;
    }

    public long relativeTimeWithOffset(long time) {
        return time - startTime - offset;
    }

    public RecordState getState() {
        return state;
    }

    public File getWatermarkFile() {
        return watermarkFile;
    }

    public void removeLastClip() {
        // On an empty list this calls remove(-1), which throws IndexOutOfBoundsException.
        clips.remove(clips.size() - 1);
    }

    private Clip lastClip() {
        return clips.get(clips.size() - 1);
    }

    public void stopClip(long currentTimeMillis) {
        // The duration is measured from startTime, so start(1000) followed by stopClip(4000) gives
        // 3000. hasAnyAudio() is true if any clip, including this one, already has audio, or if
        // the session flag is set. Zeroing currentClipTime keeps the finished clip from being
        // counted twice in getRecordedTime.
        lastClip().duration = (currentTimeMillis - startTime);
        lastClip().hasAudio = hasAnyAudio();
        currentClipTime = 0;
        VideoConfig.LOG.debug("stopClip: " + lastClip().duration);
    }

    public File getOutputFile() {
        return outputFile;
    }

    public boolean isFinished() {
        return finished;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public File getLastPcmFile() {
        return lastClip().pcmFile;
    }

    public File getLastVideoFile() {
        return lastClip().videoFile;
    }

    public List<Clip> getClips() {
        return clips;
    }

    public long getRecordedTime() {
        long t = 0;
        for (Clip clip : clips) {
            t += clip.duration;
        }
        // Example: clips of 2000 and 0 with currentClipTime 500 give 2500 while recording and 2000
        // while PAUSED.
        return state == RecordState.PAUSED ? t : t + currentClipTime;
    }

    public long getDuration() {
        long t = 0;
        for (Clip clip : clips) {
            t += clip.duration;
        }
        return t;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean hasAnyAudio() {
        for (Clip clip : clips) {
            if (clip.hasAudio) {
                return true;
            }
        }
        // No clip has audio, so the session-level flag set by setHasAudio decides the result.
        return hasAudio;
    }

    public boolean isActive() {
        return state != RecordState.IDLE;
    }

    public boolean isRecording() {
        // This is true for every state except IDLE and PAUSED, including PAUSE_REQUEST, CANCEL,
        // SAVE and FINISH.
        return (state != RecordState.IDLE && state != RecordState.PAUSED);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setOption(boolean enabled) {
        // Intentionally does nothing.
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match VideoModel(Parcel). The state is written as its ordinal, or
        // -1 when null, and clips are written as a typed list.
        dest.writeSerializable(this.outputFile);
        dest.writeSerializable(this.tempVideoFile);
        dest.writeSerializable(this.watermarkFile);
        dest.writeSerializable(this.tempPcmFile);
        dest.writeSerializable(this.audioFile);
        dest.writeLong(this.startTime);
        dest.writeLong(this.accumulatedTime);
        dest.writeLong(this.offset);
        dest.writeLong(this.duration);
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeSerializable(this.size);
        dest.writeTypedList(this.clips);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.currentClipTime);
        dest.writeInt(this.deviceOrientation);
        dest.writeByte(this.hasAudio ? (byte) 1 : (byte) 0);
    }

    public VideoModel() {
    }

    protected VideoModel(Parcel in) {
        this.outputFile = (File) in.readSerializable();
        this.tempVideoFile = (File) in.readSerializable();
        this.watermarkFile = (File) in.readSerializable();
        this.tempPcmFile = (File) in.readSerializable();
        this.audioFile = (File) in.readSerializable();
        this.startTime = in.readLong();
        this.accumulatedTime = in.readLong();
        this.offset = in.readLong();
        this.duration = in.readLong();
        int tmpState = in.readInt();
        // -1 restores a null state; any other value indexes RecordState.values(), so the enum
        // order must stay stable between write and read.
        this.state = tmpState == -1 ? null : RecordState.values()[tmpState];
        this.size = (Size) in.readSerializable();
        // Each clip is rebuilt through Clip.CREATOR, reading the fields in Clip.writeToParcel
        // order.
        this.clips = in.createTypedArrayList(Clip.CREATOR);
        this.selected = in.readByte() != 0;
        this.currentClipTime = in.readLong();
        this.deviceOrientation = in.readInt();
        this.hasAudio = in.readByte() != 0;
    }

    public static final Creator<VideoModel> CREATOR = new VideoModelCreator();
}
