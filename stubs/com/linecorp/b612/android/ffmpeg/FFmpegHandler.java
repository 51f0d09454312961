// Stand-in for the native ffmpeg command-line handler: the stream-copy commands the app runs
// (join video and sound with "-c copy"/"-map", extract the sound with "-vn -acodec copy") are done
// with MediaExtractor and MediaMuxer; ".aac" outputs are written as ADTS. No re-encoding.
package com.linecorp.b612.android.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FFmpegHandler {

    private static final int[] ADTS_SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * Runs an ffmpeg-style command line (args[0] is the program name slot). Returns 0 on success;
     * errors throw IOException.
     */
    public int execute(String[] args) throws IOException {
        List<String> inputs = new ArrayList<>();
        List<String> maps = new ArrayList<>();
        boolean noVideo = false;
        boolean noAudio = false;
        String output = null;
        for (int i = 1; i < args.length; i++) {
            String a = args[i];
            if (a == null || a.isEmpty()) {
                continue;
            }
            switch (a) {
                case "-i":
                    inputs.add(args[++i]);
                    break;
                case "-map":
                    maps.add(args[++i]);
                    break;
                case "-vn":
                    noVideo = true;
                    break;
                case "-an":
                    noAudio = true;
                    break;
                // These options are skipped together with their values. The container comes only
                // from the output name, and a codec named after -c or -acodec is never applied.
                // ffmpeg would honour -f and would re-encode for a named codec.
                case "-f":
                case "-c":
                case "-acodec":
                case "-vcodec":
                case "-c:a":
                case "-c:v":
                case "-bsf:a":
                case "-bsf:v":
                case "-movflags":
                    i++;
                    break;
                default:
                    // The last bare argument becomes the output. An option this switch does not
                    // name, such as -y, is dropped here without its value being skipped.
                    if (!a.startsWith("-")) {
                        output = a;
                    }
                    break;
            }
        }
        if (inputs.isEmpty() || output == null) {
            throw new IOException("ffmpeg: no input or output");
        }

        List<MediaExtractor> extractors = new ArrayList<>();
        try {
            for (String input : inputs) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(input);
                extractors.add(extractor);
            }
            List<int[]> selected = selectTracks(extractors, maps, noVideo, noAudio);
            if (selected.isEmpty()) {
                throw new IOException("ffmpeg: no stream selected");
            }
            File out = new File(output);
            // An existing output is deleted without asking, unlike the ffmpeg command line, which
            // asks before overwriting unless -y is given.
            if (out.exists() && !out.delete()) {
                throw new IOException("ffmpeg: cannot overwrite " + output);
            }
            if (output.toLowerCase().endsWith(".aac")) {
                writeAdts(extractors, selected.get(0), out);
            } else {
                writeMp4(extractors, selected, output);
            }
            return 0;
        } finally {
            for (MediaExtractor extractor : extractors) {
                extractor.release();
            }
        }
    }

    /** Pairs of (input index, track index). */
    private static List<int[]> selectTracks(List<MediaExtractor> extractors, List<String> maps, boolean noVideo, boolean noAudio) {
        List<int[]> result = new ArrayList<>();
        // Without -map, every video and audio track of every input is taken, where ffmpeg by
        // default picks at most one video and one audio stream.
        if (maps.isEmpty()) {
            for (int in = 0; in < extractors.size(); in++) {
                MediaExtractor extractor = extractors.get(in);
                for (int t = 0; t < extractor.getTrackCount(); t++) {
                    String mime = extractor.getTrackFormat(t).getString(MediaFormat.KEY_MIME);
                    boolean video = mime != null && mime.startsWith("video/");
                    boolean audio = mime != null && mime.startsWith("audio/");
                    if ((video && !noVideo) || (audio && !noAudio)) {
                        result.add(new int[]{in, t});
                    }
                }
            }
            return result;
        }
        for (String map : maps) {
            String[] parts = map.split(":");
            int in = Integer.parseInt(parts[0]);
            if (in >= extractors.size()) {
                continue;
            }
            MediaExtractor extractor = extractors.get(in);
            if (parts.length == 2) {
                int t = Integer.parseInt(parts[1]);
                if (t < extractor.getTrackCount()) {
                    result.add(new int[]{in, t});
                }
            } else if (parts.length == 3) {
                String kind = "a".equals(parts[1]) ? "audio/" : "video/";
                int wanted = Integer.parseInt(parts[2]);
                int seen = 0;
                for (int t = 0; t < extractor.getTrackCount(); t++) {
                    String mime = extractor.getTrackFormat(t).getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith(kind) && seen++ == wanted) {
                        result.add(new int[]{in, t});
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static void writeMp4(List<MediaExtractor> extractors, List<int[]> selected, String output) throws IOException {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int[] muxerTracks = new int[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                int[] sel = selected.get(i);
                muxerTracks[i] = muxer.addTrack(extractors.get(sel[0]).getTrackFormat(sel[1]));
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < selected.size(); i++) {
                int[] sel = selected.get(i);
                MediaExtractor extractor = extractors.get(sel[0]);
                extractor.selectTrack(sel[1]);
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                while (true) {
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = Math.max(0, extractor.getSampleTime());
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(muxerTracks[i], buffer, info);
                    if (!extractor.advance()) {
                        break;
                    }
                }
                extractor.unselectTrack(sel[1]);
            }
            muxer.stop();
        } finally {
            muxer.release();
        }
    }

    private static void writeAdts(List<MediaExtractor> extractors, int[] sel, File out) throws IOException {
        MediaExtractor extractor = extractors.get(sel[0]);
        MediaFormat format = extractor.getTrackFormat(sel[1]);
        int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
        int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 1;
        int rateIndex = 4;
        for (int i = 0; i < ADTS_SAMPLE_RATES.length; i++) {
            if (ADTS_SAMPLE_RATES[i] == sampleRate) {
                rateIndex = i;
                break;
            }
        }
        extractor.selectTrack(sel[1]);
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        try (OutputStream os = new FileOutputStream(out)) {
            while (true) {
                buffer.clear();
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int packet = size + 7;
                // ADTS header: AAC LC, no CRC
                os.write(0xFF);
                os.write(0xF1);
                // The profile field is fixed to AAC LC whatever the track's format says, while
                // ffmpeg's ADTS writer takes the profile from the stream.
                os.write(((2 - 1) << 6) | (rateIndex << 2) | (channels >> 2));
                os.write(((channels & 3) << 6) | (packet >> 11));
                os.write((packet & 0x7FF) >> 3);
                os.write(((packet & 7) << 5) | 0x1F);
                os.write(0xFC);
                byte[] data = new byte[size];
                buffer.position(0);
                buffer.get(data, 0, size);
                os.write(data);
                if (!extractor.advance()) {
                    break;
                }
            }
        } finally {
            extractor.unselectTrack(sel[1]);
        }
    }
}
