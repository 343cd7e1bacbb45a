package nd.com.handwrite;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A stroke of the eraser: it clears what it passes over.
 */
class EraserStroke extends BrushStroke {

	EraserStroke(float x, float y, float size, int color) {
		super(x, y, size, color);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
