/*
 * Measures elapsed wall-clock milliseconds between start() and stop(), and the constructor starts
 * it. seconds() stops a running timer first, so the first read freezes the result until start()
 * runs again.
 */
package bg.alranor.common;

/**
 * This class provides functions for time measurement.
 * 
 */

public final class Timer
{
	private long t1 = 0;
	private long t2 = 0;
	private boolean stopped = true;


	public Timer()
	{
		start();
	}


	public double seconds()
	{
		if(!this.stopped)
			stop();
		// For example, t1 = 1000 and t2 = 3500 give 2.5.
		return (this.t2 - this.t1) / 1000d;
	}


	public void start()
	{
		this.stopped = false;
		this.t1 = System.currentTimeMillis();
	}


	public void stop()
	{
		this.t2 = System.currentTimeMillis();
		this.stopped = true;
	}


	public String text(String prefix)
	{
		StringBuilder res = new StringBuilder();
		if(prefix != null && prefix.length() > 0)
			res.append(prefix);
		// For example, text("Load: ") gives "Load: 2.5 sec.".
		res.append(seconds()).append(" sec.");
		return res.toString();
	}


	public String text()
	{
		return text(null);
	}
}
