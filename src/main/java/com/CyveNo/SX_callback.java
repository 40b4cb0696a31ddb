/*
 * Callback with one argument-free method, SX_view, for implementers to run.
 */
package com.CyveNo;

public  interface SX_callback {
    void SX_view();
}
