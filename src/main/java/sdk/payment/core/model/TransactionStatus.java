/*
 * Holds the mrn and urn strings of a payment answer with generated accessors.
 */
package sdk.payment.core.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TransactionStatus {
    private String mrn;
    private String urn;
}
