package app.render;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Owns the {@link Paint} instances used to render drop shadows, along with the geometry scratch
 * {@link Path}.
 */
public final class ShadowPaints {
  /**
   * Each color array must stay the same length as its stop array, because gradient shaders need
   * matching lengths.
   */
  public static final int[] RADIAL_COLORS = new int[3];
  public static final float[] RADIAL_STOPS = {0f, 0.5f, 1f};
  public static final int[] LINEAR_COLORS = new int[4];
  /**
   * The first two stops are both 0, so the first color gets no band of its own and marks a hard
   * edge at the start.
   */
  public static final float[] LINEAR_STOPS = {0f, 0f, 0.5f, 1f};

  /** Scratch path reused for shadow outlines. */
  public final Path path = new Path();
  /** Transparent paint. */
  public final Paint clearPaint = new Paint();
  /** Paint set to the strongest shadow color. */
  public final Paint strongPaint = new Paint();
  /** Used to draw the radial and linear shadow gradients with dithering. */
  public final Paint fillPaint;
  /** Copy of {@link #fillPaint}. */
  public final Paint fillCopyPaint;

  /** The strongest (most opaque) shadow color. */
  public int strongAlpha;
  public int mediumAlpha;
  public int clearAlpha;

  public ShadowPaints() {
    // Applying a color here sets the alpha fields and strongPaint before any drawing.
    applyColor(android.graphics.Color.BLACK);
    clearPaint.setColor(android.graphics.Color.TRANSPARENT);

    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    // Copied after the style is set, so the copy is also a dithered fill paint.
    fillCopyPaint = new Paint(fillPaint);
  }

  public final void applyColor(int opaqueColor) {
    strongAlpha = ColorUtils.setAlphaComponent(opaqueColor, 68);
    mediumAlpha = ColorUtils.setAlphaComponent(opaqueColor, 20);
    clearAlpha = ColorUtils.setAlphaComponent(opaqueColor, 0);
    // Only strongPaint is recolored; fillPaint and fillCopyPaint keep their own settings.
    strongPaint.setColor(strongAlpha);
  }
}
