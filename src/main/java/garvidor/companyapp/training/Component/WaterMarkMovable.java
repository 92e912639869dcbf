/*
 * A view sized to its text that draws the text and jumps to random spots. Attaching to a window
 * starts a self-reposting Runnable that moves it every MOVE_INTERVAL milliseconds, and detaching
 * removes that Runnable.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Draws the text given by setText faintly over the video, and moves it to another place inside its
 * parent every few seconds.
 */
public class WaterMarkMovable extends View {

    public static final long MOVE_INTERVAL = 4000;
    public String text = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Random random = new Random();
    public Runnable mover = new Runnable() {
        @Override
        public void run() {
            move();
            postDelayed(this, MOVE_INTERVAL);
        }
    };

    public WaterMarkMovable(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        // Alpha 90 of 255 keeps the text faint.
        paint.setAlpha(90);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
        // The measured size depends on the text, so a new layout pass is needed.
        requestLayout();
    }

    public void postInvalid() {
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The measure specs are ignored: the size is the text's width by its ascent-to-descent
        // height.
        setMeasuredDimension((int) Math.ceil(paint.measureText(text)), (int) Math.ceil(metrics.descent - metrics.ascent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing at y = -ascent puts the top of the glyphs at the view's top edge.
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }

    // A random place where the whole text stays inside the parent.
    public void move() {
        View parent = (View) getParent();
        if (parent == null)
            return;
        // nextInt needs a positive bound. In a 1080-pixel parent a 200-pixel view gets 0 to 879,
        // and a view as wide as its parent gets bound 1, so 0.
        setTranslationX(random.nextInt(Math.max(1, parent.getWidth() - getWidth())));
        setTranslationY(random.nextInt(Math.max(1, parent.getHeight() - getHeight())));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(mover);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mover);
        super.onDetachedFromWindow();
    }
}
