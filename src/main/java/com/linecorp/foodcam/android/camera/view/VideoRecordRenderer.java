/*
 * Drives video recording on the GL render thread. handleRecordState is called with each camera
 * texture and advances a state machine kept in VideoModel: it sizes the output, prepares the
 * encoder, captures frames, and handles pause, cancel and finish. While recording, drawFrame draws
 * each texture into an offscreen framebuffer whose sides are multiples of 16, using texture
 * coordinates cropped and rotated for the device orientation, and passes that framebuffer's
 * texture to the VideoController to encode. setVideoCtrl and setModel must be called before
 * recording starts.
 */
package com.linecorp.foodcam.android.camera.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.camera.record.model.RecordState;
import com.linecorp.foodcam.android.camera.record.model.VideoConfig;
import com.linecorp.foodcam.android.camera.record.model.VideoModel;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.FrameBufferUtil;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.infra.model.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import unnamed.SettingPreferences;
import unnamed.AspectRatio2;
import unnamed.CameraModel;
import unnamed.DeviceInfoPrefs;
import unnamed.Logger;
import unnamed.ReleasableSurface;
import unnamed.Strings;
import unnamed.VideoController;

public class VideoRecordRenderer {
  private static final Logger logger = VideoConfig.LOG;

  /**
   * A full-screen quad in normalized device coordinates, with corners ordered bottom-left,
   * bottom-right, top-left, top-right.
   */
  public static final float[] CUBE = {
      -1.0f, -1.0f,
      1.0f, -1.0f,
      -1.0f, 1.0f,
      1.0f, 1.0f,
  };

  private boolean frontCamera;
  private CameraModel cameraModel;
  private Rect sourceRect = new Rect(0, 0 , 1, 1);
  private VideoController recordController;
  private FrameBufferUtil frameBuffer = new FrameBufferUtil();

  private VideoModel videoModel = new VideoModel();
  /**
   * Set when the camera side or the GL surface changes. drawFrame rebuilds the texture coordinates
   * while it is set.
   */
  private boolean matrixDirty = true;

  /**
   * The output size rounded up to multiples of 16. The framebuffer, the draw rectangle and the
   * encoder all use these values.
   */
  private int alignedWidth;
  private int alignedHeight;
  RectF displayRect = new RectF(0, 0, 1, 1);

