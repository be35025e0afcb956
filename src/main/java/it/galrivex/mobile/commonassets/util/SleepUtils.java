package it.galrivex.mobile.commonassets.util;

public class SleepUtils
{
	// always waits 500 ms, the argument is not used
	public static void pause(long ms)
	{
		// An interrupt ends the pause early and the caller is not told.
		try
		{

			Thread.sleep(500);
		} catch (InterruptedException e)
		{
		}
	}
}
