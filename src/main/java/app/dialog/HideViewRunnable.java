/*
 * Hides the view its listener holds, then removes it from the frmParentMain FrameLayout, printing
 * and ignoring any failure.
 */
package app.dialog;

import android.view.View;
import android.widget.FrameLayout;

import com.galsarix.hazarilite.R;

public class HideViewRunnable implements Runnable {

    public final HideViewAnimatorListener hider;

    public HideViewRunnable(HideViewAnimatorListener hider) {

        this.hider = hider;
    }

    @Override
    public void run() {

        try {
            // Set to GONE first so the view disappears even if the removal below throws.
            hider.view.setVisibility(View.GONE);
            ((FrameLayout) hider.game.findViewById(R.id.frmParentMain)).removeView(hider.view);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
