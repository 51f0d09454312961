/*
 * Applies a filter and edit parameters to a video file on a background thread, re-encoding the
 * frames into an output file. Callers set the output file, filter and source parameters, then call
 * execute, which starts a thread running run. run builds an EGL context on the encoder's input
 * surface, a texture that receives decoded frames from FrameWriter, and a VideoEditRenderer that
 * draws them filtered. Completion or failure goes through FilterHandler to the listener, and
 * waitForStop blocks until run has left its work.
 */
package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.VideoTextureHolder;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.kuru.impl.OutfocusParams;

import java.io.File;

public class MovieFilterEngine implements Runnable {
    private FrameWriter frameWriter = null;
    VideoTextureHolder textureRenderer;
    private EffectParams engineContext;
    private FoodFilterModel foodFilterModel;
    private OutfocusParams outfocusParams;
    private File inputFile;
    private File outputFile;
    /**
     * Guards mStopped. run sets the flag and calls notifyAll under this lock so that waitForStop
     * can return.
     */
    private final Object stopLock = new Object();
    private boolean mStopped = false;
    private FilterHandler handler;
    private Thread mThread;
    MediaFormatInfo settings;
    VideoEditRenderer filterRenderer;
    ReleasableSurface windowSurface;
    VideoEncoder encoderThread = null;
    Listener listener;
    
    private EglCore encoder;
    private Activity owner;
    int frameCount = 0;
    int retryCount = 0;
    private boolean error = false;

    /**
     * Handler() binds to the looper of the thread that constructs the engine, so listener
     * callbacks run there and not on the worker thread. Message what 0 means finished and 1 means
     * error, and msg.obj must carry the Listener.
     */
    private static class FilterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            MovieFilterEngine.Listener listener = (MovieFilterEngine.Listener)msg.obj;
            switch (what) {
                case 0:
                    listener.onFinished();
                    break;
                case 1:
                    listener.onError();
                    break;
                default:
                    // Only the two codes posted by run are expected, and any other code throws.
                    throw new RuntimeException("Unknown msg " + what);
            }
        }
    }
    
    public interface Listener {
        void onProgress(int progress);
            
        void onFinished();
        
        void onError();
    }    
    
    /**
     * The output file, filter and source parameters are not set here and must be supplied before
     * execute. The outfocus parameters get a default that setOutfocusParams can replace.
     */
    public MovieFilterEngine(File inputFile, Activity owner, MediaFormatInfo mediaInfo, MovieFilterEngine.Listener listener) {
        this.outfocusParams = new OutfocusParams();
        this.inputFile = inputFile;
        this.listener = listener;
        this.handler = new FilterHandler();
        this.owner = owner;
        this.settings = mediaInfo;
    }
    
    /**
     * Gives the presentation time in nanoseconds for a frame index at the given rate: index 3 at
     * 30 fps gives 1e9 / 30 * 3 = 100,000,000. The int constant is divided by a double, so nothing
     * is truncated before the cast.
     */
    final long frameTimestamp(int index, double fps) {
        return (long)(1000000000 / fps * index);
    }
    
    /**
     * Stops and joins the encoder thread before releasing the surface and texture it draws
     * through. Each field is set to null, so a second call does nothing.
     */
    public void releaseResources() {
        if (encoderThread != null) {
            encoderThread.stopRecording();
            encoderThread.join();
            encoderThread = null;
        }

        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }

        if(textureRenderer != null) {
            textureRenderer.release();
            textureRenderer = null;
        }
    }
    
    public void execute() {
        mThread = new Thread(this, "MovieFilterEngine");
        mThread.start();
    }
    
    /**
     * Loops on the flag, so a wakeup that comes before run sets it does not return early.
     */
    public void waitForStop() {
        synchronized (stopLock) {
            while(mStopped == false) {
                try {
                    stopLock.wait();
                }
                catch(Exception e) {
                    String strErrMsg = "waitForStop : " + e.getMessage();
                }            
            }
        }
    }
    
    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }
            
    /**
     * Has effect only after run has created the frame writer, and calls made earlier are dropped.
     */
    public void requestStop() {
        if (frameWriter != null) {
            frameWriter.requestStop();
        }
    }
    
    @Override
    public void run() {
        // A null output file or null source parameters throws here and takes the error path.
        try {
            error = false;
            encoder = new EglCore(null, 1);
            MediaEncoder ffmpegEncoder = new MediaEncoder(settings, outputFile.getAbsolutePath());
            ffmpegEncoder.setCallback(encoderCallback);

            windowSurface = new ReleasableSurface(encoder, ffmpegEncoder.getInputSurface(), false);
            windowSurface.makeCurrent();
            encoderThread = new VideoEncoder(ffmpegEncoder);

            textureRenderer = new VideoTextureHolder();
            textureRenderer.init();
            frameWriter = new FrameWriter(inputFile, textureRenderer.getSurface(), new FrameWriterCallback(this));
            filterRenderer = new VideoEditRenderer(textureRenderer.getTextureId());

            filterRenderer.initialize(owner, textureRenderer.getTextureId());
            filterRenderer.setFilter(owner, foodFilterModel);

            // The engine's outfocus parameters go into the source's blur model before
            // applyEditParams, so the renderer sees them.
            engineContext.getBlurEffectModel().outfocusParams = this.outfocusParams;
            this.outfocusParams.setAutoCalculateMultiTouch(false);
            filterRenderer.applyEditParams(engineContext);
            filterRenderer.setTextureTransformMatrix(textureRenderer.getTransformMatrix());
            filterRenderer.setRotation(settings.getRotation());
            filterRenderer.updateInputSize(settings);

            frameWriter.start(settings);
        } catch (Exception error) {
            // The field is set explicitly because the catch parameter shadows it. finally reads
            // the field to decide whether to report success.
            this.error = true;
            String strErrMsg = "run : " + error.getMessage();
            handler.sendMessage(handler.obtainMessage(1, listener));
        } finally {
            // Waiters are woken at the start of cleanup, before the renderer, encoder and EGL
            // context below are released.
            synchronized (stopLock) {
                mStopped = true;
                stopLock.notifyAll();
            }
            if (filterRenderer != null) {
                filterRenderer.release();
            }
            // Runs before releaseResources, which stops and joins this encoder thread.
            if (encoderThread != null) {
                encoderThread.cancelPendingFrame();
                encoderThread.frameAvailable();
            }
            releaseResources();
            frameCount = 0;

            if (encoder != null) {
                encoder.makeNothingCurrent();
                encoder.release();
                encoder = null;
            }

            // A failed run has already posted code 1, so finished is posted only when no exception
            // was caught.
            if (!error) {
                handler.sendMessage(handler.obtainMessage(0, listener));
            }
        }
    }
    
    public void setFilter(FoodFilterModel foodFilterModel) {
        this.foodFilterModel = foodFilterModel;
    }
    
    public void setOutfocusParams(OutfocusParams outfocusParams) {
        this.outfocusParams = outfocusParams;
    }

    public void setSource(EffectParams editParams) {
        this.engineContext = editParams;
    }
    
    /**
     * Set with this before the constructor body runs, and run registers it as the MediaEncoder
     * callback.
     */
    public MediaEncoder.Callback encoderCallback = new ProgressCallback(this);
}
