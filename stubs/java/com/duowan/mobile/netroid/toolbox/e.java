// Stand-in for com.duowan.mobile.netroid.toolbox.e, the controller of a FileDownloader (d) download:
// c() cancels it (the transfer stops, the partial file is removed, no callback follows).
package com.duowan.mobile.netroid.toolbox;

public class e {
    volatile boolean canceled;

    public void c() {
        canceled = true;
    }
}
