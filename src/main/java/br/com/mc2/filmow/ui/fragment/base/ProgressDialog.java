/*
 * Fragment that shows the progress-dialog layout and gives its progress view an empty click
 * handler, so the view is clickable and consumes taps.
 */
package br.com.mc2.filmow.ui.fragment.base;

import android.support.v4.app.Fragment;

import br.com.mc2.filmow.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_progress_dialog)
public class ProgressDialog extends Fragment {
    @Click(R.id.include_default_progress_view)
    public void onProgressDialogClick() {
    }
}
