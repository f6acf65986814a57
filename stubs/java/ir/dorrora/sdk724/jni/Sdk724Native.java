// Stand-in for the native library sdk724 (JNI), which cannot be had and hides its values: each
// value one of its functions would hand back is made here at run time, once per process, as 16
// random hex digits that mean nothing.
package ir.dorrora.sdk724.jni;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sdk724Native {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Sdk724Native() {
    }

    /** The value of the native function with this name. */
    public static String value(String function) {
        return VALUES.computeIfAbsent(function, name -> String.format("%016x", RANDOM.nextLong()));
    }
}
