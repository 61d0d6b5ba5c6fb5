/*
 * While fading, each draw paints the previous drawable at these bounds, then the bitmap at an
 * alpha scaled by the elapsed share of FADE_MILLIS, and invalidates itself for the next frame;
 * once that share reaches 1, the fade state is cleared and draws paint the bitmap alone.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

// A loaded bitmap. Unless it came from memory it fades in over the drawable shown before; with
// debugging on, a triangle in its corner shows where it came from.
public final class ImageDrawable extends BitmapDrawable {
    private static final Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final float FADE_MILLIS = 200f;
    private final LoadedFrom loadedFrom;
    private final boolean debugging;
    private Drawable previous;
    private boolean fading;
    private long fadeStart;

    public ImageDrawable(Context context, Bitmap bitmap, Drawable previous, LoadedFrom loadedFrom, boolean noFade, boolean debugging) {
        super(context.getResources(), bitmap);
        this.loadedFrom = loadedFrom;
        this.debugging = debugging;
        // Images from the memory cache and noFade requests skip the fade, so previous is never
        // kept for them.
        fading = !noFade && loadedFrom != LoadedFrom.MEMORY;
        if (fading) {
            this.previous = previous;
            fadeStart = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: 50 ms after fadeStart, done is 0.25; when not fading it is 1, which takes the
        // plain branch.
        float done = fading ? (SystemClock.uptimeMillis() - fadeStart) / FADE_MILLIS : 1;
        if (done < 1) {
            if (previous != null) {
                previous.setBounds(getBounds());
                previous.draw(canvas);
            }
            int alpha = getAlpha();
            // The alpha is scaled only for this draw and restored after it, so at 255 and done
            // 0.25 the frame uses 63 while getAlpha still reports 255.
            setAlpha((int) (alpha * done));
            super.draw(canvas);
            setAlpha(alpha);
            invalidateSelf();
        } else {
            fading = false;
            previous = null;
            super.draw(canvas);
        }
        if (debugging) {
            Rect bounds = getBounds();
            // Each leg is a quarter of the shorter side, so 200 by 100 bounds give 25.
            float size = Math.min(bounds.width(), bounds.height()) / 4f;
            Path corner = new Path();
            corner.moveTo(bounds.left, bounds.top);
            corner.lineTo(bounds.left + size, bounds.top);
            corner.lineTo(bounds.left, bounds.top + size);
            corner.close();
            debugPaint.setColor(loadedFrom.debugColor);
            canvas.drawPath(corner, debugPaint);
        }
    }
}
