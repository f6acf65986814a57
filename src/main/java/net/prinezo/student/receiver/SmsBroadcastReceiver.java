/*
 * Pulls a one-time code out of SMS Retriever broadcasts and passes it to whatever listener was set
 * through setCodeListener. A broadcast goes on only when its action, extras and status all check
 * out and the message text is present. The first run of exactly six digits in the message goes to
 * the listener. If no listener is set when the broadcast arrives, the message is dropped.
 */
package net.prinezo.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;

import net.prinezo.student.view.SmsCodeListener;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Null until setCodeListener runs, and every message that arrives while it is null is ignored.
     */
    private SmsCodeListener codeListener = null;


    public void setCodeListener(SmsCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras == null)
                return;

            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS)
                return;

            // Get SMS message contents
            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (codeListener != null && message != null) {

                // Turns each run of non-digits into one space, so "Code: 123456, ref 42" becomes "
                // 123456 42". Trimming and splitting that gives ["123456", "42"].
                String numbers = message.replaceAll("[^0-9]+", " ");
                for (int i = 0; i < Arrays.asList(numbers.trim().split(" ")).size(); i++) {
                    String code = Arrays.asList(numbers.trim().split(" ")).get(i);
                    // Only a run of exactly six digits is a match, so "1234567" is skipped. A
                    // message with no digits splits into one empty string and reports nothing. The
                    // return stops after the first match.
                    if (code.length() == 6) {
                        codeListener.onSmsCodeReceived(code);
                        return;
                    }
                }
            }
        }
    }

}
