package com.selnelix.library;

/**
 * Receives the result of a ParentalGate, with the id that was given to show.
 */
public interface ParentalListener {
    public void onPassed(int id);

    /**
     * A wrong digit, the close button and a tap outside all end here.
     */
    public void onRejected(int id);
}
