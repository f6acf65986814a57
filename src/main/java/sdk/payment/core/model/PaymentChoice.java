/*
 * Keeps one shared choice string and returns it unchanged through toString.
 */
package sdk.payment.core.model;

/**
 * Holds what the user chose to pay with (the card payment or a balance request id); the payment
 * request sends it as its text.
 */
public class PaymentChoice {

    private static PaymentChoice instance;
    private String choice;

    public static PaymentChoice getInstance() {
        if (instance == null) {
            instance = new PaymentChoice();
        }
        return instance;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    /**
     * Returns the raw field, so an unset choice comes back as null.
     */
    @Override
    public String toString() {
        return choice;
    }
}
