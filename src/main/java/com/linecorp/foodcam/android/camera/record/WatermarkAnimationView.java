/*
 * Draws a watermark bitmap in the bottom-right corner of the view, either as a fixed last frame or
 * animated over time. setWatermark sets the type, scale and bitmap and asks for layout, onLayout
 * places the bounds, and setDuration picks instant or delayed mode. onDraw takes the frame matrix
 * from the watermark type and, while animating, redraws every 30 ms. Animated drawing needs a
 * timer set through setOnAnimationTimer, and that timer must be a WatermarkTimer because onDraw
 * casts it.
 */
package com.linecorp.foodcam.android.camera.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.linecorp.foodcam.android.camera.record.model.WatermarkType;

import unnamed.WatermarkBitmapLoader;

public class WatermarkAnimationView extends View {
	private Bitmap watermarkBitmap;
	private boolean isInstant;
	private long delayMillis;
	private OnAnimationTimer animationTimer;
	private Matrix matrix;
	private RectF bounds = new RectF();
	private Paint paint = new Paint();
	private float scale = 1F;
	private WatermarkType watermark = WatermarkType.NONE;

	public interface OnAnimationTimer {
		/**
		 * Interface constant, so createDefaultTimer runs when the interface is initialized and
		 * builds a WatermarkTimer that is not kept.
		 */
		boolean initialized = createDefaultTimer();

		static boolean createDefaultTimer() {
			new WatermarkTimer();
			return true;
		}
	}
	public WatermarkAnimationView(Context context) {
		super(context);
		init();
	}

	public WatermarkAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WatermarkAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// bitmap을 미세하게 조정하기 위한 Flag들
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
			Paint paint = new Paint();
			paint.setTextSize(30);
			paint.setColor(Color.BLACK);
			canvas.drawColor(Color.parseColor("#80FFFFFF"));
			canvas.drawText("Watermark Animation View", 15, 45, paint);
		}
		if (watermark == WatermarkType.NONE) {
			return;
		}
		canvas.save();
		long time = 0;
		// Instant mode draws the last frame once. Animated mode uses the timer's time minus the
		// delay, and before the delay has passed it only schedules another draw 30 ms later.
		if (isInstant) {
			matrix = watermark.getLastFrameMatrix(scale);
		} else {
			time = ((WatermarkTimer) animationTimer).currentTime() - delayMillis;
			if (time < 0) {
				postInvalidateDelayed(30);
				canvas.restore();
				return;
			}
			matrix = watermark.getMatrixForTime(time, scale);
		}
		// Moves the frame into the bounds set by onLayout and clips drawing to those bounds.
		matrix.postTranslate(bounds.left, bounds.top);
		canvas.clipRect(bounds);
		canvas.drawBitmap(watermarkBitmap, matrix, paint);
		if (!isInstant) {
			postInvalidateDelayed(30);
		}
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (watermark == WatermarkType.NONE) {
			return;
		}
		// Example: a 1080x1920 view and a 200x100 watermark at scale 1.5 give bounds from 780,1770
		// to 1080,1920.
		float videoWidth = watermark.getWidth() * scale;
		float videoHeight = watermark.getHeight() * scale;
		float wmRight = (float) getWidth() - videoWidth;
		float wmBottom = (float) getHeight() - videoHeight;
		bounds.set(wmRight, wmBottom, wmRight + videoWidth, wmBottom + videoHeight);
	}

	public void setDuration(long duration) {
		// Example: a duration of 5000 ms gives a 3000 ms delay, while any duration under 2000 ms
		// shows the last frame at once.
		long delay = duration - 2000;
		if (delay < 0) {
			isInstant = true;
		} else {
			isInstant = false;
			delayMillis = delay;
		}
	}

	public void setOnAnimationTimer(OnAnimationTimer timer) {
		this.animationTimer = timer;
	}

	/**
	 * @param type 적용할 워터마크 타입
	 * @param videoSize 랜더링될 영역의 길이. 그 영역에 맞게 워터마크가 resize된다.
	 */
	public void setWatermark(WatermarkType type, float videoSize) {
		this.watermark = type;
		// Scale is relative to 720, so a videoSize of 1080 gives 1.5.
		this.scale = videoSize / 720.0F;
		this.watermarkBitmap = WatermarkBitmapLoader.load(type);
		requestLayout();
		invalidate();
	}
}
