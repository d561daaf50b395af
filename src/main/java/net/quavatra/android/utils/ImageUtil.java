/*
 * Copies a bitmap into a new ARGB_8888 bitmap whose corners are rounded by 12 pixels, using a
 * two-pass mask drawn on a canvas.
 */
package net.quavatra.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtil {

	private static final float ROUND_PX = 12f;

	/** 圆角图片 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The first pass paints an opaque rounded rectangle that serves as the mask.
		canvas.drawRoundRect(new RectF(rect), ROUND_PX, ROUND_PX, paint);
		// SRC_IN keeps source pixels only where the mask is already opaque, so the cut-off corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The input bitmap is left untouched and stays owned by the caller.
		return output;
	}
}
