/*
 * Shows a two-button dialog with no title that stretches to full width. Either button dismisses
 * the dialog and then calls the matching OptionsListener method. The listener is handed in through
 * newInstance and kept in a field, not in fragment arguments, so a fragment the framework
 * recreates has a null listener and the buttons only dismiss. Button listeners are bound in every
 * onResume, and onDestroyView drops the listener and view references.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import sdk.core.app.AppId;
import sdk.core.app.LayoutIds;

import io.github.farhad.widget.ParsiAutoFitTextView;

public class OptionsDialogFragment extends DialogFragment {

    private OptionsListener listener;
    private View rootView;
    private ParsiAutoFitTextView cancelButton;
    private ParsiAutoFitTextView confirmButton;

    /**
     * Stores the listener directly on the new fragment; callers must use this factory for the
     * buttons to report anything.
     */
    public static OptionsDialogFragment newInstance(OptionsListener listener) {
        OptionsDialogFragment instance = new OptionsDialogFragment();
        instance.listener = listener;
        return instance;
    }

    /**
     * Needs rootView from onCreateView, so it runs from onResume, after the view exists.
     */
    private void bindButtons() {
        cancelButton = rootView.findViewById(AppId.cancelButton);
        confirmButton = rootView.findViewById(AppId.confirmButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so a listener that opens or
                // closes screens does so after this dialog is gone.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog is shown, so it is done here while the content view is
        // created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(LayoutIds.optionsDialog, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener here means clicks after the view is destroyed reach no caller.
        listener = null;
        rootView = null;
        confirmButton = null;
        cancelButton = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindButtons();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width set in onStart, once the dialog window exists, overriding the default wrap
            // width.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    public interface OptionsListener {
        void onConfirm();

        void onCancel();
    }

}
