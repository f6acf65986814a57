/*
 * Shows a masked phone number and a terms-and-conditions agreement before an SMS verification
 * step. The number arrives in the fragment arguments under PHONE_NUMBER_ARG, is partly hidden for
 * display, and is handed back unmasked to InformationVerificationActivity when the user submits
 * with the terms box checked. The terms text has its first characters colored red and opens the
 * terms page when tapped.
 */
package net.prinezo.student.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.model.AuthStep;

import net.prinezo.student.R;
import net.prinezo.student.activity.InformationVerificationActivity;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseTextView;

public class RequestSmsFragment extends BaseListFragment {

    // == constants ==

    public static String PHONE_NUMBER_ARG = "PHONE_NUMBER";

    // == fields ==

    private BaseButton submitButton;
    private BaseTextView phoneNumberText;
    private BaseTextView termsText;
    /**
     * Kept from onViewCreated; the red span assumes the string has at least 15 characters, since
     * setSpan rejects an end past the text length.
     */
    private String termsString;
    private CheckBox termsCheckBox;


    // == override methods ==

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_sms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        termsString = getString(R.string.term_and_condition);
        Spannable spannable = new SpannableString(termsString);
        // The first 15 characters of the terms text are colored red; the rest keep the view's
        // default color.
        int color = ContextCompat.getColor(getContext(), R.color.md_red_500);
        spannable.setSpan(
                new ForegroundColorSpan(color),
                0, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spannable);
    }

    @Override
    protected void bindViews() {
        phoneNumberText = (BaseTextView) rootView.findViewById(R.id.phone_number);
        submitButton = (BaseButton) rootView.findViewById(R.id.submit);
        termsCheckBox = (CheckBox) rootView.findViewById(R.id.terms_and_conditions_checkbox);
        termsText = (BaseTextView) rootView.findViewById(R.id.terms_and_conditions_text);

        // Hide the middle part of the phone number
        String phoneNumber = getArguments().getString(PHONE_NUMBER_ARG);
        // The first half of the digits is kept, then four asterisks, then the tail from position
        // floor(length × 3.2 / 4). For an 11-digit number, 5 digits are kept, 11 × 3.2 / 4 = 8.8
        // gives 8, and the last 3 digits follow, so the 3 digits in positions 5 to 7 are hidden.
        phoneNumberText.setText(
                String.format(
                        getString(R.string.phone_number),
                        phoneNumber.substring(0, phoneNumber.length() / 2) + "****" +
                                phoneNumber.substring((int) ((float) phoneNumber.length() * 3.2 / 4), (phoneNumber.length()))));

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does nothing until the terms box is checked; the button's look only
                // reflects the box state and does not disable it.
                if (termsCheckBox.isChecked()) {
                    ((InformationVerificationActivity) getActivity()).step = AuthStep.VALIDATE;
                    ((InformationVerificationActivity) getActivity()).withPhoneNumber(getArguments().getString(PHONE_NUMBER_ARG));
                    ((InformationVerificationActivity) getActivity()).showStep(true);
                }
            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://vendor.example/terms-of-service/");
                // The terms page opens through ACTION_VIEW in whatever app handles the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box gives the button the primary-colored pressable background; an
                // unchecked box gives it the flat grey shape.
                if (isChecked)
                    submitButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_rectangle_not_pressed_primary_dark_pressed_primary));
                else
                    submitButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_rectangle_cornered4x_solid_grey4));
            }
        });
    }
}
