/*
 * Animates growing, fading rings in a custom View. Each startRipple() adds a 2400 ms ValueAnimator
 * to rings, each animation frame invalidates the view, and onDraw draws every live ring from its
 * current fraction. startRippleAnimation() starts a self-reposting Runnable, and
 * stopRippleAnimation() cancels it while rings already started run to their end.
 */
package com.beldetor.tetherplusplus

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws rings that grow from the centre and fade out: one for each startRipple(), and one every
 * 800 ms from startRippleAnimation() until stopRippleAnimation().
 */
class RippleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** The rings still growing, each animating from 0 to 1. */
    val rings = ArrayList<ValueAnimator>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Three density-independent pixels, converted to pixels for the screen.
        strokeWidth = 3 * resources.displayMetrics.density
        color = 0xFF6200EE.toInt()
    }

    private val repeat: Runnable = object : Runnable {
        override fun run() {
            // Adds a ring, then reposts itself on the view's queue, so the chain runs until
            // removeCallbacks drops the pending post.
            startRipple()
            postDelayed(this, 800)
        }
    }

    fun startRipple() {
        val ring = ValueAnimator.ofFloat(0f, 1f).setDuration(2400)
        ring.addUpdateListener { invalidate() }
        ring.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                rings.remove(ring)
                invalidate()
            }
        })
        rings.add(ring)
        ring.start()
    }

    fun startRippleAnimation() {
        // Dropping any pending post first keeps a second start from running two chains at once.
        removeCallbacks(repeat)
        repeat.run()
    }

    fun stopRippleAnimation() {
        removeCallbacks(repeat)
    }

    override fun onDraw(canvas: Canvas) {
        // Example: in a 200 by 100 view the largest radius is 50, so a ring at fraction 0.5 is
        // drawn at radius 25 with alpha 127.
        val maxRadius = minOf(width, height) / 2f
        for (ring in rings) {
            val fraction = ring.animatedValue as Float
            paint.alpha = ((1 - fraction) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, fraction * maxRadius, paint)
        }
    }
}
