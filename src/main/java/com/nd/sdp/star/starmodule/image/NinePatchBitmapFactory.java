/*
 * Builds a NinePatchDrawable from a raw nine-patch image whose stretch and padding marks are still
 * drawn as a one-pixel black border. checkBitmap reads the border into stretch ranges and a
 * padding rect, and trimBitmap cuts the border off. createNinePatchDrawable can scale the image
 * and all those values by one factor. getByteBuffer packs the ranges into the chunk bytes that the
 * platform NinePatchDrawable constructor takes. Every coordinate produced is in the trimmed
 * image's pixels.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NinePatchBitmapFactory {

    private static final int TRANSPARENT_COLOR = 0;
    private static final int NO_COLOR = 1;

    /**
     * A stretch run in trimmed-image pixels, start inclusive and end exclusive.
     */
    public static class Range {
        public int start;
        public int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Result of checkBitmap: stretch runs from the top and left borders, and padding from the
     * bottom and right borders, held in rect as left, top, right and bottom amounts rather than
     * corner points.
     */
    public static class RangeLists {
        public List<Range> rangeListX;
        public List<Range> rangeListY;
        public Rect rect;
    }

    /**
     * Scans the four border lines, skipping the corner pixels. A pixel counts as a mark only when
     * it equals Color.BLACK exactly, so any other color or partial alpha ends a run. A bitmap with
     * no marks gives empty lists and a zero rect.
     */
    public static RangeLists checkBitmap (Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<Range> rangeListX = new ArrayList<>();
        int startIndex = -1;
        for (int i = 1; i < width - 1; i++) {
            int pixel = bitmap.getPixel(i, 0);
            if (pixel == Color.BLACK) {
                if (startIndex == -1) {
                    startIndex = i;
                }
            } else {
                if (startIndex != -1) {

                    // Lowering start by one and using i - 1 as end turns border coordinates into
                    // trimmed ones: with black at x = 3..5 and x = 6 not black, the range is 2 to
                    // 5, covering trimmed pixels 2, 3 and 4.
                    rangeListX.add(new Range(--startIndex, i - 1));

                    startIndex = -1;
                }
            }
        }
        // A run still open at the last inner pixel ends at width - 2, which is the trimmed width.
        if (startIndex != -1) {
            rangeListX.add(new Range(--startIndex, width - 2));
        }
        List<Range> rangeListY = new ArrayList<>();
        startIndex = -1;
        for (int i = 1; i < height - 1; i++) {
            int pixel = bitmap.getPixel(0, i);
            if (pixel == Color.BLACK) {
                if (startIndex == -1) {
                    startIndex = i;
                }
            } else {
                if (startIndex != -1) {

                    rangeListY.add(new Range(--startIndex, i - 1));

                    startIndex = -1;
                }
            }
        }
        if (startIndex != -1) {
            rangeListY.add(new Range(--startIndex, height - 2));
        }
        int minX = -1;
        int maxX = -1;
        // For padding only the first and last black pixels matter; gaps between them are ignored.
        for (int i = 1; i < width - 1; i++) {
            int pixel = bitmap.getPixel(i, height - 1);
            if (pixel == Color.BLACK) {
                if (minX == -1) {
                    minX = i - 1;
                }
                // Right padding is the number of trimmed pixels after the last mark: with width 10
                // and marks at x = 2..7, minX is 1 and maxX is 10 - 7 - 2 = 1.
                maxX = width - i - 2;
            }
        }
        int minY = -1;
        int maxY = -1;
        for (int i = 1; i < height - 1; i++) {
            int pixel = bitmap.getPixel(width - 1, i);
            if (pixel == Color.BLACK) {
                if (minY == -1) {
                    minY = i - 1;
                }
                maxY = height - i - 2;
            }
        }
        // An axis with no padding marks gets zero on both sides.
        if (minX == -1) {
            minX = 0;
        }
        if (minY == -1) {
            minY = 0;
        }
        if (maxX == -1) {
            maxX = 0;
        }
        if (maxY == -1) {
            maxY = 0;
        }
        RangeLists rangeLists = new RangeLists();
        rangeLists.rangeListX = rangeListX;
        rangeLists.rangeListY = rangeListY;
        rangeLists.rect = new Rect(minX, minY, maxX, maxY);

        return rangeLists;
    }

    /**
     * Returns null when resources or path is null, when the file is missing, empty or not a
     * regular file, or when it cannot be decoded. The decoded bitmap is recycled afterwards, since
     * the drawable is built from a trimmed copy.
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources resources, String filePath,float density){
        NinePatchDrawable ninePatchDrawable = null;
        if(resources != null && filePath != null){
            File file = new File(filePath);
            if(file.exists() && file.isFile() && file.length() != 0){
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if(bitmap != null){
                    ninePatchDrawable = createNinePatchDrawable(resources, bitmap,density);
                    bitmap.recycle();
                }
            }
        }

        return ninePatchDrawable;
    }

    /**
     * Marks are read before trimming because trimming removes them. density multiplies the image
     * and every range and padding value, rounding to the nearest pixel, so a range 2 to 5 at 1.5
     * becomes 3 to 8. At exactly 1.0 the trimmed bitmap is used as is.
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources resources, Bitmap ninepatchBitmap, float density){
        RangeLists rangeLists = checkBitmap(ninepatchBitmap);
        Bitmap trimmed = trimBitmap(ninepatchBitmap);
        Bitmap bitmapResize = null;
        if (density != 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(density, density);
            //缩放图片
            bitmapResize = Bitmap.createBitmap(trimmed, 0, 0, trimmed.getWidth(), trimmed.getHeight(), matrix, true);
            trimmed.recycle();

            if(rangeLists.rangeListX != null){
                for(Range range : rangeLists.rangeListX){
                    range.start = (int) (range.start * density + 0.5f);
                    range.end = (int) (range.end * density + 0.5f);
                }
            }
            if(rangeLists.rangeListY != null){
                for(Range range : rangeLists.rangeListY){
                    range.start = (int) (range.start * density + 0.5f);
                    range.end = (int) (range.end * density + 0.5f);
                }
            }
            if(rangeLists.rect != null){
                rangeLists.rect.left = (int) (rangeLists.rect.left * density + 0.5f);
                rangeLists.rect.top = (int) (rangeLists.rect.top * density + 0.5f);
                rangeLists.rect.right = (int) (rangeLists.rect.right * density + 0.5f);
                rangeLists.rect.bottom = (int) (rangeLists.rect.bottom * density + 0.5f);
            }

        } else{
            bitmapResize = trimmed;
        }

        return createNinePatchWithCapInsets(resources, bitmapResize, rangeLists.rangeListX, rangeLists.rangeListY, rangeLists.rect, null);
    }

    /**
     * Cuts the one-pixel border off every side, so a 10 x 10 image becomes 8 x 8. An image under 3
     * pixels in either direction gives a non-positive size, which Bitmap.createBitmap rejects.
     */
    public static Bitmap trimBitmap(Bitmap ninepatchBitmap) {
        int startX = 1;
        int startY = 1;
        int newWidth = ninepatchBitmap.getWidth() - startX - 1;
        int newHeight = ninepatchBitmap.getHeight() - startY - 1;
        Bitmap bitmap = Bitmap.createBitmap(ninepatchBitmap, startX, startY, newWidth, newHeight);
        return bitmap;
    }

    /**
     * rect becomes the drawable's padding; srcName is only a label and may be null.
     */
    public static NinePatchDrawable createNinePatchWithCapInsets(Resources res, Bitmap bitmap, List<Range> rangeListX, List<Range> rangeListY,
                                                          Rect rect, String srcName) {
        ByteBuffer buffer = getByteBuffer(rangeListX, rangeListY);

        return new NinePatchDrawable(res, bitmap, buffer.array(), rect, srcName);
    }

    /**
     * Lays out the chunk as a 4-byte header, seven zero ints, the X and Y ranges as int pairs,
     * then nine NO_COLOR ints, all in the device's native byte order. With one X and one Y range
     * the size is 8 + 32 + 8 + 9 * 4 = 84 bytes. That is exactly what gets written: 4 + 28 + 16 +
     * 36.
     */
    private static ByteBuffer getByteBuffer(List<Range> rangeListX, List<Range> rangeListY) {
        final int DIV_COORD_SIZE = 8;
        final int BASE_SIZE_NATIVE = 32;
        final int COLOR_NUM = 9;
        final int COLOR_COORD_SIZE = 4;

        final int buffersize = rangeListX.size() * DIV_COORD_SIZE + BASE_SIZE_NATIVE + rangeListY.size() * DIV_COORD_SIZE + COLOR_NUM * COLOR_COORD_SIZE;

        ByteBuffer byteBuffer = ByteBuffer.allocate(buffersize).order(ByteOrder.nativeOrder());

        byteBuffer.put((byte) 1);
        // Div counts are stored as single bytes, two entries per range.
        byteBuffer.put(((byte) (rangeListX.size() * 2)));
        byteBuffer.put(((byte) (rangeListY.size() * 2)));
        byteBuffer.put(((byte) COLOR_NUM));

        // These seven ints and the 4 header bytes make up BASE_SIZE_NATIVE.
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);

        for (Range range : rangeListX) {
            byteBuffer.putInt(range.start);
            byteBuffer.putInt(range.end);
        }
        for (Range range : rangeListY) {
            byteBuffer.putInt(range.start);
            byteBuffer.putInt(range.end);
        }

        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);
        byteBuffer.putInt(NO_COLOR);

        return byteBuffer;
    }
}
