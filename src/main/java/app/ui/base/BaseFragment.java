/*
 * Base class for the module's fragments, holding the inflated root view and the host activity for
 * subclasses.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

/**
 * A payment-module screen: view is the root its onCreateView inflates, activity its host.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    /**
     * Null until onAttach has run.
     */
    protected Activity activity;

    // the Activity form, which every API level calls
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
