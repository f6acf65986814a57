package app.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

/**
 * A payment-module screen: view is the root its onCreateView inflates, activity its host.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
