/*
 * Runnable that runs two shell commands through the given DaemonService, the permission change
 * first and then the daemon launch, and then stops that service.
 */
package com.yy.only.service;

import com.yy.only.utils.Logger;

import java.io.File;

final class DaemonExecTask implements Runnable {
	final DaemonService service;
	final File daemonFile;
	final String chmodCommand;
	final String daemonCommand;
	
	DaemonExecTask(DaemonService service, File daemonFile, String chmodCommand, String daemonCommand) {
		super();
		this.service = service;
		this.daemonFile = daemonFile;
		this.chmodCommand = chmodCommand;
		this.daemonCommand = daemonCommand;
	}

	@Override
	public final void run() {
		// A missing file is only logged; both commands still run and the service still stops.
		if (!this.daemonFile.exists()) {
			Logger.warn("DaemonExec not Exist!");
		}
		this.service.runShellCommand(this.chmodCommand);
		this.service.runShellCommand(this.daemonCommand);
		this.service.stopSelf();
	}
}
