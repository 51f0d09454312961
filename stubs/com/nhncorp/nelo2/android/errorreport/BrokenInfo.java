// Stand-in for the crash-report SDK's com.nhncorp.nelo2.android.errorreport.BrokenInfo: what the
// crash handler hands to the crash dialog activity (the error and the report settings), as an
// intent extra. Only the fields the app's code sets and reads.
package com.nhncorp.nelo2.android.errorreport;

import java.io.Serializable;

import unnamed.PromptMode;
import unnamed.SendInitLog;
import unnamed.SendMode;

public class BrokenInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The error that ended the app. */
    public Throwable oEa;
    /** Log server host, port and protocol. */
    public String YCa;
    public int ZCa;
    public String _Ca;
    /** Crash report mode, send mode, enabled and debug flags, maximum log file size, init log. */
    public PromptMode TCa;
    public SendMode GDa;
    public boolean pEa;
    public boolean qEa;
    public int rEa;
    public SendInitLog lDa;

    public BrokenInfo() {
    }
}
