/*
 * A process-wide single instance created on the first getInstance call; shutdown clears it so the
 * next call builds a fresh one.
 */
package app.card.verification;

/**
 * Lives as long as the payment screen; shutdown drops it with the screen.
 */
public class BankLogoRepository {

    private static BankLogoRepository instance;

    public static BankLogoRepository getInstance() {
        if (instance == null) {
            instance = new BankLogoRepository();
        }
        return instance;
    }

    public void shutdown() {
        instance = null;
    }
}
