/*
 * Drives MainActivity under Robolectric to check two behaviours of its top screen: the back key
 * keeps showing a rating dialog until a rating with stars is confirmed, and the camera button
 * starts an activity only when the package manager can resolve an image-capture intent. setUp
 * builds a fresh activity for each test after setting the static MainActivity.check_back to true,
 * so both tests begin from the same value of that shared flag. The helpers backKey and
 * findRatingBar turn a back press into the dialog it shows and reach the rating bar inside that
 * dialog.
 */
package com.os10.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The back key at the top level asks for a rating until the app is rated; the camera button. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndCameraTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Device.setUp();
        MainActivity.check_back = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tests start only once the photo grid has an adapter, so they never act on a screen whose
        // initial load has not finished.
        Device.waitFor(() -> ((android.widget.GridView) activity.findViewById(R.id.gv_photo)).getAdapter() != null);
    }

    private AlertDialog backKey() {
        // The trivially true wait only gives posted work a chance to run, so the dialog built by
        // the back press exists before the latest alert dialog is read.
        activity.onBackPressed();
        Device.waitFor(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backAsksForARatingUntilTheAppIsRated() {
        AlertDialog dialog = backKey();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Cancelling records nothing: the next back key asks again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.waitFor(() -> !dialog.isShowing());
        AlertDialog again = backKey();
        // Comparing identities shows that each back press builds a new dialog rather than showing
        // the old one again.
        assertTrue(again != dialog && again.isShowing());
        assertFalse(activity.isFinishing());
        // Confirming without stars records nothing either.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> !again.isShowing());
        AlertDialog rate = backKey();
        // The rating bar sits somewhere in the dialog's view tree, so it is searched for; four
        // stars counts as a real rating.
        findRatingBar(rate.getWindow().getDecorView()).setRating(4);
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> !rate.isShowing());
        // With a rating recorded, back finishes the activity at once without showing another
        // dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static RatingBar findRatingBar(android.view.View view) {
        // Depth-first search in child order: the first RatingBar found is returned, and null if
        // the tree holds none.
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RatingBar bar = findRatingBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Test
    public void theCameraButtonStartsTheCameraAppIfThereIsOne() {
        activity.findViewById(R.id.img_camera_photo).performClick();
        // At this point no activity is registered for image capture, so the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CameraActivity");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registering the component and giving it an ACTION_IMAGE_CAPTURE filter lets intent
        // resolution find it, so the next click must start exactly that component.
        packages.addActivityIfNotPresent(camera);
        packages.addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        activity.findViewById(R.id.img_camera_photo).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(camera, started.getComponent());
    }
}
