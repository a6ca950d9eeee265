package company.librate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RatingBar;

/**
 * Stand-in for the maker's rating library (company.librate), which is not public. It shows five
 * stars; choosing stars and confirming records that the app was rated, and cancelling records
 * nothing.
 */
public class FiveStarsDialog {
    private final SharedPreferences preferences;
    private final Context context;

    public FiveStarsDialog(Context context, String text) {
        this.context = context;
        preferences = context.getSharedPreferences("librate", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean("rated", false);
    }

    public void showDialogRate() {
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(stars)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (stars.getRating() > 0) {
                            preferences.edit().putBoolean("rated", true).apply();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
