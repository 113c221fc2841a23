package com.km.totalrecall.shell;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A shell process (su when root is asked for, else sh) that takes commands on its input.
 */
public class ShellSession {
	private static ShellSession rootSession;
	private static ShellSession userSession;
	private final boolean root;
	private final Process process;
	private final DataOutputStream input;
	private final BufferedReader output;
	private String sentinel;

	private ShellSession(boolean root) throws IOException {
		this.root = root;
		process = new ProcessBuilder(root ? "su" : "sh").redirectErrorStream(true).start();
		input = new DataOutputStream(process.getOutputStream());
		output = new BufferedReader(new InputStreamReader(process.getInputStream()));
	}

	/**
	 * The open session of that kind, started when there is none.
	 */
	public static synchronized ShellSession getSession(boolean root) throws IOException {
		ShellSession session = root ? rootSession : userSession;
		if (session == null) {
			session = new ShellSession(root);
			if (root) {
				rootSession = session;
			} else {
				userSession = session;
			}
		}
		return session;
	}

	/**
	 * Text the shell prints when a command is done; execute waits for it when set.
	 */
	public void setSentinel(String sentinel) {
		this.sentinel = sentinel;
	}

	public void execute(String command) throws IOException {
		input.writeBytes(command + "\n");
		input.flush();
		if (sentinel != null) {
			String line;
			while ((line = output.readLine()) != null && !line.contains(sentinel)) {
			}
		}
	}

	public void close() throws IOException, InterruptedException {
		synchronized (ShellSession.class) {
			if (root ? rootSession == this : userSession == this) {
				if (root) {
					rootSession = null;
				} else {
					userSession = null;
				}
			}
		}
		input.writeBytes("exit\n");
		input.flush();
		process.waitFor();
	}
}
