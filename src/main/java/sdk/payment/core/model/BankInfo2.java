package sdk.payment.core.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A bank the session accepts: its card BIN prefix and card type (5 or 59).
 */
@Getter
@AllArgsConstructor
public class BankInfo2 {
    private String binPrefix;
    private int cardType;
}
