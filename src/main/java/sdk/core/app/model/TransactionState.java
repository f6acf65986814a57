/*
 * Holds one shared status string, reached through getInstance and the generated getter and setter.
 */
package sdk.core.app.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Status of the last verification answer ("Success" or "Fail").
 */
@Getter
@Setter
public class TransactionState {

    /**
     * Never cleared, so a status stays from one flow into the next until set again.
     */
    private static TransactionState instance;

    private String status;

    public static TransactionState getInstance() {
        if (instance == null) {
            instance = new TransactionState();
        }
        return instance;
    }
}
