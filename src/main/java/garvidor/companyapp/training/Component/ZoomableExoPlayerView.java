/*
 * Every touch goes first to a ScaleGestureDetector, whose scale listener multiplies the zoom and
 * applies it to the video surface. Gestures with more than one finger are kept from the player
 * controls.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A PlayerView whose video a pinch zooms, from its own size up to four times it.
 */
public class ZoomableExoPlayerView extends PlayerView {

    public static final float MAX_SCALE = 4f;
    public float scale = 1f;
    public ScaleGestureDetector scaleDetector;

    public ZoomableExoPlayerView(Context context) {
        this(context, null);
    }

    public ZoomableExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current zoom and is clamped to 1..4. At 3.5 a factor
                // of 1.5 gives 5.25, stored as 4; a result below 1 is stored as 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                View surface = getVideoSurfaceView();
                // getVideoSurfaceView is null when no surface view exists, and then only the
                // stored scale changes.
                if (surface != null) {
                    surface.setScaleX(scale);
                    surface.setScaleY(scale);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        // Returning true consumes the event, so multi-finger touches and touches during a pinch
        // never reach the controls.
        if (ev.getPointerCount() > 1 || scaleDetector.isInProgress())
            return true;
        return super.dispatchTouchEvent(ev);
    }
}
