/*
 * Carries one handwriting entry across a Parcel and redraws its strokes into a given area.
 * writeToParcel writes the type, the image and, for TEXT entries only, the strokes as one string.
 * The Parcel constructor reads them back in the same order through parseStrokes. drawTo works on a
 * copy of the strokes: it scales them to the width of the rectangle set by setBounds, centers
 * them, and stamps the node bitmap along lines and quadratic curves between point midpoints.
 * setBounds must be called before drawTo, since both of its paths read bounds.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ChatWriteHandText implements Parcelable {
	private ChatWriteType type;
	private Bitmap image;
	private List<List<StrokePoint>> strokes = new ArrayList<List<StrokePoint>>();
	private Rect bounds;
	/**
	 * Copies the outer stroke list; the point objects stay shared with the caller.
	 */
	public ChatWriteHandText(Bitmap image,
			List<List<StrokePoint>> strokes) {
		this.image = image;
		this.type = ChatWriteType.TEXT;
		this.strokes.addAll(strokes);
	}

	/**
	 * Reads in the order writeToParcel writes; the stroke string follows only for TEXT.
	 */
	ChatWriteHandText(Parcel source) {
		this.type = ChatWriteType.fromValue(source.readInt());
		this.image = source.readParcelable(ChatWriteHandText.class
				.getClassLoader());
		if (type == ChatWriteType.TEXT) {
			parseStrokes(source.readString());
		}
	}
	
	public ChatWriteHandText(ChatWriteType info) {
		this.type = info;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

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
		float t = (float) index / step;
		StrokePoint out = new StrokePoint(0, 0, 0, 0);
		out.x = (1 - t) * (1 - t) * v0.x + 2 * t * (1 - t) * v2.x + t * t
				* v1.x;
		out.y = (1 - t) * (1 - t) * v0.y + 2 * t * (1 - t) * v2.y + t * t
				* v1.y;
		out.width = (1 - t) * v0.width + (1 - t) * t * v2.width + t * t * v1.width;

		return out;
	}
	/**
	 * Splits on '-' into strokes and on ';' into points, and parses each point with
	 * StrokePoint.parse. Empty pieces, such as one from a leading '-', are skipped.
	 */
	private void parseStrokes(String data)
	{
		strokes.clear();

		String[] lines = data.split("-");
		if (null==lines||lines.length==0)
		{
			return;
		}
		for (String line : lines)
		{
			if (TextUtils.isEmpty(line)) {
				continue;
			}
			String[] points = line.split(";");
			if (null==points||points.length==0)
			{
				continue;
			}

			List<StrokePoint> vertexes = new ArrayList<StrokePoint>();
			for (String data_item : points)
			{
				StrokePoint point = StrokePoint.parse(data_item);
				vertexes.add(point);
			}
			strokes.add(vertexes);
		}
	}
	/**
	 * Leaves the caller's paint at alpha 100.
	 */
	private void drawStamp(StrokePoint p, Bitmap nodeBitmap, Rect nodeRect,
			Canvas canvas, Paint strokePaint) {
		if (nodeBitmap == null || nodeBitmap.isRecycled()
				|| nodeRect == null || p == null) {
			return;
		}

		strokePaint.setAlpha(100);
		canvas.drawBitmap(nodeBitmap, nodeRect,
				pointBounds(p, 1), strokePaint);

	}
	/**
	 * Stamps a straight run with linearly varying width and at least 3 stamps. The larger axis
	 * distance is divided by scale, so a 3 pixel run at scale 0.5 gets 6.
	 */
	private void drawCurve(StrokePoint p1, StrokePoint p2, Bitmap nodeBitmap,
			Rect nodeRect, Canvas canvas, Paint strokePaint, float scale) {
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		if (dx == 0 && dy == 0) {
			return;
		}
		float dvw = p2.width - p1.width;
		float distance = Math.max(Math.abs(dx), Math.abs(dy));
		int step = (int) Math.max(3, distance / (1f * scale));

		for (int i = 0; i < step; i++) {
			float x = p1.x + i * dx / (step - 1);
			float y = p1.y + i * dy / (step - 1);
			float w = p1.width + i * dvw / (step - 1);
			StrokePoint p = new StrokePoint(x, y, w, 0);
			drawStamp(p, nodeBitmap, nodeRect, canvas, strokePaint);
		}

	}
	/**
	 * Strokes [a, b] and [c] serialize as "a;b-c", where each letter is a point's toString. Empty
	 * strokes are skipped.
	 */
	private String serializeStrokes() {
		StringBuilder result = new StringBuilder();
		for (List<StrokePoint> vertexes : strokes) {
			if (vertexes.isEmpty()) {
				continue;
			}

			StringBuilder line = new StringBuilder("");
			for (StrokePoint p : vertexes) {
				line.append(p.toString()).append(";");
			}
			result.append(line.substring(0, line.length() - 1)).append("-");

		}

		// With no non-empty strokes the result is empty.
		if (result.length() == 0) {
			return "";
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Copies every point so drawTo can move and scale them freely.
	 */
	private List<List<StrokePoint>> copyStrokes() {
		List<List<StrokePoint>> copy = new ArrayList<List<StrokePoint>>();
		for (List<StrokePoint> vertexes : strokes) {
			List<StrokePoint> line = new ArrayList<StrokePoint>();
			for (StrokePoint p : vertexes) {
				StrokePoint c = new StrokePoint(p.x, p.y, p.width, 0);
				c.distance = p.distance;
				line.add(c);
			}
			copy.add(line);
		}
		return copy;
	}

	public ChatWriteType getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type.getValue());
		dest.writeParcelable(image, flags);
		if (type == ChatWriteType.TEXT) {
			dest.writeString(serializeStrokes());
		}
	}

	public void drawTo(Canvas outCanvas, Bitmap nodeBitmap,
			Rect nodeRect, Paint strokePaint) {
		// With no strokes, a blank ALPHA_8 bitmap of the bounds size is drawn at the bounds
		// position.
		if (strokes==null||strokes.isEmpty()) {
			Bitmap place = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8);
			outCanvas.drawBitmap(place, bounds.left, bounds.top, new Paint());
			return;
		}
		
		List<List<StrokePoint>> strokes = copyStrokes();
		// Extreme starting values let the first point set every edge. The box spans point centers
		// only.
		Rect rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
		for (List<StrokePoint> vertexes : strokes) {
			for (int i = 0; i < vertexes.size(); i++) {
				StrokePoint p = vertexes.get(i);
				rect.left = (int) Math.min(rect.left, p.x);
				rect.top = (int) Math.min(rect.top, p.y);
				rect.right = (int) Math.max(rect.right, p.x);
				rect.bottom = (int) Math.max(rect.bottom, p.y);
			}
		}
		
		// One node size is added to leave room for stamp edges. Only the width sets scale, so
		// points spanning 180 pixels with a 20 pixel node fit a 100 pixel wide bounds at 0.5.
		int rectWidth = rect.width() + nodeRect.width();
		int rectHeight = rect.height() + nodeRect.height();
		float scale = bounds.width()/(rectWidth*1.0f);
		
		Rect scaleRect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
		for (List<StrokePoint> vertexes : strokes) {
			for (int i = 0; i < vertexes.size(); i++) {
				StrokePoint p = vertexes.get(i);
				// Points of the local copy are changed in place; the stored strokes stay unscaled.
				p.x = (p.x-rect.left) * scale + bounds.left;
				p.y = (p.y-rect.top) * scale + bounds.top;
				p.width = p.width * scale;
				p.distance = p.distance * scale;
				scaleRect.left = (int) Math.min(scaleRect.left, p.x);
				scaleRect.top = (int) Math.min(scaleRect.top, p.y);
				scaleRect.right = (int) Math.max(scaleRect.right, p.x);
				scaleRect.bottom = (int) Math.max(scaleRect.bottom, p.y);
			}
		}
		
		int realWidth = scaleRect.width();
		int realHeight = scaleRect.height();
		
		// Centers the scaled drawing: a drawing 40 pixels tall in a bounds 100 pixels tall moves
		// down 30.
		int paddingH = (bounds.height()-realHeight)/2;
		int paddingW = (bounds.width()-realWidth)/2;
		for (List<StrokePoint> vertexes : strokes) {
			for (int i = 0; i < vertexes.size(); i++) {
				StrokePoint p = vertexes.get(i);
				p.x = (p.x+paddingW);
				p.y = (p.y+paddingH);
			}
			final int size = vertexes.size();
			if (size == 0) {
				continue;
			}

			// Drawn as in the live overlay: a dot for one point and a line to the midpoint for
			// two. More points give quadratic curves between successive midpoints, with each inner
			// point as control, sampled at 11 values of t.
			if (size == 1) {
				drawStamp(vertexes.get(0), nodeBitmap, nodeRect, outCanvas,
						strokePaint);
			} else if (size == 2) {

				StrokePoint prevMid = vertexes.get(0);
				StrokePoint mid = midPoint(prevMid, vertexes.get(1));
				drawStamp(prevMid, nodeBitmap, nodeRect, outCanvas,
						strokePaint);
				drawCurve(prevMid, mid, nodeBitmap, nodeRect, outCanvas,
						strokePaint, scale);
			} else {

				StrokePoint p1 = vertexes.get(0);
				StrokePoint p2 = vertexes.get(1);
				StrokePoint prevMid = midPoint(p1, p2);
				drawStamp(p1, nodeBitmap, nodeRect, outCanvas,
						strokePaint);
				drawCurve(p1, prevMid, nodeBitmap, nodeRect, outCanvas,
						strokePaint, scale);
				for (int i = 2; i < size; i++) {
					StrokePoint v3 = vertexes.get(i);
					StrokePoint mid = midPoint(v3, p2);
					StrokePoint lastk = prevMid;
					for (int k = 0; k < 11; k++) {
						StrokePoint kp = quadPoint(prevMid, mid, p2, 10,
								k);
						drawCurve(lastk, kp, nodeBitmap, nodeRect,
								outCanvas, strokePaint, scale);
						lastk = kp;
					}
					p2 = v3;
					prevMid = mid;
				}
			}
		}
	}

	/**
	 * Parcelable classes must expose this static CREATOR for unparceling.
	 */
	public static final Creator<ChatWriteHandText> CREATOR = new HandTextCreator();
	public void setBounds(Rect rect) {
		this.bounds = rect;
		
	}

	public Bitmap getImage() {
		return image;
	}
}