  /**
   * updateTextureMatrix replaces the mapped and vertex buffers. textureBuffer and cubeBuffer keep
   * plain full-frame coordinates for the encode pass.
   */
  private FloatBuffer mappedTextureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(CUBE.length * 4));
  private FloatBuffer vertexBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(CUBE.length * 4));
  private FloatBuffer textureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE.length * 4));

  private FloatBuffer cubeBuffer;

  public VideoRecordRenderer() {
    ((Buffer) textureBuffer.put(TextureRotationUtil.TEXTURE)).position(0);
    cubeBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(CUBE.length * 4));
    ((Buffer) cubeBuffer.put(CUBE)).position(0);
  }

  /**
   * Maps the standard texture coordinates through a rotation and a centred scale, so the drawn
   * area crops the input to the output's aspect ratio.
   */
  private void updateTextureMatrix(Size inputSize) {
    float[] textureCoords = TextureRotationUtil.TEXTURE.clone();
    // The front camera is flipped horizontally unless mirror mode is on.
    if (frontCamera && !SettingPreferences.getInstance().isMirrorMode())
      textureCoords = TextureRotationUtil.getHorizontalTextureFlip(textureCoords);

    int orientation = recordController.getVideoModel().getDeviceOrientation();
    float width = displayRect.width();
    float height = displayRect.height();

    Matrix transform = new Matrix();
    int frameWidth;
    int frameHeight;
    // For a 90 or 270 degree orientation, the frame's sides are swapped before the aspect ratios
    // are compared.
    if (orientation == 90 || orientation == 270) {
      frameWidth = alignedHeight;
      frameHeight = alignedWidth;
      transform.postRotate(orientation, 0.5f, 0.5f);
    }	else {
      if (orientation == 180) transform.postRotate(orientation, 0.5f, 0.5f);
      frameWidth = alignedWidth;
      frameHeight = alignedHeight;
    }

    float scaleX = frameWidth /width /inputSize.width;
    float scaleY = frameHeight /height /inputSize.height;
    // One of scale and scale2 is always 1 and the other is at most 1, so only the axis that is too
    // long gets cropped. Example: a 720 by 960 frame, a 1280 by 720 input and a unit displayRect
    // give scaleX 0.5625 and scaleY 1.333, so scale is 0.421875 and scale2 is 1: 540 of the 1280
    // input columns are kept, and 540 by 720 is 3:4.
    float scale = Math.min(scaleX /scaleY, 1);
    float scale2 = Math.min(scaleY /scaleX, 1);
    transform.postScale(width * scale, height * scale2, 0.5f, 0.5f);
    transform.mapPoints(textureCoords);
    mappedTextureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(textureCoords.length * 4));
    ((Buffer) mappedTextureBuffer.put(textureCoords)).position(0);

    // The vertices stay the full quad; only the texture coordinates carry the crop and the
    // rotation.
    float[] cubeCoords = CUBE.clone();
    vertexBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(cubeCoords.length * 4));
    ((Buffer) vertexBuffer.put(cubeCoords)).position(0);
  }

  public void setModel(CameraModel model) {
    this.cameraModel = model;
  }

  public void setFrontCamera(boolean on) {
    matrixDirty = true;
    frontCamera = on;
  }

  public void setVideoCtrl(VideoController controller) {
    this.recordController = controller;
    videoModel = recordController.getVideoModel();
  }

  /**
   * Clears the finished flag that cases 2 and 3 check to drop a recording cancelled in the
   * background.
   */
  public void reset() {
    videoModel.setFinished(false);
  }

  /**
   * The GL surface is going away (render thread): the offscreen framebuffer dies with it, and a
   * recording that is under way is dropped.
   */
  public void onSurfaceDestroyed() {
    frameBuffer.destroyFramebuffer();
    // Forces the texture coordinates to be rebuilt on the first frame drawn after the surface
    // comes back.
    matrixDirty = true;
    if (recordController != null && recordController.isRecording()) {
      recordController.cancel(true);
    }
  }

  public void handleRecordState(
      int textureId,
      int width,
      int height,
      ReleasableSurface surface,
      FilterOasisScreenDisplayFilter displayFilter) {
    // Holds wall-clock milliseconds despite its name. The same value goes to relativeTime,
    // setStopTime and drawFrame.
    long timestampNanos = System.currentTimeMillis();

    RecordState state = videoModel.getState();
    int ordinal = state.ordinal();
    // Only these ordinals are logged. Ordinal 4, which draws each frame without changing state, is
    // not logged.
    if (ordinal == 2 || ordinal == 3 || ordinal == 5
        || ordinal == 7 || ordinal == 9) logger.debug("RecordStatus: " + state);

    Size inputSize = new Size(width, height);
    // cases are RecordState ordinals
    switch (state.ordinal()) {
      case 1: // just once to get aspect ratio
        AspectRatio2 aspectRatio = cameraModel.getGridType();
        int targetWidth = DeviceInfoPrefs.getInstance().getDeviceLevelType().videoWidth;
        // Integer arithmetic. For a ratio with width 3 and height 4 and a target width of 720, the
        // height is 4 × 720 / 3 = 960.
        int targetHeight = aspectRatio.height * targetWidth / aspectRatio.width;
        Size recordSize = new Size(targetWidth, targetHeight);
        if (aspectRatio == AspectRatio2.ONE_TO_ONE) recordSize = new Size(targetWidth, targetWidth);

        int orientation = recordController.getVideoModel().getDeviceOrientation();
        // The sides are swapped for a 90 or 270 degree orientation, so the output matches how the
        // device is held.
        if (orientation == 90 || orientation == 270) recordSize = new Size(recordSize.height, recordSize.width);
        videoModel.setSize(recordSize);
        recordController.setState(RecordState.PREPARE);
        break;

      case 2:
        // Both returns leave the state unchanged, so these checks repeat on every following frame.
        if (!recordController.isReady()) {
          logger.debug("waiting for audio ready");
          return;
        } else if(recordController.getVideoModel().isFinished()) {
          logger.debug("video cancel by background");
          return;
        }

        sourceRect = new Rect(0, 0, videoModel.getSize().width, videoModel.getSize().height);
        // Example: 1080 becomes (1080 + 15) / 16 × 16 = 1088, and 720 stays 720.
        alignedWidth = (sourceRect.width() + 16 - 1) / 16 * 16; // cause of block algorithm of 16
        alignedHeight = (sourceRect.height() + 16 - 1) / 16 * 16;

        frameBuffer.createFrameBuffer(alignedWidth, alignedHeight, 0, false);

        updateTextureMatrix(inputSize);

        // If prepare or start throws IllegalStateException, error() is called and the frame ends
        // without changing state here.
        try {
          recordController.prepare(surface, alignedWidth, alignedHeight);
          recordController.start();
        } catch(IllegalStateException e) {
          recordController.error();
          return;
        }

        break;

      case 3:
        logger.debug("onReady for video record, now start!!!");
        if(recordController.getVideoModel().isFinished()) {
          logger.debug("video cancel by background");
          return;
        }

        // Recording starts, and this same frame is drawn as the first encoded frame.
        recordController.beginRecording();
        recordController.setState(RecordState.RECODING);
        drawFrame(textureId, timestampNanos, displayFilter, inputSize);
        break;

      case 4:
        drawFrame(textureId, timestampNanos, displayFilter, inputSize);
        break;

      case 5:
        drawFrame(textureId, timestampNanos, displayFilter, inputSize);
        long duration = videoModel.relativeTime(timestampNanos);
        // While relativeTime returns less than 500, the pause is held back and frames keep being
        // encoded. The state is unchanged, so the check repeats on each frame.
        if (duration < 500) {
          break;
        }

        recordController.stopEncoder();
        recordController.setStopTime(timestampNanos);
        // The framebuffer is freed here; case 2 creates a new one.
        frameBuffer.destroyFramebuffer();
        recordController.setState(RecordState.PAUSED);
        break;

      case 7:
      case 10:
        recordController.cancel();
        recordController.setState(RecordState.IDLE);
        break;

      case 8:
      case 9:
        // Any exception while stopping reports error() and skips the move to FINISH.
        try {
          recordController.stopEncoder();
          recordController.setStopTime(timestampNanos);
          frameBuffer.destroyFramebuffer();
          videoModel.setPlaceholder(true);
          recordController.setState(RecordState.FINISH);
        } catch (Exception e) {
          recordController.error();
          return;
        }
        break;

      default:
        break;
    }
  }

  private void drawFrame(int textureId, long timestampNanos, FilterOasisScreenDisplayFilter displayFilter, Size inputSize) {
    if (matrixDirty) {
      updateTextureMatrix(inputSize);
      matrixDirty = false;
    }

    // Converts the time to the model's relative time, including its offset, before encoding.
    timestampNanos = videoModel.relativeTimeWithOffset(timestampNanos);
    Rect rect = new Rect(0, 0, alignedWidth, alignedHeight);

    frameBuffer.bind();
    // The aligned framebuffer is cleared so no part of the previous frame remains.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    displayFilter.setScreenDisplayRect(rect);
    // The display filter applies the crop and rotation while drawing into the framebuffer. The
    // encoder then receives that texture with plain full-frame coordinates, so the crop is applied
    // once.
    displayFilter.onDraw(textureId, vertexBuffer, mappedTextureBuffer, alignedWidth, alignedHeight);

    frameBuffer.unbind();

    recordController.encodeFrame(frameBuffer.getTextureId(),
                                       displayFilter,
                                       cubeBuffer,
                                       textureBuffer,
                                       timestampNanos);
  }
}
