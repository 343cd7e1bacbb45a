/*
 * Captures touch strokes on a screen-sized overlay and draws them as a brush by stamping a node
 * bitmap along each path, with the stamp narrowing as the finger speeds up. Touch events grow the
 * current stroke in strokes and post a copy of its point list to handler. drawSegmentsOf, given
 * such a list, draws only its newest piece onto strokeBitmap, which onDraw shows. exportBitmap
 * replays all strokes at reduced scale onto three translucent layers and crops the result to the
 * drawn pixels. lastPoint, speed and exporting are shared by these paths.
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

public class ChatViewWriteOverlayInput1 extends View {
	OnDrawFinishListener drawFinishListener;
	List<List<StrokePoint>> strokes = new ArrayList<List<StrokePoint>>();
	private Bitmap strokeBitmap;
	private Canvas strokeCanvas;
	private Paint strokePaint;
	/**
	 * Bounds grown by updateDirtyRect. A left or top of zero counts as unset, and renderToCanvas
	 * shifts exported x by the left edge.
	 */
	Rect dirtyRect = new Rect();
	float lastX;
	float lastY;
	private int viewWidth;
	private int viewHeight;
	private Rect nodeRect;
	private long lastTime;
	/**
	 * Last stamped point; each new piece starts here so that pieces join.
	 */
	private StrokePoint lastPoint;
	private int nodeWidth;
	private Bitmap nodeBitmap;
	private float speed;
	private Paint outerPaint;
	private Paint innerPaint;
	private Paint midPaint;
	private Bitmap outerBitmap;
	private Bitmap midBitmap;
	private Bitmap innerBitmap;
	private Canvas outerCanvas;
	private Canvas midCanvas;
	private Canvas innerCanvas;
	/**
	 * While true, drawStamp paints into the three export canvases and drawInterpolated samples
	 * more densely.
	 */
	private boolean exporting;
	/**
	 * Export size factor: a 1080 x 1920 screen exports at 162 x 288 before cropping.
	 */
	private float scale = 0.15f;
	private ArrayList<StrokePoint> currentStroke;
	int penSize;
	private float maxWidth;
	private float minWidth;

	private int speedMax;
	private float maxWidthDelta;

	public ChatViewWriteOverlayInput1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChatViewWriteOverlayInput1(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Square of side width * scale around the point: width 20, scale 0.8 and x 100 give 92 to 108.
	 */
	private RectF pointBounds(StrokePoint p, float scale) {
		float halfWidth = p.width / 2 * scale;
		float left = p.x - halfWidth;
		float right = p.x + halfWidth;
		float top = p.y - halfWidth;
		float bottom = p.y + halfWidth;

		return new RectF(left, top, right, bottom);
	}

	private StrokePoint midPoint(StrokePoint v1, StrokePoint v2) {
		return new StrokePoint((v1.x + v2.x) / 2, (v1.y + v2.y) / 2,
				(v1.width + v2.width) / 2, 0);
	}

	/**
	 * Point on the quadratic curve from v0 to v1 with control point v2.
	 */
	private StrokePoint quadPoint(StrokePoint v0, StrokePoint v1,
			StrokePoint v2, int step, int index) {
		// With step 10 and index 5, t is 0.5 and x = 0.25 * v0.x + 0.5 * v2.x + 0.25 * v1.x.
		float t = (float) index / step;
		StrokePoint out = new StrokePoint(0, 0, 0, 0);
		out.x = (1 - t) * (1 - t) * v0.x + 2 * t * (1 - t) * v2.x + t * t
				* v1.x;
		out.y = (1 - t) * (1 - t) * v0.y + 2 * t * (1 - t) * v2.y + t * t
				* v1.y;
		out.width = (1 - t) * v0.width + (1 - t) * t * v2.width + t * t * v1.width;

		return out;
	}

	private void init() {
		initStrokePaint();
		initSize();
		initBitmaps();
	}

	/**
	 * Damps a width reversal using the last three widths already in the stroke, before p is added.
	 * If widths fell then rose (20, 18, 19) and the new width 17 is below 20, p becomes 21. A rise
	 * then fall mirrors this with w3 - 1.
	 */
	private void smoothWidth(float width, StrokePoint p) {
		int i = currentStroke.size();
		if (i > 2) {
			float w1 = currentStroke.get(i - 1).width;
			float w2 = currentStroke.get(i - 2).width;
			float w3 = currentStroke.get(i - 3).width;
			if (w1 >= w2) {
				// 逐渐变大
				if (w2 < w3) {
					// 从变小到变大：脉冲处理
					if (w3 > width) {
						p.width = w3 + 1;
					}
				}
			} else {
				// 逐渐变小
				if (w2 > w3) {
					// 从变大到变小：脉冲处理
					if (w3 < width) {
						p.width = w3 - 1;
					}
				}

			}
		}

	}

	/**
	 * Draws the piece ending at the newest point, starting from lastPoint, after limitWidth clamps
	 * that point's width. The point object is shared with currentStroke, so the clamp persists.
	 * Two points give a straight run to the midpoint between lastPoint and the point, or to the
	 * point itself on finish. More points curve through the previous point as control.
	 */
	private void drawLastSegments(int vertexSlots, boolean finish,
			ArrayList<StrokePoint> currentStroke) {
		int vertexIndex = vertexSlots - 1;
		StrokePoint currentPoint = currentStroke.get(vertexIndex);
		limitWidth(lastPoint, currentPoint, finish);
		if (vertexSlots == 2) {
			StrokePoint mid0 = currentPoint;
			if (!finish) {
				mid0 = midPoint(lastPoint, currentPoint);
				mid0.width = lastPoint.width;
			}
			drawInterpolated(lastPoint, mid0, finish);
		} else {
			StrokePoint past = currentStroke.get(vertexIndex - 1);
			StrokePoint mid0 = midPoint(past, currentPoint);
			StrokePoint mid1 = new StrokePoint(past.x, past.y, past.width, past.distance);
			drawCurve(lastPoint, mid0, mid1);
			if (finish) {
				drawInterpolated(lastPoint, mid0, finish);
			}
		}

	}

	/**
	 * Scales every stored point in place and shifts x by dirtyRect.left, so strokes keep the
	 * scaled values afterwards. Strokes draw as in live mode: one point is a dot, two are a line
	 * to their midpoint, and more are quadratic curves between successive midpoints with each
	 * inner point as control.
	 */
	private void renderToCanvas(Canvas c, float scale) {
		// to bitmap width * scale
		int width = (int) (viewWidth * scale);
		int height = (int) (viewHeight * scale);
		// Outer, middle and inner layers use stamps of 1, 0.8 and 0.6 of the width at alpha 100,
		// 140 and 255, so the core of the line is darker than its edges.
		outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		outerPaint.setAlpha(100);
		outerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		outerCanvas = new Canvas(outerBitmap);

		midPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		midPaint.setAlpha(140);
		midBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		midCanvas = new Canvas(midBitmap);

		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		innerPaint.setAlpha(255);
		innerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		innerCanvas = new Canvas(innerBitmap);

		synchronized (strokes) {
			for (List<StrokePoint> vertexes : strokes) {
				for (int i = 0; i < vertexes.size(); i++) {
					StrokePoint p = vertexes.get(i);
					p.width = p.width * scale;
					p.x = (p.x - dirtyRect.left) * scale;
					p.y = p.y * scale;
					p.distance = p.distance * scale;
				}
				final int size = vertexes.size();
				if (size == 0) {
					continue;
				}

				if (size == 1) {
					drawStamp(vertexes.get(0));
				} else if (size == 2) {

					StrokePoint prevMid = vertexes.get(0);
					StrokePoint mid = midPoint(prevMid, vertexes.get(1));
					drawStamp(prevMid);
					drawInterpolated(prevMid, mid, false);
				} else {

					StrokePoint p1 = vertexes.get(0);
					StrokePoint p2 = vertexes.get(1);
					StrokePoint prevMid = midPoint(p1, p2);
					drawStamp(p1);
					drawInterpolated(p1, prevMid, false);
					for (int i = 2; i < size; i++) {
						StrokePoint v3 = vertexes.get(i);
						StrokePoint mid = midPoint(v3, p2);
						StrokePoint lastk = prevMid;
						for (int k = 0; k < 11; k++) {
							StrokePoint kp = quadPoint(prevMid, mid, p2, 10, k);
							drawInterpolated(lastk, kp, false);
							lastk = kp;
						}
						p2 = v3;
						prevMid = mid;
					}
				}

			}
		}
		// The widest layer goes first so the opaque inner layer lands on top.
		c.drawBitmap(outerBitmap, 0, 0, outerPaint);
		c.drawBitmap(midBitmap, 0, 0, midPaint);
		c.drawBitmap(innerBitmap, 0, 0, innerPaint);
		HandWriteUtils.recycleBitmap(outerBitmap);
		HandWriteUtils.recycleBitmap(midBitmap);
		HandWriteUtils.recycleBitmap(innerBitmap);
		outerCanvas = null;
		midCanvas = null;
		innerCanvas = null;
		exporting = false;
	}

	// entry points for the handler
	static void updateDirtyRectOf(ChatViewWriteOverlayInput1 view,
			StrokePoint p, boolean reset) {
		view.updateDirtyRect(p, reset);
	}

	@SuppressWarnings("unchecked")
	static void drawSegmentsOf(ChatViewWriteOverlayInput1 view,
			boolean finish, ArrayList stroke) {
		view.drawSegments(finish, stroke);
	}

	/**
	 * Skipped entirely, lastPoint included, if the node bitmap is missing or recycled or p is
	 * null. In live mode each stamp invalidates the view.
	 */
	private void drawStamp(StrokePoint p) {
		if (nodeBitmap == null || nodeBitmap.isRecycled() || nodeRect == null
				|| p == null) {
			return;
		}

		if (exporting) {
			outerCanvas.drawBitmap(nodeBitmap, nodeRect, pointBounds(p, 1),
					outerPaint);
			midCanvas.drawBitmap(nodeBitmap, nodeRect, pointBounds(p, .8f),
					midPaint);
			innerCanvas.drawBitmap(nodeBitmap, nodeRect, pointBounds(p, .6f),
					innerPaint);
		} else {
			strokeCanvas.drawBitmap(nodeBitmap, nodeRect,
					pointBounds(p, 1), strokePaint);
			invalidate();
		}

		lastPoint = p;
	}

	/**
	 * Samples the quadratic from p1 to p2, with prev as control, at 11 values of t and joins
	 * neighbouring samples with stamped lines.
	 */
	private void drawCurve(StrokePoint p1, StrokePoint p2, StrokePoint prev) {
		int k = 0;
		List<StrokePoint> quadPoints = new ArrayList<StrokePoint>();
		for (k = 0; k < 11; k++) {
			StrokePoint p12 = quadPoint(p1, p2, prev, 10, k);
			quadPoints.add(p12);
		}
		for (k = 1; k < 11; k++) {
			StrokePoint k1 = quadPoints.get(k - 1);
			StrokePoint k2 = quadPoints.get(k);
			drawInterpolated(k1, k2, false);
		}
	}

	/**
	 * The limit is the smaller of maxWidthDelta and half the speed, but at least 1. For pen size
	 * 40 at speed 4 it is 2, so a change from 20 to 30 becomes 22.
	 */
	private void limitWidth(StrokePoint lastPoint, StrokePoint nextPoint,
			boolean finish) {
		// limit width change rate
		float delta = nextPoint.width - lastPoint.width;
		float speedDelta = Math.max(speed / 2, 1);
		float limiter = Math.min(maxWidthDelta, speedDelta);
		if (delta > limiter) {
			nextPoint.width = lastPoint.width + limiter;
		} else if (delta < -limiter) {
			nextPoint.width = lastPoint.width - limiter;
		}

		// On the final point the stroke tapers: below two thirds of the pen size (26 for 40, by
		// integer division) it drops to 2, otherwise it shrinks by 1.
		if (finish) {
			if (lastPoint.width < penSize * 2 / 3) {
				nextPoint.width = 2;
			} else {
				nextPoint.width = lastPoint.width - 1;
			}
		}
	}

	/**
	 * Right and bottom are clamped to the view's laid-out size. Outside a reset, a negative left
	 * is ignored.
	 */
	private void updateDirtyRect(StrokePoint p, boolean reset) {
		RectF bound = pointBounds(p, 1);
		if (reset && dirtyRect.left == 0) {

			dirtyRect.left = (int) Math.max(bound.left, 0);
		} else if (bound.left >= 0) {
			dirtyRect.left = (int) Math.min(dirtyRect.left, bound.left);
		}
		dirtyRect.right = (int) Math.max(dirtyRect.right, bound.right);
		dirtyRect.right = Math.min(dirtyRect.right, getWidth());
		if (dirtyRect.top == 0) {
			dirtyRect.top = (int) bound.top;
		} else {
			dirtyRect.top = (int) Math.min(dirtyRect.top, bound.top);
		}
		dirtyRect.bottom = (int) Math.max(dirtyRect.bottom, bound.bottom);
		dirtyRect.bottom = Math.min(dirtyRect.bottom, getHeight());
	}

	private void drawSegments(boolean finish, ArrayList<StrokePoint> stroke) {
		int vertexSlots = stroke.size();
		if (vertexSlots == 1) {
			// dot
			drawStamp(stroke.get(0));
		} else {
			drawLastSegments(vertexSlots, finish, stroke);
		}

	}

	/**
	 * Sends a new list of the current points so later additions do not change its size; the point
	 * objects stay shared. arg1 and arg2 carry finish and reset as 1 or 0.
	 */
	@SuppressWarnings("unchecked")
	private void sendStrokeMessage(boolean finish,
			ArrayList<StrokePoint> currentStroke, boolean reset) {
		ArrayList<StrokePoint> vertexes = new ArrayList<StrokePoint>();
		vertexes.addAll(currentStroke);
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = vertexes;
		msg.arg1 = finish ? 1 : 0;
		msg.arg2 = reset ? 1 : 0;
		handler.sendMessage(msg);
	}

	private boolean startStroke(float x, float y) {

		// With period 0, speed is 0 and the first point gets maxWidth.
		float width = computeWidth(0, 0);

		StrokePoint strokePoint = new StrokePoint(x, y, width, 0);
		currentStroke = new ArrayList<StrokePoint>();
		strokes.add(currentStroke);
		currentStroke.add(strokePoint);
		lastTime = System.currentTimeMillis();
		sendStrokeMessage(false, currentStroke, true);
		return true;
	}

	/**
	 * @param distance
	 *            distance between two points
	 * @param period time period between two points
	 */
	private float computeWidth(float distance, float period) {
		// Speed in node widths per second: pixels per millisecond times 1000, divided by
		// nodeWidth.
		if (period == 0) {
			speed = 0;
		} else {
			speed = 1000 * distance / (nodeWidth * period);
		}
		// Width runs linearly from maxWidth at speed 1 to minWidth at speedMax and is clamped
		// outside that range. For pen size 40, speed 15.5 gives 40 - 0.5 * 26.67, about 26.67.
		float width = speed < 1 ? maxWidth
				: (speed > speedMax ? minWidth : maxWidth - (speed - 1)
						/ (speedMax - 1) * (maxWidth - minWidth));
		return width;
	}

	private void initStrokePaint() {

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		strokePaint.setAlpha(200);
	}

	private void addPoint(float x, float y, float lastX, float lastY) {

		long now = System.currentTimeMillis();
		// Moves of at most 1 pixel on both axes are dropped and lastTime is kept. The next period
		// then covers them, while distance counts only from the previous event.
		if (Math.abs(x - lastX) > 1 || Math.abs(y - lastY) > 1) {
			float distance = distance(lastX, lastY, x, y);
			float width = computeWidth(distance, now - lastTime);
			StrokePoint strokePoint = new StrokePoint(x, y, width, distance);
			smoothWidth(width, strokePoint);
			currentStroke.add(strokePoint);

			sendStrokeMessage(false, currentStroke, false);
			lastTime = now;
		}

	}

	/**
	 * Stamps a straight run, both ends included, with width varying linearly and at least 3
	 * stamps. When exporting, the larger axis distance is divided by scale, so a 3 pixel run at
	 * scale 0.15 gets 20 stamps. Equal endpoints draw nothing.
	 */
	private void drawInterpolated(StrokePoint p1, StrokePoint p2,
			boolean donothing) {
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		if (dx == 0 && dy == 0) {
			return;
		}
		float dvw = p2.width - p1.width;
		float distance = Math.max(Math.abs(dx), Math.abs(dy));
		int step = (int) Math.max(3, distance / (exporting ? 1f * scale : 1f));

		for (int i = 0; i < step; i++) {
			float x = p1.x + i * dx / (step - 1);
			float y = p1.y + i * dy / (step - 1);
			float w = p1.width + i * dvw / (step - 1);
			StrokePoint p = new StrokePoint(x, y, w, 0);
			drawStamp(p);
		}

	}

	final void initBitmaps() {
		// temp bitmap to draw brush stroke
		strokeBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);

		// temp canvas to draw brush stroke
		strokeCanvas = new Canvas(strokeBitmap);
		// Forces anti-aliasing and bitmap filtering on every draw into strokeCanvas.
		strokeCanvas
				.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		strokeCanvas.drawColor(0x00000000);

		// A bounds-only decode reads the resource size without pixels; an 80 x 80 image yields a
		// 20 x 20 node.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.im_chat_doodle_icon_node, options);

		nodeWidth = options.outWidth / 4;
		int nodeHeight = options.outHeight / 4;
		nodeRect = new Rect(0, 0, nodeWidth, nodeHeight);
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.im_chat_doodle_icon_node);
		nodeBitmap = Bitmap.createScaledBitmap(b, nodeWidth, nodeHeight, true);

		invalidate();
	}

	/**
	 * Field initializers run before the constructor body, so handler exists when init runs.
	 */
	protected Handler handler = new OverlayHandler(this);

	public void setOnDrawFinishListener(OnDrawFinishListener listener) {
		this.drawFinishListener = listener;
	}

	private void initSize() {
		viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		viewHeight = getContext().getResources().getDisplayMetrics().heightPixels;
		setSeize(40);
	}

	/**
	 * The what = 0 message fires a second later unless onTouchEvent removes it on the next touch.
	 */
	private void finishStroke() {
		sendStrokeMessage(true, currentStroke, false);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * For 40 these are speedMax 30, maxWidthDelta about 5.71, maxWidth 40 and minWidth about
	 * 13.33.
	 */
	public void setSeize(int size) {
		penSize = size;
		speedMax = penSize * 3 / 4;
		maxWidthDelta = penSize * 0.14285715f;
		maxWidth = penSize * 1f;
		minWidth = penSize * 0.33333334f;
	}

	final Bitmap exportBitmap() {
		exporting = true;
		Bitmap output = Bitmap.createBitmap((int) (viewWidth * scale),
				(int) (viewHeight * scale), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(output);
		renderToCanvas(c, scale);

		// reset temp canvas
		strokeCanvas.setBitmap(strokeBitmap);

		int minY = viewHeight;
		int minX = viewWidth;
		int maxY = -1;
		int maxX = -1;
		int width = output.getWidth();
		int height = output.getHeight();
		// Any nonzero ARGB pixel counts as drawn.
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				int pixel = output.getPixel(i, j);
				if (pixel != 0) {
					if (minX > i) {
						minX = i;
					} else if (maxX < i) {
						maxX = i;
					}
					if (minY > j) {
						minY = j;
					} else if (maxY < j) {
						maxY = j;
					}
				}
			}
		}
		minY = Math.max(0, minY);
		minX = Math.max(0, minX);
		maxY = Math.min(maxY, output.getHeight());
		maxX = Math.min(maxX, output.getWidth());
		output = Bitmap.createBitmap(output, minX, minY, maxX - minX, maxY
				- minY);
		return output;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(strokeBitmap, 0, 0, strokePaint);
	}

	protected float distance(float x, float y, float x2, float y2) {
		float dx = x2 - x;
		float dy = y2 - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		handler.removeMessages(0);
		float x = event.getX();
		float y = event.getY();
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Only ACTION_DOWN returns true, which makes Android deliver the MOVE and UP events of
			// the gesture.
			result = startStroke(x, y);
			break;
		case MotionEvent.ACTION_UP:
			finishStroke();
			break;
		case MotionEvent.ACTION_MOVE:

			addPoint(x, y, lastX, lastY);

			break;
		}
		// Kept after every action so the next MOVE can measure its distance.
		lastX = x;
		lastY = y;
		return result;
	}

	public interface OnDrawFinishListener {
		void onDrawFinished(Bitmap bitmap, List<List<StrokePoint>> strokes);
	}

}
