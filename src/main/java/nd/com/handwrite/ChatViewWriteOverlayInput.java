/*
 * Captures finger strokes on a transparent view and renders them into an offscreen bitmap the size
 * of the display, which onDraw copies to the screen. Touch events build a list of StrokePoint per
 * stroke, with each width derived from finger speed, and every kept point posts a snapshot of the
 * stroke to StrokeHandler. The drawing steps, exposed to package code through static accessors,
 * stamp a scaled icon along straight runs and quadratic curves. lastPoint is shared drawing state:
 * each stamp moves it, and the next segment starts from it.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写输入区域,全透明
 */
public class ChatViewWriteOverlayInput extends View {

	Bitmap bitmap;
	private Canvas canvas;
	Rect dirtyRect;
	float lastX;
	float lastY;
	/**
	 * Position of the last stamp drawn, which drawPoint updates on every stamp, so each new
	 * segment continues from where the previous one stopped rather than from a raw touch point.
	 */
	private StrokePoint lastPoint;
	/**
	 * Time of the last kept point, not of the last touch event, because addPoint updates it only
	 * when a point is accepted.
	 */
	private long lastTime;
	private float maxStrokeWidth;
	private float minStrokeWidth;
	private float speed;
	private float widthChange; // 相邻两个笔触的宽度变化程度
	int seizeSize; // 工作区大小
	private int seizeMax; // 最大速度限制

	private Paint paint;

	private ArrayList<StrokePoint> currentStroke;
	List<List<StrokePoint>> strokes;
	private int iconWidth;

	private Rect iconRect;

	private Bitmap iconBitmap;
	private int screenWidth, screenHeight;
	DrawFinishCallback drawFinishCallback;

	protected Handler messageHandler = new StrokeHandler(this);

