/*
 * Holds one trace id for the process in a lazily created singleton; creation is synchronized, so
 * concurrent first calls share one id.
 */
package ir.dorrora.sdk724.utils;

import java.security.SecureRandom;

/**
 * The trace id every request carries: twelve random digits, made once per process.
 */
public class TraceIdProvider {

    private static TraceIdProvider instance;
    /**
     * The remainder keeps at most twelve digits and %012d zero-pads the result, e.g. 4271 becomes
     * "000000004271".
     */
    private final String traceId = String.format("%012d", Math.abs(new SecureRandom().nextLong() % 1000000000000L));

    public static synchronized TraceIdProvider getInstance() {
        if (instance == null) {
            instance = new TraceIdProvider();
        }
        return instance;
    }

    public String getTraceId() {
        return traceId;
    }
}
