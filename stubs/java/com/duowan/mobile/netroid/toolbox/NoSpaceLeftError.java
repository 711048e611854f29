// Stand-in for com.duowan.mobile.netroid.toolbox.NoSpaceLeftError (Netroid): a download found the disk full.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;

public class NoSpaceLeftError extends NetroidError {
    public NoSpaceLeftError(Throwable cause) {
        super(cause);
    }
}
