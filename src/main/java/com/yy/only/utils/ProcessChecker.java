/*
 * Tells whether any process has a command line containing a given string by scanning /proc. Each
 * all-digit entry there is treated as a pid directory, and its cmdline file is read line by line.
 */
package com.yy.only.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public final class ProcessChecker {
    
    /**
     * Returns true for an empty string because the loop never runs; otherwise every character must
     * pass Character.isDigit.
     */
    private static boolean isNumeric(String str) {
        final int len = str.length();
        for (int i = len - 1; i >= 0; --i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns true when /proc is missing, is not a directory or is empty, treating an unreadable
     * process table as a match. Returns false when nothing matches or an exception is thrown, for
     * example a null array from listFiles.
     */
    public static boolean isProcessRunning(String packageName) {
        try {
            File file = new File("/proc/");
            if (!file.exists()) {
                Logger.info("proc not exist!");
                // 假定该进程存在
                return true;
            }
            if (!file.isDirectory()) {
                return true;
            }
            File[] files = file.listFiles();

            if (files.length == 0) {
                return true;
            }

            for (File f : files) {
                String filename = f.getName();
                if (isNumeric(filename)) {
                    BufferedReader in;
                    // A pid that exits between listing and opening has no cmdline file left, so
                    // that entry is skipped.
                    try {
                        in = new BufferedReader(new FileReader("/proc/" + filename + "/cmdline"));
                    } catch (FileNotFoundException e) {
                        // 进程已退出
                        continue;
                    }
                    String line;
                    while ((line = in.readLine()) != null) {
                        // This is a substring match: a packageName of com.a also matches com.ab or
                        // com.a:remote.
                        if (line.contains(packageName)) {
                            in.close();
                            Logger.info("find process:" + packageName + ", pid:" + filename);
                            return true;
                        }
                    }
                    in.close();
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
}
