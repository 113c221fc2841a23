/*
 * Collects crash diagnostics. installCrashHandler saves the existing default handler and routes
 * uncaught exceptions to CrashHandler. reportInBackground starts a CollectTask thread for an
 * ErrorReport. collectLogcat runs an external command, keeps only output lines containing this
 * process's id, and gzips them into a temp file stored in logFile. logFile and defaultHandler are
 * shared with CollectTask and CrashHandler.
 */
package com.km.totalrecall.logging;

import android.util.Log;

import com.km.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

public class LogCollector {

	File logFile;
	Thread.UncaughtExceptionHandler defaultHandler;
	
	//collect a report in the background
	public Thread reportInBackground(Throwable e) 
	{
		ErrorReport r = new ErrorReport(e);
		Thread thread = new Thread(new CollectTask(this, r));
		thread.start();
		return thread;
	}

	public void installCrashHandler() 
	{
		// Read before the replacement so that CrashHandler hands crashes on to the earlier handler
		// rather than to itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this) );
	}
	
	public static String formatStackTrace(Throwable e) 
	{		
		return StringDecoder.decode("") + Log.getStackTraceString(e) + StringDecoder.decode("");
	}

	public File collectLogcat() 
		throws Exception 
	{
		try {
			String cmd[] = { StringDecoder.decode(""),StringDecoder.decode("") };
			Process p = Runtime.getRuntime().exec(cmd);
		
			int pid = android.os.Process.myPid();
			
			logFile = File.createTempFile(StringDecoder.decode(""),StringDecoder.decode(""));        
		
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
					FileOutputStream fos = new FileOutputStream(logFile);
					PrintWriter w = new PrintWriter(new GZIPOutputStream(fos))) {
				while (true) {
					String line = r.readLine();
					if (line == null)
						break;
					
					// This is a plain substring match on the pid digits, so pid 123 also keeps
					// lines containing 1234 or any other text with those digits.
					if (line.contains(String.valueOf(pid))) {
						w.write(line + StringDecoder.decode(""));
					}
				}
			} finally {
				// The resources close before this finally runs, so the gzip writer finishes its
				// stream first; the process is destroyed even when reading or writing fails.
				p.destroy();
			}
		} catch (Exception e) {
			// Rewrapping keeps only the message, so the original cause and its stack trace are not
			// carried along.
			throw new Exception (e.getMessage());
		}
		return logFile;
	}
	
} // class
