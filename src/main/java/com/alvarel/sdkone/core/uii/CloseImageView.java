/*
 * Draws a round close button over the image view's normal content: a disc filled with a resource
 * color, a white ring on the same bounds, and a white diagonal cross. The constructor builds three
 * anti-aliased paints once, and onDraw reuses them on every pass.
 */
package com.alvarel.sdkone.core.uii;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.priredex.draw.R;

import sdk.ads.lib.common.DisplayUtils;
import sdk.ads.lib.common.utils.ResourceUtils;

import l.x.b.k_2;

public final class CloseImageView extends AppCompatImageView {
    public Paint ringPaint;
    public Paint innerCirclePaint;
    public Paint crossPaint;

    public CloseImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Initialize paints
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is 2dp converted to pixels, so the ring keeps the same visual width on
        // any screen density.
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2));
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);

        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setColor(ResourceUtils.getColor(getContext(), R.color.gg_inner_circle));
        innerCirclePaint.setStyle(Paint.Style.FILL);

        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 4));
        crossPaint.setColor(Color.WHITE);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        k_2.f(canvas, "");

        // Both ovals use the same 6-pixel inset from the canvas edges. The fill is drawn first so
        // that the ring strokes over its rim.
        RectF innerOval = new RectF(6, 6, canvas.getWidth() - 6, canvas.getHeight() - 6);
        canvas.drawOval(innerOval, innerCirclePaint);

        RectF outerOval = new RectF(6, 6, canvas.getWidth() - 6, canvas.getHeight() - 6);
        canvas.drawOval(outerOval, ringPaint);

        // Draw cross
        float crossStart = DisplayUtils.dpToPx(getContext(), 12);
        float crossEnd = DisplayUtils.dpToPx(getContext(), 22);
        // The cross uses fixed dp coordinates, not the view size. At density 2 its ends fall at 24
        // and 44 px, giving the lines (24,44)-(44,24) and (44,44)-(24,24).
        canvas.drawLine(crossStart, crossEnd, crossEnd, crossStart, crossPaint);
        canvas.drawLine(crossEnd, crossEnd, crossStart, crossStart, crossPaint);
    }
}
