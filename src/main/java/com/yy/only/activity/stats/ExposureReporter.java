/*
 * A process-wide singleton remembers reported package names in memory, so an exposure event
 * reaches EventReporter at most once per package for the life of the process.
 */
package com.yy.only.activity.stats;

import com.yy.only.report.EventReporter;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 推荐应用的曝光统计：每个包名每次运行只报一次
 */
public final class ExposureReporter {
    private static ExposureReporter instance;

    private HashSet<String> reported = new HashSet<String>();

    public static synchronized ExposureReporter getInstance() {
        if (instance == null) {
            instance = new ExposureReporter();
        }
        return instance;
    }

    public final void report(String packageName) {
        // HashSet.add returns false for a name already present; reporting com.a twice sends one
        // app_exposure event.
        if (reported.add(packageName)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("package_name", packageName);
            EventReporter.reportEventWithParams("app_exposure", params);
        }
    }
}
