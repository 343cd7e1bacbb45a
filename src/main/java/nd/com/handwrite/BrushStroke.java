/*
 * A freehand stroke: a path begun at a point, extended by straight segments and drawn with round
 * caps and joins at the given width and colour.
 */
package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A stroke of the scrawl pen.
 */
class BrushStroke extends StrokePath {

	BrushStroke(float x, float y, float size, int color) {
		super(color);
		width = size;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(size);
		paint.setColor(color);
		path.moveTo(x, y);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void lineTo(float x, float y) {
		path.lineTo(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		// A null canvas draws nothing.
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
	}
}
