/*
 * Callback with one method that receives the extracted code as a string.
 */
package net.prinezo.student.view;

/**
 * Receives the six-digit code that SmsBroadcastReceiver finds in a retrieved SMS.
 */
public interface SmsCodeListener {
    void onSmsCodeReceived(String smsCode);
}
