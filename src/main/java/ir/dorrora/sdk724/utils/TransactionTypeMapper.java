/*
 * Maps the payment data's type code to a transaction type name; null or any unknown code gives
 * "Purchase".
 */
package ir.dorrora.sdk724.utils;

public class TransactionTypeMapper {

    /** The first field of the payment data: 40 is a bill, anything else a purchase. */
    public static String map(String type) {
        return "40".equals(type) ? "BillPayment" : "Purchase";
    }
}
