package it.galrivex.mobile.commonassets.util;

public class SleepUtils
{
	// waits for the given number of milliseconds
	public static void pause(long ms)
	{
		// An interrupt ends the pause early and the caller is not told.
		try
		{

			Thread.sleep(ms);
		} catch (InterruptedException e)
		{
		}
	}
}
