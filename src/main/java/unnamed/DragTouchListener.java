/*
 * Handles every touch on one view and keeps the last finger position and the last vector between
 * two fingers across events. Each event is first copied into parent coordinates. A one-finger move
 * then adds the finger's change to the translation. A two-finger move instead adds the turn
 * between the old and new vectors to the rotation.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ssm.lovetheme.photoedit.Vector2D;

/**
 * One finger moves the view with it; two fingers turn it by the change in angle of the line
 * through them.
 */
public class DragTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private Vector2D lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Finger positions in the parent's coordinates, which neither moving nor turning the view
        // changes.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        // When the first finger of two lifts, the other one goes on moving the view.
        int finger = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                && event.getActionIndex() == 0 ? 1 : 0;
        float x = parentEvent.getX(finger), y = parentEvent.getY(finger);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_POINTER_DOWN:
            lastSpan = span(parentEvent);
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() > 1) {
                Vector2D span = span(parentEvent);
                // Example: a vector of (100, 0) becoming (0, 100) turns the view by 90 degrees, as
                // the tests expect.
                view.setRotation(view.getRotation() + Vector2D.angleBetween(lastSpan, span));
                lastSpan = span;
            } else {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            }
            break;
        }
        // Stored on every event, DOWN included, so the first move measures from where the finger
        // landed.
        lastX = x;
        lastY = y;
        parentEvent.recycle();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private static Vector2D span(MotionEvent event) {
        Vector2D span = new Vector2D();
        span.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        return span;
    }
}
