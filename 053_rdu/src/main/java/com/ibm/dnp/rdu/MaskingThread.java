package com.ibm.dnp.rdu;

/**
 * Masks the password typed on the console: while it runs it keeps overwriting the echoed
 * character with a blank, until stopMasking is called.
 */
public class MaskingThread implements Runnable {

    /**
     * volatile, so the write in stopMasking is seen by the looping thread.
     */
    private volatile boolean stop = false;

    public void run() {
        while (!stop) {
            // "\010" is a backspace; backspace and blank overwrite the last echoed character about
            // every millisecond.
            System.out.print("\010 ");
            System.out.flush();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // An interrupt also ends the masking.
                return;
            }
        }
    }

    /**
     * Ends the masking.
     */
    public void stopMasking() {
        stop = true;
    }
}
