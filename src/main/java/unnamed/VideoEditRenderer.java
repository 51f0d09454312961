/*
 * Draws one video frame per call on an OpenGL ES 2.0 thread. The input texture goes through a
 * camera input filter into a frame buffer group, then through the effect renderer at output size,
 * and finally through a screen display filter into the display rectangle. initialize must run
 * first on the GL thread, since it creates the filters and vertex buffers that updateInputSize and
 * drawFrame use; release tears them down again. Filter changes are queued and applied at the start
 * of the next drawFrame, and setRotation swaps which texture-coordinate buffers sampling and
 * display use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.OpenGlUtils;
import com.linecorp.foodcam.android.filter.engine.gpuimage.Rotation;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisCameraInputFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoEditRenderer  {

    private static Logger LOG = TraceCategories.FILTER;

    /**
     * Input texture name; the constructor sets it and initialize replaces it.
     */
    private int textureId;

    /**
     * Rotation-corrected input size, -1 until updateInputSize runs.
     */
    private int inputWidth = -1;
    private int inputHeight = -1;

    /**
     * drawFrame draws nothing until this is true and the renderer is initialized.
     */
    private boolean inputSizeUpdated = false;

    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;

    private FloatBuffer mGLTextureFlipBuffer;
    private FloatBuffer normalTextureBuffer;
    private FloatBuffer displayTextureBuffer;
    private FloatBuffer rotate90Buffer ;
    private FloatBuffer rotate270Buffer ;

    private FloatBuffer texture90Buffer;
    private FloatBuffer texture270Buffer;

    /**
     * Tasks drained at the start of each drawFrame, before the initialized check, so they run on
     * the drawing thread even when no frame is drawn.
     */
    private final BlockingQueue<Runnable> mRunOnDraw = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> postDrawQueue = new LinkedBlockingQueue<Runnable>();

    KuruRenderer effectRenderer = new KuruRenderer();
    private FilterOasisCameraInputFilter cameraInputFilter;
    private GroupFrameBuffer groupFrameBuffer;

    private boolean initialized = false;

    private FilterOasisScreenDisplayFilter screenDisplayFilter;

    /**
     * Zero until the first updateInputSize, so a first nonzero size always counts as a change and
     * sizes the buffers.
     */
    private int outputWidth = 0;
    private int outputHeight = 0;

    /**
     * Unrotated format size, handed to the display filter on each frame.
     */
    private Rect displayRect = new Rect(0,0,0,0);


    public VideoEditRenderer(int inputTextureId) {
        this.textureId = inputTextureId;
    }

    public void updateInputSize(MediaFormatInfo format) {
        // For 90 or 270 the sides are swapped so the frame is upright: a 1920x1080 format with
        // rotation 90 gives inputWidth 1080 and inputHeight 1920, while displayRect stays
        // 1920x1080.
        if (format.getRotation() == 90 || format.getRotation() == 270) {
            inputWidth = format.getHeight();
            inputHeight = format.getWidth();
        } else {
            inputWidth = format.getWidth();
            inputHeight = format.getHeight();
        }
        inputSizeUpdated = true;
        displayRect = new Rect(0,0, format.getWidth(), format.getHeight());



            // Dividing by 1.0f keeps the output equal to the input size; for example, 1080 stays
            // 1080.
            int outputWitdh = Math.round((float) inputWidth / 1.0f);
            int outputHeight = Math.round((float) inputHeight / 1.0f);

            try {
                // Frame buffers and effect sizes are rebuilt only when the output size actually
                // changes.
                if (this.outputWidth != outputWitdh || this.outputHeight != outputHeight) {
                    this.outputWidth = outputWitdh;
                    this.outputHeight = outputHeight;
                    this.groupFrameBuffer.onOutputSizeChanged(this.outputWidth, this.outputHeight);
                    this.cameraInputFilter.onOutputSizeChanged(this.outputWidth, this.outputHeight);

                    this.effectRenderer.setViewportSize(outputWitdh,outputHeight);
                    this.effectRenderer.setScenePreviewSize(outputWitdh,outputHeight);

                }
            } catch (RuntimeException e) {
                // Logged only; the method goes on to size the display filter.
                LOG.error(e);
            }

        screenDisplayFilter.onOutputSizeChanged(format.getWidth(), format.getHeight());

        // Runs on every call, outside the change check, so the viewport always ends at the rotated
        // input size.
        this.effectRenderer.setViewportSize(inputWidth,inputHeight);

    }

    /**
     * Must run on the thread that owns the GL context. The state set below gives plain 2D drawing
     * with no depth, stencil, scissor or culling.
     */
    public void initialize( Activity activity,int inputTextureId){
        this.textureId = inputTextureId;

        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DITHER);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        this.effectRenderer.init(false);
        this.effectRenderer.setActivity(activity);

        // Allocates four bytes per float; position(0) rewinds after put so GL reads from the first
        // vertex.
        this.mGLCubeBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(OpenGlUtils.CUBE.length * 4));
        ((Buffer) mGLCubeBuffer.put(OpenGlUtils.CUBE)).position(0);

        this.mGLTextureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4));
        ((Buffer) mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);

         mGLTextureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4));
         ((Buffer) mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);

        this.texture90Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_90.length * 4));
        ((Buffer) texture90Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_90)).position(0);

        this.texture270Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_270.length * 4));
        ((Buffer) texture270Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_270)).position(0);



        // NORMAL coordinates requested with the last argument true; this flipped set is the
        // default for both sampling and display.
        float[] textureCords = TextureRotationUtil.getRotation( Rotation.NORMAL, false, true);
        this.mGLTextureFlipBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(textureCords.length * 4));
        ((Buffer) mGLTextureFlipBuffer.put(textureCords)).position(0);


        float[] texture90 = TextureRotationUtil.getRotation(Rotation.ROTATION_90, false, true);
        this.rotate90Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(  textureCords.length     *4));
        ((Buffer) rotate90Buffer.put(texture90)).position(0);

        float[] texture270 = TextureRotationUtil.getRotation(Rotation.ROTATION_270, false, true);
        this.rotate270Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(  textureCords.length     *4));
        ((Buffer) rotate270Buffer.put(texture270)).position(0);

        this.normalTextureBuffer = mGLTextureFlipBuffer;
        this.displayTextureBuffer = normalTextureBuffer;

        this.groupFrameBuffer = new GroupFrameBuffer();

        // Filters are created once and only rebuilt after release clears initialized.
        if(!this.initialized){

            // Reset so the next updateInputSize treats any size as new and resizes.
            this.outputWidth = 0;
            this.outputHeight = 0;

            this.cameraInputFilter = new FilterOasisCameraInputFilter();
            this.cameraInputFilter.setGroupFrameBuffer(this.groupFrameBuffer);
            this.cameraInputFilter.init();

            screenDisplayFilter = new FilterOasisScreenDisplayFilter();
            screenDisplayFilter.init();

            this.initialized = true;

            LOG.info(Strings.newBuilder("(+) bindFrameBuffer ").append(this.initialized).toString());
        }

    }
    public void release(){
        // The frame buffers and filters are destroyed only when they exist; the effect renderer is
        // released either way.
        if(this.initialized) {
            this.initialized = false;
            this.groupFrameBuffer.destroyFrameBuffers();
            this.screenDisplayFilter.destroy();
            this.cameraInputFilter.destroy();
        }
        this.effectRenderer.release();
    }

    public void drawFrame() {
        // Draw texture
        while(!mRunOnDraw.isEmpty()){
            mRunOnDraw.poll().run();
        }


        // Skips drawing until both initialize and updateInputSize have run.
        if(inputSizeUpdated && initialized) {
            LOG.info("VideoEditRenderer.drawFrame()");
            if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
                LOG.error("thread is main");
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            int finalTexture = this.textureId;

            // The input filter samples with normalTextureBuffer, so the rotation is applied here,
            // and it returns the texture it rendered into.
            int inputTextureID = this.cameraInputFilter.onDraw(finalTexture, mGLCubeBuffer, normalTextureBuffer);
            // Effects render at output size, and the texture returned here is the one drawn to the
            // screen.
            finalTexture = effectRenderer.renderFrameBasic(inputTextureID,
                    this.outputWidth,
                    this.outputHeight);

            screenDisplayFilter.setScreenDisplayRect(this.displayRect);
            this.screenDisplayFilter.onDraw(finalTexture, mGLCubeBuffer, this.displayTextureBuffer);
            while (!postDrawQueue.isEmpty()) {
                postDrawQueue.poll().run();
            }
        }else{
            LOG.debug("onDrawFrame: cameraInputSizeUpdated is false");
        }
    }

    /**
     * The filter is not applied here but queued, so it takes effect at the start of the next
     * drawFrame on the drawing thread.
     */
    public void setFilter(Context context,  FoodFilterModel filterModel){
            FilterApplyRunnable r = new FilterApplyRunnable(this,
                    filterModel);
        mRunOnDraw.add(r);
    }

    /**
     * Input is sampled with one rotation and displayed with the opposite one. Any value other than
     * 90 or 270, including 0, goes back to the flipped NORMAL buffers.
     */
    public void setRotation(int newRotation){
        if(newRotation == 90){
            this.normalTextureBuffer = this.rotate90Buffer;
            this.displayTextureBuffer = this.rotate270Buffer;
        }else  if(newRotation == 270){
            this.normalTextureBuffer = this.rotate270Buffer;
            this.displayTextureBuffer = this.rotate90Buffer;
        }else{
            this.normalTextureBuffer = mGLTextureFlipBuffer;
            this.displayTextureBuffer = normalTextureBuffer;
        }

    }

    /**
     * Needs initialize first, since the input filter is created there.
     */
    public void setTextureTransformMatrix(float[] transformMatrix){
        cameraInputFilter.setTextureTransformMatrix(transformMatrix);
    }

    /**
     * Detail parameters are set before the blur model, which is taken from the same params.
     */
    public void applyEditParams(EffectParams params){
        this.effectRenderer.setImageDetailParams(params);

        this.effectRenderer.setBlurModel(params.getBlurEffectModel(),true);
    }

}
