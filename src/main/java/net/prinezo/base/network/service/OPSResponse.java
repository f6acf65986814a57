/*
 * Gson reads college answers into this generic envelope; when the Gson instance excludes fields
 * without @Expose, only these three are read. getData and getResult return the same payload.
 */
package net.prinezo.base.network.service;

import app.model.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every college answer: the payload, a ResponseStatus name and a message for
 * FAILED answers.
 */
public class OPSResponse<T> {

    @Expose @SerializedName("data")
    private T data;
    @Expose @SerializedName("status")
    private String status;
    @Expose @SerializedName("message")
    private String message;

    public T getData() {
        return data;
    }

    /**
     * Reads the same field as getData, so callers may use either name.
     */
    public T getResult() {
        return data;
    }

    /**
     * A missing status reads as UNKNOWN, so ResponseStatus.get never receives null.
     */
    public String getStatus() {
        return status == null ? ResponseStatus.UNKNOWN.getValue() : status;
    }

    public String getMessage() {
        return message;
    }
}
