// Stand-in for the loading-button library's CircularProgressButton (not served): a button that shows progress and reverts.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * While loading, the button is disabled, its text is hidden and a spinning arc (or, after
 * {@link #setProgress(int)}, an arc filled to that percentage) is drawn in its place. Reverting
 * brings the text back; {@link #doneLoadingAnimation(int, Bitmap)} shows a done mark.
 */
public class CircularProgressButton extends AppCompatButton {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arc = new RectF();
  private CharSequence savedText;
  private boolean loading;
  private int progress = -1;
  private float angle;
  private Bitmap doneBitmap;
  private int doneColor;

  public CircularProgressButton(Context context) {
    super(context);
  }

  public CircularProgressButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** Starts the loading state. */
  public void startLoading() {
    if (loading) return;
    savedText = getText();
    doneBitmap = null;
    progress = -1;
    loading = true;
    setText("");
    setEnabled(false);
    invalidate();
  }

  /** Leaves the loading (or done) state and shows the text again. */
  public void stopLoading() {
    if (savedText == null) return;
    loading = false;
    doneBitmap = null;
    setText(savedText);
    savedText = null;
    setEnabled(true);
    invalidate();
  }

  public void c() {
    startLoading();
  }

  public void b() {
    stopLoading();
  }

  public void a(int fillColor, Bitmap bitmap) {
    doneLoadingAnimation(fillColor, bitmap);
  }

  /** Ends loading by showing {@code bitmap} on a circle of {@code fillColor}; the button stays disabled until reverted. */
  public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
    if (savedText == null) savedText = getText();
    setText("");
    setEnabled(false);
    loading = false;
    doneColor = fillColor;
    doneBitmap = bitmap;
    invalidate();
  }

  /** Shows determinate progress (0-100) and enters the loading state if not in it yet. */
  public void setProgress(int percent) {
    startLoading();
    progress = Math.max(0, Math.min(100, percent));
    invalidate();
  }

  public boolean isLoading() {
    return loading;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float size = Math.min(getWidth(), getHeight()) * 0.6f;
    float cx = getWidth() / 2f, cy = getHeight() / 2f;
    arc.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    // The library animates the button shrinking into a circle, while here every state is drawn at
    // once and the button keeps its shape.
    if (doneBitmap != null) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(doneColor);
      canvas.drawCircle(cx, cy, size / 2, paint);
      canvas.drawBitmap(doneBitmap, null, arc, null);
    } else if (loading) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(Math.max(2f, size / 10));
      paint.setColor(getCurrentTextColor());
      if (progress >= 0) {
        canvas.drawArc(arc, -90, 360f * progress / 100, false, paint);
      } else {
        canvas.drawArc(arc, angle, 270, false, paint);
        angle = (angle + 8) % 360;
        postInvalidateOnAnimation();
      }
    }
  }
}
