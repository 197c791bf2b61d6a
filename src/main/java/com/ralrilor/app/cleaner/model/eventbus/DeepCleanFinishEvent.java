/*
 * Event that reports how a deep clean ended: normally with FINISH_CLEAN (0) or by cancellation
 * with CANCEL_CLEAN (1).
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class DeepCleanFinishEvent {

    public final static int FINISH_CLEAN = 0 ;

    public final static int CANCEL_CLEAN = 1;

    /**
     * Any int is accepted here; only the two constants above have a defined meaning.
     */
    private int cleanState;

    public int getCleanState() {
        return cleanState;
    }

    public void setCleanState(int cleanState) {
        this.cleanState = cleanState;
    }

    public DeepCleanFinishEvent(int cleanState) {

        this.cleanState = cleanState;

    }

}
