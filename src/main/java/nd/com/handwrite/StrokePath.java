/*
 * Holds the drawing state for one stroke path: a width, a color that defaults to black, an
 * anti-aliased dithered paint and an android.graphics.Path.
 */
package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 笔迹路径
 */
public class StrokePath {
	public float width;
	public int color;
	public Paint paint;
	public Path path;
	
	StrokePath()
	{
		color=Color.BLACK;
		paint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		path=new Path();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	StrokePath(int color)
	{
		this.color=color;
		paint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		path=new Path();
	}
	
	public void lineTo(float x,float y)
	{
		path.lineTo(x, y);
		path.reset();
	}
	
	public void quadTo(float preX,float preY,float x,float y)
	{
		// Appends a quadratic Bézier from the current point of the path to (x, y), with (preX,
		// preY) as control point.
		path.quadTo(preX, preY, x, y);
	}
	
	public void draw(Canvas canvas)
	{
	}
}
