package sdk.payment.core.model;

/**
 * Holds what the user chose to pay with (the card payment or a balance request id); the payment
 * request sends it as its text.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    private String event;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void trackEvent(String event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return event;
    }
}
