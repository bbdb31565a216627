/*
 * Shows long-duration snackbars pinned to the top of the screen, one style for ordinary messages
 * and one for errors. Each method builds a Snackbar from the given view, restyles its built-in
 * text view and background, and moves it up through its CoordinatorLayout parameters. Only then
 * does it show it. The single shared instance keeps no state between calls.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;

public class SnackBar {

    private static SnackBar instance;

    /**
     * Logs whether it created the instance or reused it.
     */
    public static SnackBar getInstance() {
        if (instance == null) {
            Log.e("state", "new");

            instance = new SnackBar();
        } else Log.e("state", "duplicate");
        return instance;
    }

    public void showMessageSnackBar(View view, String message) {
        Snackbar snackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackBar.getView();
        snackBarView.setBackgroundResource(R.drawable.bck_snack_bar);
        TextView txt = snackBarView.findViewById(R.id.snackbar_text);
        txt.setGravity(Gravity.END);
        txt.setTextSize(16);
        // The colour is resolved through G.context rather than the view's context, so G.context
        // must be set before the first call.
        txt.setTextColor(ContextCompat.getColor(G.context, R.color.textLightPrimary));

        // The cast holds only when Snackbar.make attached the bar to a CoordinatorLayout. Under
        // any other parent the layout parameters are of a different class, and this line throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackBarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackBarView.setLayoutParams(params);
        snackBar.show();
    }

    public void showErrorSnackBar(View view, String message) {
        Snackbar snackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackBar.getView();
        TextView txt = snackBarView.findViewById(R.id.snackbar_text);
        txt.setGravity(Gravity.RIGHT);
        // Makes the text span the full width so that right gravity pushes it to the right edge
        // rather than just within its own width.
        txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txt.setTextColor(ContextCompat.getColor(G.context, R.color.textLightPrimary));


        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackBarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackBarView.setLayoutParams(params);
        snackBarView.setBackgroundResource(R.drawable.bck_error_snack_bar);
        snackBar.show();
    }
}
