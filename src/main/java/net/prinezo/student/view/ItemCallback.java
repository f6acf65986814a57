/*
 * Callback with a single method, onRefresh, that takes no arguments.
 */
package net.prinezo.student.view;

/**
 * Told by a purchase card once the server confirms a purchase, so the host reloads its plans.
 */
public interface ItemCallback {
    void onRefresh();
}
