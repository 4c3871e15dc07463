// Stand-in for the Knob library: only the members this app calls. A round knob with 100 states
// (0-99, wrapping); turning it by touch steps the state and reports each change.
package it.beppi.knoblibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Knob extends View {

    public interface OnStateChanged {
        void onState(int state);
    }

    private static final int STATES = 100;
    private static final float STEP_DEGREES = 360f / STATES;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private OnStateChanged listener;
    private float lastAngle;
    private float turned;

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        this.state = ((state % STATES) + STATES) % STATES;
        invalidate();
    }

    public void setOnStateChanged(OnStateChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        // State 0 points up; states grow clockwise.
        double a = Math.toRadians(state * STEP_DEGREES - 90);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(r / 10);
        canvas.drawLine(cx + (float) Math.cos(a) * r * 0.5f, cy + (float) Math.sin(a) * r * 0.5f,
                cx + (float) Math.cos(a) * r * 0.9f, cy + (float) Math.sin(a) * r * 0.9f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angle;
                turned = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = angle - lastAngle;
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                lastAngle = angle;
                turned += delta;
                int steps = (int) (turned / STEP_DEGREES);
                if (steps != 0) {
                    turned -= steps * STEP_DEGREES;
                    setState(state + steps);
                    if (listener != null) {
                        listener.onState(state);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
