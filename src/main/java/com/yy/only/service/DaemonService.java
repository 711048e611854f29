package com.yy.only.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.yy.only.common.OnlyApplication;
import com.yy.only.utils.Logger;
import com.yy.only.utils.ProcessChecker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

public class DaemonService extends Service {

    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.v("DaemonService", "onCreate");
        super.onCreate();
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("DaemonService", "onStart");

        // Path of the daemon binary in the app's data directory. It is also the name
        // ProcessChecker looks for.
        String daemonFullPath = "/data/data/" + getPackageName() + "/daemon";
        // handler doubles as the lock, so start commands check and install the daemon one at a
        // time.
        synchronized (handler) {
            if (!ProcessChecker.isProcessRunning(daemonFullPath)) {
                String baseDir = "/data/data/" + getPackageName();
                String soFullName = baseDir + "/lib/libdaemon.so";
                String daemonFullName = baseDir + "/daemon";
                String daemonCommand = baseDir + "/daemon " + OnlyApplication.getInstance().getPackageName();

                String cmdchmod = "chmod 700 " + daemonFullName;
                String cmdDDCopyDaemon = "dd if=" + soFullName + " of=" + daemonFullName;

                StringBuffer cmdBuffer = new StringBuffer();
                File daemonFile = new File(daemonFullName);
                // Any existing copy is deleted and copied again from the packaged libdaemon.so, so
                // the binary matches the installed library.
                if (daemonFile.exists()) {
                    //重新install
                    daemonFile.delete();
                }
                if (!daemonFile.exists()) {
                    runShellCommand(cmdDDCopyDaemon);
                    cmdBuffer.append(";");
                }
                DaemonExecTask task = new DaemonExecTask(this, daemonFile, cmdchmod, daemonCommand);
                // chmod and launch run 3 seconds later in DaemonExecTask, since the copy above
                // runs in the background and is not awaited.
                handler.postDelayed(task, 3000);
                Logger.info("will run daemon process.");
            } else {
                Logger.info("daemon process already exist!");
                // The daemon is already running, so there is nothing to do here.
                stopSelf();
            }
        }

        super.onStartCommand(intent, START_STICKY, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("DaemonService", "onDestroy");
    }

    public final boolean runShellCommand(String shellCommand) {
        DataOutputStream outStream = null;
        DataInputStream inStream = null;
        Process process = null;
        try {
            // Commands go through a plain sh started in the app's data directory, so relative
            // paths resolve there.
            process = Runtime.getRuntime().exec("sh");
            inStream = new DataInputStream(process.getInputStream());
            outStream = new DataOutputStream(process.getOutputStream());

            String baseDir = "/data/data/" + this.getPackageName();
            outStream.writeBytes("cd " + baseDir + "\n");
            outStream.writeBytes(shellCommand + " &\n");

            // 退出 shell，使 waitFor 能返回
            outStream.writeBytes("exit\n");
            outStream.flush();

            // waitFor returns once the shell exits, but the command was started with & and may
            // still be running. The result is true once the command is written, and false only if
            // starting or writing to the shell throws.
            process.waitFor();
            byte[] bytesFromInputStream = new byte[inStream.available()];
            inStream.read(bytesFromInputStream);

        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }

        return true;
    }
}
