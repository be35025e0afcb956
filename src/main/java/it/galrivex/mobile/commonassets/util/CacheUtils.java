package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

public abstract class CacheUtils
{
	private static final long MAX_CACHE_SIZE_BYTES = 50 * 1024L * 1024; // 50MB
	private static final long MIN_CACHE_SIZE_BYTES = 5 * 1024L * 1024; // 5MB
	private static final long OVERRIDE_CACHE_DIR_PERCENTAGE_SIZE = 50; // cache size is 1/50 of the partition size, within the limits

	/**
	 * Uses 1/50 of the partition, bounded to 5–50 MB. For example, 32 GB gives about 655 MB,
	 * capped to 50 MB; 128 MB gives 2.56 MB, raised to 5 MB.
	 */
	public static long getCacheSizeBytes(File pCacheDir)
	{
		long size = MIN_CACHE_SIZE_BYTES;
		try
		{
			// StatFs throws IllegalArgumentException for a path it cannot stat, and then the
			// minimum is used.
			StatFs stat = new StatFs(pCacheDir.getAbsolutePath());
			size = stat.getBlockCountLong() * stat.getBlockSizeLong();
			size = size / OVERRIDE_CACHE_DIR_PERCENTAGE_SIZE;
		}
		catch(IllegalArgumentException e)
		{
			// partition size cannot be obtained, return the min
		}

		// make sure the cache is within the constraints
		return Math.max(Math.min(size, MAX_CACHE_SIZE_BYTES), MIN_CACHE_SIZE_BYTES);

	}

	/**
	 * Get cache directory for a given cache group, creating it if missing.
	 * 
	 * @param pContext context to access storage
	 * @param pCacheId id for the cache
	 * @return directory to be used
	 */
	public static File getCacheDirectory(Context pContext, String pCacheId)
	{
		File cacheDir =new File(pContext.getApplicationContext().getCacheDir(), pCacheId) ;
		if (!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
}