	/**
	 * ctor
	 */
	public ChatViewWriteOverlayInput(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * ctor
	 */
	public ChatViewWriteOverlayInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// 矩形
	private RectF toRectF(StrokePoint point, float ratio) {
		float halfWidth = point.width / 2 * ratio;
		float left = point.x - halfWidth;
		float right = point.x + halfWidth;
		float top = point.y - halfWidth;
		float bottom = point.y + halfWidth;
		return new RectF(left, top, right, bottom);
	}

	/**
	 * 两点之间添加一个中点
	 */
	private StrokePoint midpoint(StrokePoint p1, StrokePoint p2) {
		return new StrokePoint((p1.x + p2.x) / 2, (p1.y + p2.y) / 2, (p1.width + p2.width) / 2, 0);
	}

	/**
	 * 找出贝塞尔曲线上的每个点
	 */
	private StrokePoint quadraticPoint(StrokePoint c1, StrokePoint c2, StrokePoint end, int total, int index) {
		// Samples the curve at t = index/total, with the first argument as start, the second as
		// end and the third as the control point weighted by 2t(1 − t).
		float t = index / (float) total;
		float x = (1 - t) * (1 - t) * c1.x + 2 * t * (1 - t) * end.x + t * t * c2.x;
		float y = (1 - t) * (1 - t) * c1.y + 2 * t * (1 - t) * end.y + t * t * c2.y;
		float w = (1 - t) * c1.width + (1 - t) * t * end.width + t * t * c2.width;
		return new StrokePoint(x, y, w, 0);
	}

	/**
	 * 结尾拐点处平滑上升(下降)的线宽
	 */
	private void smoothEndWidth(float newWidth, StrokePoint nowPoint) {
		// Looks at the three newest points before the new one is added. If their widths form a
		// peak or a dip that the new width would cross, the new point is set one beyond the oldest
		// of the three; widths 20, 30, 25 with a new width of 28 give 19.
		int pointNum = currentStroke.size();
		if (pointNum > 2) {
			float lastLastWidth = currentStroke.get(pointNum - 3).width;
			float lastWidth = currentStroke.get(pointNum - 2).width;
			float nowWidth = currentStroke.get(pointNum - 1).width;

			if (lastWidth > nowWidth) {
				if (lastWidth > lastLastWidth && lastLastWidth < newWidth) {
					// 当前跟最大线宽差距过大，需要小点平衡
					nowPoint.width = lastLastWidth - 1.0f;
				}
			} else {
				if (lastWidth < lastLastWidth && lastLastWidth > newWidth) {
					// 当前跟最大线宽差距过大，需要小点平衡
					nowPoint.width = lastLastWidth + 1.0f;
				}
			}
		}
	}

	/**
	 * 画出当前的笔迹
	 */
	private void drawLastSegment(int pointNum, boolean ignoreStart, ArrayList<StrokePoint> stroke) {
		// This is the object held in currentStroke, since postStroke copies only the list, so
		// limitWidth's change to its width stays with the stroke.
		StrokePoint nowPoint = stroke.get(pointNum - 1);
		limitWidth(lastPoint, nowPoint, ignoreStart);
		// On the second point a straight run is drawn from lastPoint; a normal stroke stops at the
		// midpoint with the anchor's width and leaves the rest for the next curve.
		if (pointNum == 2) {
			StrokePoint anchor = lastPoint;
			if (!ignoreStart) {
				nowPoint = midpoint(anchor, nowPoint);
				nowPoint.width = anchor.width;
			}
			drawInterpolated(anchor, nowPoint, ignoreStart);
		} else {
			// From the third point on, the curve runs from lastPoint to the midpoint of the
			// previous raw point and the new one, with the previous point as control, so
			// consecutive curves meet at midpoints.
			StrokePoint c1 = stroke.get(pointNum - 2);

			StrokePoint nowPoint1 = midpoint(c1, nowPoint);
			StrokePoint c1dup = new StrokePoint(c1.x, c1.y, c1.width, c1.distance);
			drawCurve(lastPoint, nowPoint1, c1dup);

			if (ignoreStart) {
				drawInterpolated(lastPoint, nowPoint1, ignoreStart);
			}
		}
	}

	static void updateDirtyRectOf(ChatViewWriteOverlayInput input, StrokePoint point, boolean ignoreStart) {
		input.updateDirtyRect(point, ignoreStart);
	}

	static void drawStrokeOf(ChatViewWriteOverlayInput input, boolean ignoreStart, ArrayList<StrokePoint> stroke) {
		input.drawStroke(ignoreStart, stroke);
	}

	/**
	 * 通知重绘区域的Rect
	 */
	private void updateDirtyRect(StrokePoint nowPoint, boolean ignoreStart) {
		RectF pointRect = toRectF(nowPoint, 1.0f);
		// A zero edge counts as unset: with ignoreStart a zero left becomes the point's left
		// clamped at 0, and otherwise a negative point left is skipped. Right and bottom are
		// capped at the view size.
		if (ignoreStart && dirtyRect.left == 0) {
			dirtyRect.left = (int) Math.max(pointRect.left, 0);
		} else if (pointRect.left >= 0) {
			dirtyRect.left = (int) Math.min(dirtyRect.left, pointRect.left);
		}
		dirtyRect.right = (int) Math.max(dirtyRect.right, pointRect.right);
		dirtyRect.right = Math.min(dirtyRect.right, getWidth());

		if (dirtyRect.top == 0) {
			dirtyRect.top = (int) pointRect.top;
		} else {
			dirtyRect.top = (int) Math.min(dirtyRect.top, pointRect.top);
		}
		dirtyRect.bottom = (int) Math.max(dirtyRect.bottom, pointRect.bottom);
		dirtyRect.bottom = Math.min(dirtyRect.bottom, getHeight());
	}

	/**
	 * 实际画图表
	 */
	private void drawStroke(boolean ignoreStart, ArrayList<StrokePoint> stroke) {
		int pointNum = stroke.size();
		if (pointNum == 1) {
			drawPoint(stroke.get(0));
		} else {
			drawLastSegment(pointNum, ignoreStart, stroke);
		}
	}

	/**
	 * Does nothing while the icon is missing or recycled, and in that case lastPoint does not move
	 * either.
	 */
	private void drawPoint(final StrokePoint nowPoint) {
		if (iconBitmap != null && !iconBitmap.isRecycled() && iconRect != null && nowPoint != null) {
			canvas.drawBitmap(iconBitmap, iconRect, toRectF(nowPoint, 1.0f), paint);
			invalidate();
			lastPoint = nowPoint;
		}
	}

	private void drawCurve(StrokePoint c1, StrokePoint c2, StrokePoint end) {
		ArrayList<StrokePoint> pList = new ArrayList<StrokePoint>();
		int drawNum = 10;
		for (int i = 0; i <= drawNum; i++) {
			StrokePoint point = quadraticPoint(c1, c2, end, drawNum, i);
			pList.add(point);
		}
		for (int i = 1; i <= drawNum; i++) {
			drawInterpolated(pList.get(i - 1), pList.get(i), false);
		}
	}

	private void limitWidth(StrokePoint last, StrokePoint now, boolean ignoreStart) {
		float diff = now.width - last.width;

		// The allowed change per point is the smaller of widthChange and half the speed, with a
		// floor of 1. With seize 40 (widthChange about 5.71) and speed 4, the limit is 2, so a
		// jump from 30 to 36 becomes 32.
		float limitThis = Math.max(speed / 2.0f, 1.0f);
		float limitSet = Math.min(widthChange, limitThis);
		if (diff > limitSet) {
			now.width = last.width + limitSet;
		} else if (diff < -limitSet) {
			now.width = last.width - limitSet;
		}

		// At a stroke start the clamp is overridden: below seizeSize * 2 / 3 in integer math (26
		// for seize 40) the width drops to 2, and otherwise to one less than last.
		if (ignoreStart) {
			if (last.width < seizeSize * 2 / 3) {
				now.width = 2.0f;
			} else {
				now.width = last.width - 1;
			}
		}
	}

	private void drawInterpolated(StrokePoint startPoint, StrokePoint endPoint, boolean strokeStart) {
		float dx = endPoint.x - startPoint.x;
		float dy = endPoint.y - startPoint.y;
		if (dx == 0 && dy == 0) {
			return; // 同一点
		}
		float dWidth = endPoint.width - startPoint.width;
		// The stamp count is the larger axis distance in pixels, at least 3, and dividing by
		// drawNum − 1 puts stamps on both end points; dx 10 and dy 4 give 10 stamps spaced 10/9 px
		// apart in x.
		int drawNum = Math.max(3, (int) (Math.max(Math.abs(dx), Math.abs(dy)) / 1.0f));

		for (int i = 0; i < drawNum; i++) {
			float x = startPoint.x + (dx * i) / (drawNum - 1);
			float y = startPoint.y + (dy * i) / (drawNum - 1);
			float width = startPoint.width + (dWidth * i) / (drawNum - 1);
			drawPoint(new StrokePoint(x, y, width, 0));
		}
	}

	private void init() {
		dirtyRect = new Rect();
		strokes = new ArrayList<List<StrokePoint>>();
		initPaint();
		initSize();
		loadIconBitmap();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setAlpha(200);
	}

	final void loadIconBitmap() {
		// Skipped while the view has no width, as during construction; onDraw creates the buffer
		// later.
		createCanvas();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size, and the icon is then loaded at a quarter of
		// it, so 80 × 80 becomes 20 × 20; iconWidth also scales speed in computeWidth.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.im_chat_doodle_icon_node, options);
		iconWidth = options.outWidth / 4; // 4倍缩小
		int iconHeight = options.outHeight / 4;
		iconRect = new Rect(0, 0, iconWidth, iconHeight);
		iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_chat_doodle_icon_node);
		iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconWidth, iconHeight, true);
		invalidate();
	}

	private void createCanvas() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		// Sized to the display pixels read in initSize and cleared to transparent; the filter
		// turns on anti-aliasing and bitmap filtering for every draw into it.
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(0);
	}

	private void initSize() {
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
		setSeize(40);
	}

	/**
	 * 计算笔触的宽度
	 */
	private float computeWidth(float dis, float time) {
		// Speed is distance × 1000 over iconWidth × elapsed ms, and zero time counts as speed 0.
		// Below 1 the width is the maximum, above seizeMax the minimum, and linear in between:
		// with seize 40 and iconWidth 10, 5 px in 50 ms gives speed 10 and width 40 − 9/29 × 26.67
		// ≈ 31.7.
		if (time == 0) {
			speed = 0.0f;
		} else {
			speed = dis * 1000 / (iconWidth * time);
		}
		float width;
		if (speed < 1.0f) {
			width = maxStrokeWidth;
		} else if (speed > seizeMax) {
			width = minStrokeWidth;
		} else {
			width = maxStrokeWidth - (speed - 1.0f) / (seizeMax - 1) * (maxStrokeWidth - minStrokeWidth);
		}
		return width;
	}

	// handle finger down motion
	private boolean startStroke(float x, float y) {
		float strokeWidth = computeWidth(0, 0);
		StrokePoint currentPoint = new StrokePoint(x, y, strokeWidth, 0);
		currentStroke = new ArrayList<StrokePoint>();
		strokes.add(currentStroke);
		currentStroke.add(currentPoint);
		lastTime = System.currentTimeMillis();

		postStroke(false, currentStroke, true);
		return true;
	}

	private void postStroke(boolean closePath, ArrayList<StrokePoint> stroke, boolean ignoreStart) {
		// The copy keeps later additions to currentStroke out of the posted list, while the
		// StrokePoint objects stay shared. what 1 marks an update, arg1 the closing flag and arg2
		// ignoreStart.
		ArrayList<StrokePoint> newStroke = new ArrayList<StrokePoint>();
		newStroke.addAll(stroke);
		Message msg = messageHandler.obtainMessage();
		msg.what = 1;
		msg.obj = newStroke;
		msg.arg1 = closePath ? 1 : 0;
		msg.arg2 = ignoreStart ? 1 : 0;
		messageHandler.sendMessage(msg);
	}

	// handle finger move motion
	private void addPoint(float x, float y, float lastX1, float lastY1) {
		long now = System.currentTimeMillis();
		// 点密集，忽略
		if (Math.abs(x - lastX1) > 1 || Math.abs(y - lastY1) > 1) {
			float dis = distance(lastX1, lastY1, x, y);
			float w = computeWidth(dis, now - lastTime);
			StrokePoint p = new StrokePoint(x, y, w, dis);
			smoothEndWidth(w, p);

			currentStroke.add(p);
			postStroke(false, currentStroke, false);
			lastTime = now;
		}
	}

	protected float distance(float x, float y, float lastX2, float lastY2) {
		float ds1 = x - lastX2;
		float ds2 = y - lastY2;
		return (float) Math.sqrt(ds1 * ds1 + ds2 * ds2);
	}

	// handle finger up motion
	private void finishStroke() {
		// The delayed what-0 message ends the stroke after one second unless another touch arrives
		// first, since onTouchEvent removes it.
		postStroke(true, currentStroke, false);
		// 如果没有新的笔迹进来，就结束笔迹
		messageHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/** refresh the icon */
	public void refresh() {
		loadIconBitmap();
	}

	/** immediate recycle the bitmap */
	public void recycle() {
		HandWriteUtils.recycleBitmap(bitmap);
		HandWriteUtils.recycleBitmap(iconBitmap);
		canvas = null;
		messageHandler.removeMessages(0);
		messageHandler.removeMessages(1);
	}

	@Override
	// 画图表，先把笔迹填上
	public void onDraw(Canvas canvasDraw) {
		if (bitmap == null || bitmap.isRecycled()) {
			createCanvas();
		}
		canvasDraw.drawBitmap(bitmap, 0, 0, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 如果设置了笔迹终止时间，及时取消终止请求
		messageHandler.removeMessages(0);
		// Only ACTION_DOWN returns true, which makes this view receive the rest of the gesture;
		// cancel and outside events just record the position.
		boolean ret = false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint(x, y, lastX, lastY);
			break;

		case MotionEvent.ACTION_OUTSIDE:
			break;

		case MotionEvent.ACTION_DOWN:
			ret = startStroke(x, y);
			break;

		case MotionEvent.ACTION_UP:
			finishStroke();
			break;
		}
		lastX = x;
		lastY = y;

		return ret;
	}

	/**
	 * set a listener for draw finish
	 */
	public void setOnDrawFinishListener(DrawFinishCallback listener) {
		this.drawFinishCallback = listener;
	}

	/**
	 * 设置画布大小
	 */
	public void setSeize(int seize) {
		// Every size-derived value follows from seize: for 40, seizeMax is 30 (integer math),
		// widthChange about 5.71, maxStrokeWidth 40 and minStrokeWidth about 13.33.
		seizeSize = seize;
		seizeMax = seizeSize * 3 / 4;
		widthChange = seizeSize * 0.14285715f;
		maxStrokeWidth = seizeSize * 1.0f;
		minStrokeWidth = seizeSize * 0.33333334f;
	}

	/** draw finish callback interface */
	public interface DrawFinishCallback {
		/** called with the drawn bitmap and the strokes */
		public void onDrawFinish(Bitmap image, List<List<StrokePoint>> stroke);
	}

}
