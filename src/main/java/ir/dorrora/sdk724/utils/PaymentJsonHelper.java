/*
 * Builds the JSON bodies for the session and payment requests, parses the session and status
 * responses, and records outcomes in shared singletons. parseSessionResponse stores in AppContext
 * the ReceiptData that buildPaymentJson, saveMerchantInfo, setOperationResult and several state
 * setters later read. parseStatusResponse fills StatusResponse for setPaymentResultState. The
 * state setters write TransactionDetail with a fixed result code (-1 error, -2 cancelled, -3
 * expired, -4 failure) or the server's code. Most methods swallow exceptions, so a failure midway
 * keeps whatever was set before it.
 */
package ir.dorrora.sdk724.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import ir.dorrora.sdk724.audit.rules.AuditReporter;
import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.HostRequest;
import sdk.payment.core.model.PaymentChoice;
import sdk.payment.core.model.PaymentInfo;
import sdk.payment.core.model.ReceiptData;
import sdk.payment.core.model.StatusResponse;
import sdk.payment.core.model.TransactionDetail;
import sdk.payment.core.model.TransactionStatus;
import sdk.payment.core.model.TransferInfo;

public class PaymentJsonHelper {

    /**
     * Builds the session request. 'ar' joins the host's app version info with DeviceInfo's network
     * string, giving version info;MAC;0,0, while 'vi' carries DeviceInfo's code;550 form. 'pn' and
     * 'cs' both hold the package name. 'ad' wraps the host return data, and 'ap' wraps the host
     * payment data together with the audit report. Returns null if any getter or put throws,
     * including DeviceInfo calls made before setContext.
     */
    public static JSONObject buildSessionRequest() {

        try {

            HostRequest hostRequest = HostRequest.getInstance();

            String appVersionInfo = hostRequest.getAppVersionInfo();


            StringBuilder sb = new StringBuilder();
            sb.append(appVersionInfo);
            sb.append(";");
            sb.append(DeviceInfo.getInstance().getNetworkInfo());


            // m and pc are fixed at 100 and 100003 for this request.
            return new JSONObject()
                    .put("ai", AppContext.getInstance().getApplicationId())
                    .put("mi", HostRequest.getInstance().getMerchantId())
                    .put("vi", DeviceInfo.getInstance().getAppVersionInfo())
                    .put("ti", TraceIdProvider.getInstance().getTraceId())
                    .put("ar", sb.toString())
                    .put("di", DeviceInfo.getInstance().getAndroidId())
                    .put("dd", DeviceInfo.getInstance().getBuildInfo())
                    .put("m", 100)
                    .put("ct", DeviceInfo.getInstance().getCurrentTimestamp())
                    .put("pc", 100003)

                    .put("fp", DeviceInfo.getInstance().getSignatureHash())
                    .put("pn", DeviceInfo.getInstance().getPackageName())
                    .put("cs", DeviceInfo.getInstance().getPackageName())

                    .put("ad", new JSONObject().put("r", hostRequest.getReturnData()))
                    .put("ap", new JSONObject().put("r", hostRequest.getPaymentData())
                            .put("v", AuditReporter.getInstance().buildReport()));

        } catch (Exception ignored) {
            return null;
        }

    }

