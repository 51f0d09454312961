/*
 * Runs a MediaEncoder on its own looper thread so that draining happens off the caller's thread.
 * The constructor starts that thread and blocks until run() has created the handler. After that,
 * frameAvailable queues a drain, and stopRecording queues a final drain, a release and a looper
 * quit. When the loop ends, run() clears ready and the handler; join() waits for the thread to
 * finish.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

@TargetApi(18)
public class VideoEncoder implements Runnable {
  private static final String TAG = "VideoEncoder";

  private final Object lock = new Object();
  private boolean ready;
  private boolean mRunning;
  private volatile EncoderHandler mHandler;
  private MediaEncoder encoder;
  private Thread thread;

  /**
   * Recorder 구성
   */
  public VideoEncoder(MediaEncoder encoder) {
    this.encoder = encoder;

    synchronized (lock) {
      if (mRunning) {
        Log.w(TAG, "Encoder thread already running");
        return;
      }
      mRunning = true;
      thread = new Thread(this, "TextureMovieEncoder");
      thread.start();

      // The loop goes back to waiting after an interrupt or a spurious wakeup, so the constructor
      // returns only once mHandler exists.
      while (!ready) {
        try {
          lock.wait();
        } catch (InterruptedException ie) {
          // ignore
        }
      }
    }
  }

  /**
   * Drops frame messages still queued, so only frames signalled after this call get drained.
   */
  public void cancelPendingFrame() {
    mHandler.removeMessages(EncoderHandler.MSG_FRAME_AVAILABLE);
  }

  /**
   * VideoEncoder Loop Handler FrameAvailable
   */
  public void frameAvailable() {
    synchronized (lock) {
      // Frames signalled after the loop has ended are ignored, because run() resets ready.
      if (!ready) return;
      mHandler.sendMessage(mHandler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE));
    }
  }

  public void join() {
    Thread thread;

    synchronized (lock) {
      thread = this.thread;
    }

    if (thread != null) {
      try {
        this.thread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  @Override // java.lang.Runnable
  public void run() {
    // prepare() must come before the handler is created, since the handler binds to this thread's
    // looper.
    Looper.prepare();
    synchronized (lock) {
      mHandler = new EncoderHandler(this);
      ready = true;
      lock.notify();    // wake the waiting constructor
    }
    // Blocks until a stop message quits the looper.
    Looper.loop();

    synchronized (lock) {
      mRunning = false;
      ready = false;
      mHandler = null;
    }
  }

  /**
   * 녹화를 중지하라는 메시지로 인코더에 알림
   */
  public void stopRecording() {
    mHandler.sendMessage(mHandler.obtainMessage(EncoderHandler.MSG_STOP_RECORDING));
  }

  private static class EncoderHandler extends Handler {
    public final static int MSG_FRAME_AVAILABLE = 2;
    public final static int MSG_STOP_RECORDING = 1;
    /**
     * A weak reference, so queued messages don't keep the encoder alive; a cleared reference makes
     * messages be logged and dropped.
     */
    private WeakReference<VideoEncoder> encoderRef;

    public EncoderHandler(VideoEncoder encoder) {
      this.encoderRef = new WeakReference<VideoEncoder>(encoder);
    }

    @Override
    public void handleMessage(Message inputMessage) {
      int what = inputMessage.what;
      Object obj = inputMessage.obj;

      VideoEncoder encoder = (VideoEncoder) this.encoderRef.get();
      if (encoder == null) {
        Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
        return;
      }
      // Code 2 drains without ending the stream. Code 1 drains with true, releases the encoder and
      // quits the looper, which lets run() finish. Any other code throws on the encoder thread.
      if (what != 1) {
        if (what != 2) {
          throw new RuntimeException(Strings.concat("Unhandled msg what=", what));
        }
        encoder.encoder.drainEncoder(false);
      } else {
        encoder.encoder.drainEncoder(true);
        encoder.encoder.release();
        Looper.myLooper().quit();
      }
    }
  }
}
