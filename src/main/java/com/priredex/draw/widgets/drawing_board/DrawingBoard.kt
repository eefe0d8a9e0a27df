/*
 * Turns touch gestures into one Path that onDraw paints with a single round-capped, anti-aliased
 * black Paint. onTouchEvent extends the path and invalidates on every event; nothing resets the
 * path, so all earlier strokes stay on screen.
 */
package com.priredex.draw.widgets.drawing_board

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class DrawingBoard(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var path: Path = Path()
    private var paint: Paint = Paint()
    init {
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 4f
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    private var lastX = 0f
    private var lastY = 0f

    private var downX = 0f
    private var downY = 0f

    /**
     * Every stroke shares this Paint, so a new colour also recolours lines already drawn, from the
     * next redraw on.
     */
    fun setStrokeColor(hex: String) {
        paint.color = Color.parseColor(hex)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y

        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Kept so ACTION_UP can spot a tap: without an ACTION_MOVE in between, the last
                // point still equals the down point.
                downX = eventX
                downY = eventY
                path.moveTo(eventX, eventY)
                lastX = eventX
                lastY = eventY
            }
            MotionEvent.ACTION_MOVE -> {
                // The last raw point is the control point and the midpoint to the new one is the
                // endpoint, which smooths the line: last (0,0) and event (10,4) end the segment at
                // (5,2).
                path.quadTo(lastX, lastY, (eventX + lastX) / 2, (eventY + lastY) / 2)
                lastX = eventX
                lastY = eventY
            }
            MotionEvent.ACTION_UP -> {
                // Reaches the final raw point, which lies past the last midpoint.
                path.lineTo(lastX, lastY)
                // A tap without movement draws a tiny square so that a dot stays visible
                if (downX == lastX && downY == lastY) path.lineTo(lastX, lastY + 2).also {
                    path.lineTo(lastX + 1, lastY + 2)
                    path.lineTo(lastX + 1, lastY)
                }
            }
        }
        invalidate()
        return true
    }
}
