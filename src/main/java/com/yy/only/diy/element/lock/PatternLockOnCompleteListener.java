package com.yy.only.diy.element.lock;

/**
 * Invoked when a pattern input is complete.
 */
public interface PatternLockOnCompleteListener {

    /**
     * The sequence is passed on unchanged as the entered password.
     */
    void onInputComplete(String sequence);

}
