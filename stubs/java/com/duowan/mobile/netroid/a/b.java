// Stand-in for com.duowan.mobile.netroid.a.b, Netroid's disk cache. A no-op: every request goes to
// the network (the app only asks for a size of 0 anyway).
package com.duowan.mobile.netroid.a;

import java.io.File;

public class b {
    public b(File dir, int size) {
    }
}
