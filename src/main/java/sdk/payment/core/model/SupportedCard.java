/*
 * Pairs a BIN prefix with a card type; set only through the all-arguments constructor and
 * read-only after.
 */
package sdk.payment.core.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A bank card the session accepts: its BIN prefix and card type (5 or 59).
 */
@Getter
@AllArgsConstructor
public class SupportedCard {
    private String binPrefix;
    private int cardType;
}
