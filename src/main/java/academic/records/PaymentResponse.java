/*
 * Payment result holding a status id, a record id and a description.
 */
package academic.records;

import lombok.Getter;

@Getter
public class PaymentResponse extends BaseEntity {

	private String Description;
	private String RecordId;
	private int StatusId;
}
