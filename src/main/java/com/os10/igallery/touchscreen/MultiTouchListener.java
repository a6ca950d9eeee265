package com.os10.igallery.touchscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view: one finger drags it, two fingers scale and rotate it. Each touch first
 * tells EditTextView, so the screen can make the view the one being edited.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final EditTextView editTextView;
    private float lastX, lastY, lastDistance, lastAngle;
    private boolean twoFingers;

    /**
     * The editor passes -1 as the id for every view it adds.
     */
    public MultiTouchListener(int id, EditTextView editTextView) {
        this.editTextView = editTextView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Called on every first finger before any state changes, so the editor can move
                // its frame before the view moves.
                editTextView.onTouchDown();
                // Reset for each gesture. Once a second finger lands, dragging stays off until all
                // fingers lift, so the view does not jump to the finger left behind.
                twoFingers = false;
                // Raw screen coordinates, because the view's own coordinates shift with the
                // translation being applied.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                twoFingers = true;
                lastDistance = distance(view, event);
                lastAngle = angle(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(view, event);
                    float angle = angle(view, event);
                    // Avoids dividing by zero when both fingers start on the same point.
                    if (lastDistance > 0) {
                        // Scale multiplies: fingers going from 100 to 150 apart turn a scale of
                        // 1.0 into 1.5.
                        float scale = view.getScaleX() * distance / lastDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (!twoFingers) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Consumes every event, so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * The fingers' distance and angle in the parent's terms: the event's coordinates are the
     * view's own, which already hold the scale and rotation set so far.
     */
    private static float distance(View view, MotionEvent event) {
        return view.getScaleX() * (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(View view, MotionEvent event) {
        return view.getRotation() + (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface EditTextView {
        void onTouchDown();
    }
}
