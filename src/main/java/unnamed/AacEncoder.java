/*
 * Encodes mono PCM at 44.1 kHz into AAC-LC with MediaCodec and writes each encoded frame, prefixed
 * with a 7-byte ADTS header, to an output stream. init must succeed first, and setOutputStream
 * should be called before encoding, because frames drained while no stream is set are released and
 * lost. encodeInput splits one PCM chunk across codec input buffers and drains ready output after
 * each attempt. encodeAndFlush does the same but flags its last buffer as end-of-stream and then
 * polls until the end-of-stream output has been written. close stops and releases the codec and
 * closes the stream, and finalize calls it if the codec was left open.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;

import com.linecorp.foodcam.android.utils.FileUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AacEncoder {
    protected static final Logger LOG = new Logger("LCVideo (aac)");

    /**
     * Null until init succeeds and again after close; every encode and drain method returns at
     * once while it is null.
     */
    private MediaCodec codec;
    /**
     * Wraps the stream given to setOutputStream; while it is null, drainOutput still releases
     * output buffers but writes nothing.
     */
    private DataOutputStream outputStream;

    /**
     * 인코더의 출력 버퍼를 꺼내 ADTS 헤더를 붙여 출력 스트림에 쓴다.
     *
     * @return 스트림 끝(EOS) 버퍼를 만나면 true
     */

    private boolean drainOutput() throws IOException {
        if (codec == null) {
            return false;
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A timeout of 0 makes each dequeue non-blocking, so a drain pass only collects output
        // that is already ready and never waits.
        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
        // Any negative index, such as the try-again-later or format-changed codes, ends this pass
        // with false; output still pending is picked up by a later call.
        while (outputBufferIndex >= 0) {
            // Codec-config buffers are released without being written, so the stream holds only
            // ADTS frames.
            if (outputStream != null && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                byte[] data = new byte[bufferInfo.size];
                // Position and limit are set from the buffer info so that get copies exactly size
                // bytes starting at offset.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                outputBuffer.get(data);
                LOG.info("processOutput:  " + bufferInfo.presentationTimeUs);
                int dataSize = data.length;
                // 7바이트 ADTS 헤더 (AAC LC, 44.1kHz, mono)
                int packetSize = dataSize + 7;
                outputStream.writeByte(0xFF);
                outputStream.writeByte(0xF9);
                // With AACObjectLC equal to 2 this byte is (1 << 6) + (4 << 2) = 80. The top two
                // bits hold the profile minus one, and the next four hold 44100 / 11025 = 4 as the
                // frequency index.
                outputStream.writeByte(((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6) + ((44100 / 11025) << 2));
                // The 13-bit frame length includes the 7 header bytes and is spread over three
                // bytes, with its top 2 bits here after the channel bit. For example, a 393-byte
                // frame gives packetSize 400, and 400 >> 11 = 0.
                outputStream.writeByte((1 << 6) + (packetSize >> 11));
                // The middle 8 bits of the length: for packetSize 400, (400 & 0x7FF) >> 3 = 50.
                outputStream.writeByte((packetSize & 0x7FF) >> 3);
                // The low 3 bits go to the top of this byte and 0x1F fills the rest; for 400 that
                // is (0 << 5) + 0x1F = 0x1F.
                outputStream.writeByte(((packetSize & 7) << 5) + 0x1F);
                outputStream.writeByte(0xFC);
                outputStream.write(data);
            }
            // Every dequeued buffer is released, whether written or not, so the codec can reuse
            // it.
            codec.releaseOutputBuffer(outputBufferIndex, false);

            // End-of-stream is checked after the release so that its buffer is returned too; true
            // tells callers the final output has been drained.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return true;
            }
            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
        }

        return false;

    }

    /**
     * AAC Encoder 초기화
     *
     * @return 초기화 성공 여부
     */
    public boolean init() {
        final String MIME = "audio/mp4a-latm";
        final int sampleRate = 44100;
        final int bitrate = 128000;
        int channelCount = 1;

        // create the format, configure and start the codec
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                sampleRate, channelCount);
        // The MIME key is overwritten with the local MIME string, and the same string selects the
        // encoder below.
        format.setString(MediaFormat.KEY_MIME, MIME);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        // Input buffer size comes from the minimum AudioRecord buffer for 44.1 kHz mono 16-bit
        // PCM, which bounds how many bytes one queued chunk can hold.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        try {
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            LOG.error(e);
            // close stops and releases a codec created before the failure, sets the field to null
            // so init reports false, and also closes any output stream already set.
            close();
        }
        return codec != null;
    }

    /**
     * AAC Encoding
     *
     * @param buffer 입력 PCM 데이터
     * @param offset 로그 출력에 쓰는 값
     * @param len 입력 길이
     */
    public void encodeInput(byte[] buffer, int offset, int len, long timestampUs) {

        if (codec == null) {
            return;
        }
        boolean hasOutput = false;
        try {
            int remainInputSize = len;
            while (remainInputSize > 0) {
                // Waits up to 1000 microseconds for a free input buffer; on timeout the loop
                // drains output and tries again, so it keeps spinning until all len bytes are
                // queued.
                int inputBufferIndex = codec.dequeueInputBuffer(1000);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                    inputBuffer.clear();
                    int inputSize = Math.min(inputBuffer.capacity(), remainInputSize);
                    // len - remainInputSize is the count already queued, so input is read from
                    // index 0 of buffer onward and offset plays no part. For example, len 5000
                    // with 4096-byte buffers queues bytes 0..4095 and then 4096..4999.
                    inputBuffer.put(buffer, len - remainInputSize, inputSize);
                    LOG.debug("processInput:  " + offset);
                    // Every chunk from one call is queued with the same timestampUs.
                    codec.queueInputBuffer(inputBufferIndex, 0, inputSize, timestampUs, 0);
                    remainInputSize -= inputSize;
                }
                // Output is drained after each input attempt until an end-of-stream buffer has
                // been seen, which frees output buffers while input is still being fed.
                if (!hasOutput) {
                    hasOutput = drainOutput();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void encodeAndFlush(byte[] buffer, int offset, int len, long timestampUs) {
        if (codec == null) {
            return;
        }
        boolean hasOutput = false;
        try {
            int remainInputSize = len;
            boolean inputDone = false;
            while (!inputDone) {
                int inputBufferIndex = codec.dequeueInputBuffer(1000);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                    inputBuffer.clear();
                    int inputSize = Math.min(inputBuffer.capacity(), remainInputSize);
                    inputBuffer.put(buffer, len - remainInputSize, inputSize);
                    LOG.debug("processEndInput:  " + timestampUs);
                    int flag = 0;
                    // 남은 입력을 모두 넣는 마지막 버퍼에 EOS 표시
                    if (inputSize - remainInputSize == 0) {
                        flag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    }
                    codec.queueInputBuffer(inputBufferIndex, 0, inputSize, timestampUs, flag);
                    remainInputSize -= inputSize;
                    inputDone = remainInputSize == 0;
                }
                if (!hasOutput) {
                    hasOutput = drainOutput();
                }
            }
            // Polls every 20 ms until drainOutput reports the end-of-stream buffer, so the encoded
            // tail is written before this call returns.
            while (!hasOutput) {
                hasOutput = drainOutput();
                SystemClock.sleep(20);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setOutputStream(OutputStream fos) {
        // Replaces the previous stream without closing it; close closes only the stream set last.
        outputStream = new DataOutputStream(fos);
    }

    public void close() {
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (IllegalStateException ise) {
            // If stop or release throws IllegalStateException, the codec is still dropped, so
            // later calls see it as closed and finalize does not retry.
            codec = null;
        }
        // The stream is closed even when no codec was ever started.
        FileUtils.closeQuietly(outputStream);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // A non-null codec here means close was never called.
            if (codec != null) {
                LOG.error("WARNNING : AacEncoder wat not explicitly close !!");
                close();
            }
        } finally {
            super.finalize();
        }
    }
}
