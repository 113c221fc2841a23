/*
 * Background job that writes a logcat capture to a temp file, hands it to the error report, and
 * then deletes it; if collection throws, the trace is printed and nothing is sent.
 */
package com.km.totalrecall.logging;

class CollectTask implements Runnable {
	
	final LogCollector collector;
	private final ErrorReport report;
	
	CollectTask(LogCollector collector, ErrorReport r) 
	{
		this.collector = collector;
		this.report = r;
	}
	
	public void run() 
	{
		try {
			collector.logFile = collector.collectLogcat();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		report.sendFile(collector.logFile); 
		collector.logFile.delete();
	}
}
