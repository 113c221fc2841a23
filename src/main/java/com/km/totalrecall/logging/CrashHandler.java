/*
 * Acts as the default uncaught-exception handler. It logs the stack trace and stops call recording
 * and the player service. When crash reports are enabled, it waits for the background report
 * thread to finish. Only then does it pass the crash to the handler that was installed before it.
 */
package com.km.totalrecall.logging;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.strings.StringDecoder;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	final LogCollector collector;
	
	CrashHandler(LogCollector collector) 
	{
		this.collector = collector;
	}

	public void uncaughtException(Thread t, Throwable e) 
	{
		App.log(StringDecoder.decode("") + LogCollector.formatStackTrace(e));
		
		App.getApp().stopCallRecording();
		App.getApp().stopPlayerService();
		
		if (AppPreferences.isCrashReportEnabled()) {
			Thread task = collector.reportInBackground(e);
			while (task.isAlive()) {
				Thread.yield();
			}
		}

		collector.defaultHandler.uncaughtException(t, e);
	}
}