    /**
     * Fills the PaymentInfo singleton and serialises it for a card payment. The payment data is
     * split on pipes, and its first field is the transaction type, which is mapped through
     * TransactionTypeMapper before sending. terminalNumber and accessAddress are not set here;
     * they come from an earlier saveMerchantInfo call.
     */
    public static JSONObject buildPaymentJson(String transactionNumber) {
        try {
            PaymentInfo.getInstance().setAppVersionInfo(HostRequest.getInstance().getAppVersionInfo());
            PaymentInfo.getInstance().setAmount(String.valueOf(AppContext.getInstance().getReceiptData().getAmount()));
            PaymentInfo.getInstance().setTransactionType(HostRequest.getInstance().getPaymentData().split("\\|")[0]);
            PaymentInfo.getInstance().setTerminalType("MobileApp");
            PaymentInfo.getInstance().setPan(TransferInfo.getInstance().getPan());
            PaymentInfo.getInstance().setTransactionNumber(transactionNumber);

            String BillID = "";
            String PayID = "";

            // type 40 carries the bill id and pay id in the payment data
            if (HostRequest.getInstance().getPaymentData().split("\\|")[0].equals("40")) {
                // For payment data 40|123|456, BillID is 123 and PayID is 456. With fewer than
                // three fields the index is out of bounds, and the method returns null after the
                // PaymentInfo setters above have already run.
                BillID = HostRequest.getInstance().getPaymentData().split("\\|")[1];
                PayID = HostRequest.getInstance().getPaymentData().split("\\|")[2];
            }

            return new JSONObject()
                    .put("pan", PaymentInfo.getInstance().getPan())
                    .put("amount", PaymentInfo.getInstance().getAmount())
                    .put("transactionType", TransactionTypeMapper.map(PaymentInfo.getInstance().getTransactionType()))
                    .put("terminalNumber", PaymentInfo.getInstance().getTerminalNumber())
                    .put("terminalType", PaymentInfo.getInstance().getTerminalType())
                    .put("accessAddress", PaymentInfo.getInstance().getAccessAddress())
                    .put("PayID", PayID)
                    .put("BillID", BillID);
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * The merchant's terminal and web address, which the card payment carries, from the request
     * and the session answer.
     */
    public static void saveMerchantInfo() {
        // There is no try block here, so an exception from these getters reaches the caller.
        PaymentInfo.getInstance().setTerminalNumber(HostRequest.getInstance().getMerchantId());
        PaymentInfo.getInstance().setAccessAddress(AppContext.getInstance().getReceiptData().getWebsite());
    }

    /**
     * Copies the receipt amount and mobile, plus the host's version info, into TransactionDetail.
     * A failure stops the copy and keeps the fields already set.
     */
    public static void saveTransactionInfo(String message, String additionalData) {
        try {
            TransactionDetail.getInstance().setAmount(AppContext.getInstance().getReceiptData().getAmount());
            TransactionDetail.getInstance().setMobile(AppContext.getInstance().getReceiptData().getMobile());
            TransactionDetail.getInstance().setAppVersionInfo(HostRequest.getInstance().getAppVersionInfo());

            TransactionDetail.getInstance().setInfoMessage(message);
            TransactionDetail.getInstance().setAdditionalData(additionalData);
        } catch (Exception ignored) {

        }
    }

    /**
     * rc, ds, sm, ti, m and st are required. A missing key aborts the parse after earlier fields
     * are already stored in AppContext, and the response code becomes -1.
     */
    public static void parseSessionResponse(JSONObject jsonObject) {

        try {
            AppContext.getInstance().setResponseCode(jsonObject.getInt("rc"));
            AppContext.getInstance().setDisplayStatus(jsonObject.getString("ds"));
            AppContext.getInstance().setShowMobile(jsonObject.getInt("sm"));
            AppContext.getInstance().setTimeInterval(jsonObject.getInt("ti"));
            AppContext.getInstance().setMethod(jsonObject.getString("m"));
            AppContext.getInstance().setStatusText(jsonObject.getString("st"));

            // Receipt data is built only for response code 0. In that case rd and its keys t, pl,
            // vu, mn, ta, tb, bl and rn are required, while amn, ttl, ldc and wb are optional.
            if (AppContext.getInstance().getResponseCode() == 0) {
                JSONObject rdObject = jsonObject.getJSONObject("rd");

                ReceiptData receiptData = new ReceiptData();
                receiptData.setToken(rdObject.getString("t"));
                receiptData.setPaymentList(ResponseParser.parsePaymentList(rdObject.getString("pl")));
                receiptData.setValidUntil(rdObject.getString("vu"));
                receiptData.setMerchantName(rdObject.getString("mn"));
                receiptData.setTextAbove(cleanText(rdObject.getString("ta")));
                receiptData.setTextBelow(cleanText(rdObject.getString("tb")));
                receiptData.setBankList(ResponseParser.parseBankList(rdObject.getString("bl")));
                receiptData.setReferenceNumber(rdObject.getString("rn"));

                if (rdObject.has("amn")) {
                    receiptData.setAmount(rdObject.getLong("amn"));
                }

                if (rdObject.has("ttl")) {
                    receiptData.setTitle(rdObject.getString("ttl"));
                }

                if (rdObject.has("ldc")) {
                    receiptData.setLoadDefaultCard(rdObject.getBoolean("ldc"));
                }

                if (rdObject.has("wb")) {
                    receiptData.setWebsite(rdObject.getString("wb"));
                }

                // Return data from ard is written to AppContext straight away, so it stays even if
                // a later read fails.
                if (jsonObject.has("ard")) {

                    JSONObject ardObject = jsonObject.getJSONObject("ard");
                    AppContext.getInstance().setReturnData(ardObject.getString("r"));

                }

                // rd was already read above, so dp, fm, sm and tm must each be present as
                // booleans. A missing one lands in the catch, which sets code -1 and leaves the
                // earlier receipt data in AppContext.
                if (jsonObject.has("rd")) {
                    receiptData.setDynamicPassword(jsonObject.getJSONObject("rd").getBoolean("dp"));
                }

                if (jsonObject.has("rd")) {
                    receiptData.setFullMode(jsonObject.getJSONObject("rd").getBoolean("fm"));
                }

                if (jsonObject.has("rd")) {
                    receiptData.setShowMobile(jsonObject.getJSONObject("rd").getBoolean("sm"));
                }

                if (jsonObject.has("rd")) {
                    receiptData.setShowTimer(jsonObject.getJSONObject("rd").getBoolean("tm"));
                }

                // The new ReceiptData replaces the stored one only after every read has succeeded.
                AppContext.getInstance().setReceiptData(receiptData);
            }


        } catch (Exception ignored) {
            AppContext.getInstance().setResponseCode(-1);
        }
    }

    /**
     * Like buildSessionRequest, but with its own "m" and "pc", "ad" fixed to "NA", and "ap"
     * carrying the payment choice. Returns null on any exception.
     */
    public static JSONObject buildPaymentRequest() {
        try {


            StringBuilder sb = new StringBuilder();
            sb.append(HostRequest.getInstance().getAppVersionInfo());
            sb.append(";");
            sb.append(DeviceInfo.getInstance().getNetworkInfo());

            // ap.r holds the string form of the PaymentChoice singleton, with the same audit
            // report in ap.v as the session request.
            return new JSONObject()
                    .put("ai", AppContext.getInstance().getApplicationId())
                    .put("mi", HostRequest.getInstance().getMerchantId())
                    .put("vi", DeviceInfo.getInstance().getAppVersionInfo())
                    .put("ti", TraceIdProvider.getInstance().getTraceId())
                    .put("ar", sb.toString())
                    .put("di", DeviceInfo.getInstance().getAndroidId())
                    .put("dd", DeviceInfo.getInstance().getBuildInfo())
                    .put("m", 200)
                    .put("ct", DeviceInfo.getInstance().getCurrentTimestamp())
                    .put("pc", 200000)

                    .put("fp", DeviceInfo.getInstance().getSignatureHash())
                    .put("pn", DeviceInfo.getInstance().getPackageName())
                    .put("cs", DeviceInfo.getInstance().getPackageName())
                    .put("ad", new JSONObject().put("r", "NA"))

                    .put("ap", new JSONObject().put("r", PaymentChoice.getInstance().toString())
                            .put("v", AuditReporter.getInstance().buildReport()));

        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Marks a local failure with code -1. It stamps the device's current time rather than the
     * AppContext time, and sets both reference numbers and the return data to "NA".
     */
    public static void setErrorState(String message) {
        try {
            TransactionDetail.getInstance().setSuccess(false);
            TransactionDetail.getInstance().setResultCode(-1);
            TransactionDetail.getInstance().setDescription(message);
            TransactionDetail.getInstance().setDateTime(DeviceInfo.getInstance().getCurrentTimestamp());
            TransactionDetail.getInstance().setMrn("NA");
            TransactionDetail.getInstance().setUrn("NA");
            TransactionDetail.getInstance().setReturnData("NA");
        } catch (Exception ignored) {

        }
    }

    /**
     * rc, ds, sm, ti, m and st are required. An exception here leaves StatusResponse with the
     * fields set so far and a transaction status holding only the numbers read so far.
     */
    public static void parseStatusResponse(JSONObject jsonObject) {

        try {
            StatusResponse.getInstance().setResponseCode(jsonObject.getInt("rc"));
            StatusResponse.getInstance().setDisplayStatus(jsonObject.getString("ds"));
            StatusResponse.getInstance().setShowMobile(jsonObject.getInt("sm"));
            StatusResponse.getInstance().setTimeInterval(jsonObject.getInt("ti"));
            StatusResponse.getInstance().setMethod(jsonObject.getString("m"));
            StatusResponse.getInstance().setStatusText(jsonObject.getString("st"));

            // Attaching the new status before rd is read means the previous status is discarded
            // even when the rd reads fail.
            TransactionStatus transactionStatus = new TransactionStatus();
            StatusResponse.getInstance().setTransactionStatus(transactionStatus);

            // On success, rd with both mrn and urn is required.
            if (StatusResponse.getInstance().getResponseCode() == 0) {
                transactionStatus.setMrn(jsonObject.getJSONObject("rd").getString("mrn"));
                transactionStatus.setUrn(jsonObject.getJSONObject("rd").getString("urn"));
            } else {
                // fall back to the receipt's reference number when the response lacks one
                String mrn = jsonObject.has("rd") && jsonObject.getJSONObject("rd").has("mrn") ?
                        jsonObject.getJSONObject("rd").getString("mrn") :
                        AppContext.getInstance().getReceiptData().getReferenceNumber();

                transactionStatus.setMrn(mrn);

                if (jsonObject.has("rd") && jsonObject.getJSONObject("rd").has("urn")) {

                    transactionStatus.setUrn(jsonObject.getJSONObject("rd").getString("urn"));

                    // The NA check ignores case. For rc 12 with rd {"urn":"na"} and no mrn, both
                    // mrn and urn become the receipt's reference number.
                    if (transactionStatus.getUrn().toUpperCase().equals("NA")) {
                        transactionStatus.setUrn(AppContext.getInstance().getReceiptData().getReferenceNumber());
                    }

                } else {
                    transactionStatus.setUrn(AppContext.getInstance().getReceiptData().getReferenceNumber());
                }

            }

        } catch (Exception ignored) {

        }

    }

    /**
     * Copies result display details into TransferInfo: the receipt amount, title, website and
     * merchant name, the package name, the package versionName and the fixed SDK version 550. An
     * empty or null mobile becomes "--". There is no try block, so any exception from these
     * getters reaches the caller.
     */
    public static void setOperationResult() {


        TransferInfo.getInstance().setAmount(AppContext.getInstance().getReceiptData().getAmount());
        TransferInfo.getInstance().setPackageName(DeviceInfo.getInstance().getPackageName());
        TransferInfo.getInstance().setVersionName(DeviceInfo.getInstance().getVersionName());
        TransferInfo.getInstance().setSdkVersion(DeviceInfo.getInstance().getVersionCode());

        if (!TextUtils.isEmpty(AppContext.getInstance().getReceiptData().getMobile())) {
            TransferInfo.getInstance().setMobile(AppContext.getInstance().getReceiptData().getMobile());
        } else {
            TransferInfo.getInstance().setMobile("--");
        }
        TransferInfo.getInstance().setTitle(AppContext.getInstance().getReceiptData().getTitle());
        TransferInfo.getInstance().setWebsite(AppContext.getInstance().getReceiptData().getWebsite());
        TransferInfo.getInstance().setMerchantName(AppContext.getInstance().getReceiptData().getMerchantName());

    }

    /**
     * Code -4 failure. mrn is the receipt reference number and urn is the AppContext tracking
     * number, both passed through String.valueOf.
     */
    public static void setFailureState(String message) {
        try {
            TransactionDetail.getInstance().setSuccess(false);
            TransactionDetail.getInstance().setResultCode(-4);
            TransactionDetail.getInstance().setDescription(message);
            TransactionDetail.getInstance().setDateTime(AppContext.getInstance().getDateTime());
            TransactionDetail.getInstance().setMrn(String.valueOf(AppContext.getInstance().getReceiptData().getReferenceNumber()));
            TransactionDetail.getInstance().setUrn(String.valueOf(AppContext.getInstance().getTrackingNumber()));
            TransactionDetail.getInstance().setReturnData("NA");
        } catch (Exception ignored) {

        }
    }

    /**
     * Removes every carriage return, line feed and tab, then trims, so " a\r\nb\t " becomes "ab".
     * Null or empty input is returned as is.
     */
    private static String cleanText(String str) {

        if (!TextUtils.isEmpty(str)) {
            String cleaned = str.replaceAll("\r", "");
            cleaned = cleaned.replaceAll("\n", "");
            cleaned = cleaned.replaceAll("\\r\\n", "");
            cleaned = cleaned.replaceAll("\r\n", "");
            cleaned = cleaned.replaceAll("\t", "");
            return cleaned.trim();

        } else return str;
    }

    /**
     * Turns the parsed status into TransactionDetail, where success means exactly response code 0.
     * It reads the TransactionStatus attached by parseStatusResponse, so that must run first.
     */
    public static void setPaymentResultState() {
        try {
            TransactionDetail.getInstance().setResultCode(StatusResponse.getInstance().getResponseCode());
            TransactionDetail.getInstance().setDateTime(StatusResponse.getInstance().getDateTime());
            TransactionDetail.getInstance().setSuccess(StatusResponse.getInstance().getResponseCode() == 0);
            TransactionDetail.getInstance().setMrn(StatusResponse.getInstance().getTransactionStatus().getMrn());
            TransactionDetail.getInstance().setUrn(StatusResponse.getInstance().getTransactionStatus().getUrn());
            if (TransactionDetail.getInstance().isSuccess()) {
                TransactionDetail.getInstance().setDescription(StatusResponse.getInstance().getDisplayStatus());
                TransactionDetail.getInstance().setReturnData(HostRequest.getInstance().getReturnData());
            } else {
                // On failure the description is the display status, a newline, a fixed label and
                // the numeric code, and the return data is "NA".
                TransactionDetail.getInstance().setDescription(StatusResponse.getInstance().getDisplayStatus() + "\nکد خطا : " + StatusResponse.getInstance().getResponseCode());
                TransactionDetail.getInstance().setReturnData("NA");
            }


        } catch (Exception ignored) {

        }
    }

    /**
     * Records a failed session using AppContext's code and display status in the same description
     * layout as setPaymentResultState's failure branch. mrn and urn are both the tracking number.
     */
    public static void setReceiptErrorState() {
        try {
            TransactionDetail.getInstance().setSuccess(false);
            TransactionDetail.getInstance().setResultCode(AppContext.getInstance().getResponseCode());
            TransactionDetail.getInstance().setDescription(AppContext.getInstance().getDisplayStatus() + "\nکد خطا : " + AppContext.getInstance().getResponseCode());
            TransactionDetail.getInstance().setDateTime(AppContext.getInstance().getDateTime());
            TransactionDetail.getInstance().setMrn(String.valueOf(AppContext.getInstance().getTrackingNumber()));
            TransactionDetail.getInstance().setUrn(String.valueOf(AppContext.getInstance().getTrackingNumber()));
            TransactionDetail.getInstance().setReturnData("NA");
        } catch (Exception ignored) {

        }
    }

    /**
     * Code -2 with a fixed cancellation message; the reference fields are filled as in
     * setFailureState.
     */
    public static void setCancelledState() {
        try {
            TransactionDetail.getInstance().setSuccess(false);
            TransactionDetail.getInstance().setResultCode(-2);
            TransactionDetail.getInstance().setDescription("user cancelled the payment");
            TransactionDetail.getInstance().setDateTime(AppContext.getInstance().getDateTime());
            TransactionDetail.getInstance().setMrn(String.valueOf(AppContext.getInstance().getReceiptData().getReferenceNumber()));
            TransactionDetail.getInstance().setUrn(String.valueOf(AppContext.getInstance().getTrackingNumber()));
            TransactionDetail.getInstance().setReturnData("NA");
        } catch (Exception ex) {

        }
    }

    /**
     * Code -3 for an expired time window; otherwise identical to setCancelledState.
     */
    public static void setExpiredState() {
        try {
            TransactionDetail.getInstance().setSuccess(false);
            TransactionDetail.getInstance().setResultCode(-3);
            TransactionDetail.getInstance().setDescription("payment time window has expired");
            TransactionDetail.getInstance().setDateTime(AppContext.getInstance().getDateTime());
            TransactionDetail.getInstance().setMrn(String.valueOf(AppContext.getInstance().getReceiptData().getReferenceNumber()));
            TransactionDetail.getInstance().setUrn(String.valueOf(AppContext.getInstance().getTrackingNumber()));
            TransactionDetail.getInstance().setReturnData("NA");
        } catch (Exception ex) {

        }
    }

}
