/*
 * Paints a single glyph character as text. The constructor sets up an anti-aliased, centred Paint
 * with the icon typeface, the chainable colorRes and actionBarSize set colour and bounds, and draw
 * sizes the text to the bounds height on each call. Until actionBarSize runs, size stays -1, so
 * the intrinsic width and height report -1, which Drawable treats as no intrinsic size.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A drawable of one FontAwesome glyph, drawn with the font asset.
 */
public class IconDrawable extends Drawable {

	private static final int ACTION_BAR_ICON_SIZE_DP = 24;

	private final Context context;
	private final Iconify.IconValue icon;
	private final Paint paint;
	private int size = -1;

	public IconDrawable(Context context, Iconify.IconValue icon) {
		this.context = context;
		this.icon = icon;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(ConstantData.fontAwesome);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public IconDrawable colorRes(int colorRes) {
		paint.setColor(context.getResources().getColor(colorRes));
		invalidateSelf();
		return this;
	}

	public IconDrawable actionBarSize() {
		// 24 dp is converted to pixels using the display density, e.g. 72 px at density 3.0, and
		// the bounds become a square of that size.
		size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_BAR_ICON_SIZE_DP,
				context.getResources().getDisplayMetrics());
		setBounds(0, 0, size, size);
		invalidateSelf();
		return this;
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		paint.setTextSize(bounds.height());
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Ascent is negative, so subtracting half of ascent plus descent puts the glyph's vertical
		// middle on the centre of the bounds.
		float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
		canvas.drawText(String.valueOf(icon.character), bounds.exactCenterX(), baseline, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
