package com.yy.only.service;

import com.yy.only.utils.Logger;

import java.io.File;

final class DaemonExecTask implements Runnable {
	final DaemonService service;
	final File daemonFile;
	final String commandLine;
	final String argument;
	
	DaemonExecTask(DaemonService service, File daemonFile, String commandLine, String argument) {
		super();
		this.service = service;
		this.daemonFile = daemonFile;
		this.commandLine = commandLine;
		this.argument = argument;
	}

	@Override
	public final void run() {
		if (!this.daemonFile.exists()) {
			Logger.warn("DaemonExec not Exist!");
		}
		this.service.runShellCommand(this.commandLine);
		this.service.runShellCommand(this.argument);
		this.service.stopSelf();
	}
}
