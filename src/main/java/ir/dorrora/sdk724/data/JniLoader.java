/*
 * Each method asks the native library for the value stored under its own name on every call;
 * nothing is cached here.
 */
package ir.dorrora.sdk724.data;

import ir.dorrora.sdk724.jni.Sdk724Native;

/**
 * Base of the classes that read the values the native library sdk724 holds.
 */
public class JniLoader {

    protected String seedTen() {
        return Sdk724Native.value("seedTen");
    }

    protected String seedEleven() {
        return Sdk724Native.value("seedEleven");
    }

    protected String seedTwelve() {
        return Sdk724Native.value("seedTwelve");
    }

    protected String seedFifteen() {
        return Sdk724Native.value("seedFifteen");
    }

    /**
     * CryptoUtil uses this value as its AES IV.
     */
    protected String valueOne() {
        return Sdk724Native.value("valueOne");
    }
}
