package nd.com.handwrite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * A drawing board of the writing screen (handwriting or scrawl).
 */
interface ChatOperationView {
	void setupToolbar(Toolbar toolbar, MenuItem switchItem);

	void setShown(boolean shown);

	/** Pen size, 0 to 100. */
	void setSeizeLevel(int level);

	void setBackground(String path, int orientation);

	/** Clears the drawing and the background. */
	void clearHandWrite();

	/** Clears everything and frees the bitmaps. */
	void clearAll();

	boolean hasContent();

	Bitmap getBitmapOnSend();

	void saveState(Bundle state);

	void restoreState(Bundle state);
}
