/*
 * Collects finger strokes into one Path. A down event starts a new sub-path, move and up events
 * add line segments, and onDraw strokes the whole path with a round-capped black Paint. clear
 * empties the path, and getBitmap renders the view onto a white bitmap of the view's size.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that draws what the finger traces, for a signature.
 */
public class Signature extends View {

	private static final float STROKE_WIDTH = 5f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public Signature(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(STROKE_WIDTH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Move events arrive batched. The historical points between events are added first, so
			// fast strokes keep their curve instead of cutting corners.
			for (int i = 0; i < event.getHistorySize(); i++) {
				path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			path.lineTo(event.getX(), event.getY());
			break;
		default:
			// Other actions, such as cancel, are left to the framework and cause no redraw.
			return false;
		}
		invalidate();
		return true;
	}

	public void clear() {
		path.reset();
		invalidate();
	}

	/**
	 * The strokes on the view's white background.
	 */
	public Bitmap getBitmap() {
		// Before layout the width and height are 0, and createBitmap then throws.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		draw(canvas);
		return bitmap;
	}
}
