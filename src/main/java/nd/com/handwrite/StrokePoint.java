package nd.com.handwrite;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A point of a handwritten stroke: position, pen width there and distance from the last point.
 */
public class StrokePoint {
	public float x;
	public float y;
	public float width;
	public float distance;

	public StrokePoint(float x, float y, float width, float distance) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.distance = distance;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** "x,y,width,distance", as parse reads it; ChatWriteHandText joins points with ";" and strokes with "-". */
	@Override
	public String toString() {
		return x + "," + y + "," + width + "," + distance;
	}

	public static StrokePoint parse(String text) {
		String[] parts = text.split(",");
		return new StrokePoint(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
				Float.parseFloat(parts[3]));
	}
}
