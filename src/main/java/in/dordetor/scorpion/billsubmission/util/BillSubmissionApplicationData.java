/*
 * Sets up the process when the app starts: it stores the application context for static use,
 * configures the image loader, resolves the app version and the SQLite file path, and installs a
 * crash handler. Other classes read these statics, such as ConstantData's context and sizes. The
 * order in onCreate matters: the context is set before anything that reads it.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class BillSubmissionApplicationData extends Application {

	/**
	 * Null until onCreate runs, so getAppContext returns null to anything that calls it earlier.
	 */
	private static Context context;

	/**
	 * Stays null if the file did not exist and could not be created.
	 */
	public static String dataBaseFileName;
	public static String appVersion;
	public static Context getAppContext() 
	{
		return context;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		context = getApplicationContext();
		// Runs after the context is set, because loading ConstantData for the cache sizes reads
		// getAppContext when the class initialises.
		initImageLoader(context);

		// Called only for its side effect; the returned instance is dropped.
		SharedPreference.getInstance(BillSubmissionApplicationData.context);
		try {
			PackageInfo pInfo = BillSubmissionApplicationData.context
					.getPackageManager().getPackageInfo(
							BillSubmissionApplicationData.context
							.getPackageName(), 0);
			// Left null if the package lookup throws.
			appVersion = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		File file = new File(CommonMethods.getApplicationDirectory(null,
				BillSubmissionApplicationData.context, true).getAbsolutePath(),
				"BillSubmission.sqlite"); // file path to save
		// An existing file is reused as is; only a missing one is created empty.
		if (!file.exists()) {
			try {
				file.createNewFile();
				dataBaseFileName = file.getAbsolutePath();
			} catch (Exception ex) {
			}
		} else {
			dataBaseFileName = file.getAbsolutePath();
		}
		// Every uncaught throwable on any thread is written to the database with empty extra
		// fields, then handed on to the handler set before, which ends the process.
		final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				CommonMethods.insertErrorDataInDB(
						BillSubmissionApplicationData.context,
						"", "", ex);
				// When no handler was installed before, the throwable is only written to the
				// database.
				if (previousHandler != null) {
					previousHandler.uncaughtException(thread, ex);
				}
			}
		});
	}

	public static void initImageLoader(Context context)
	{
		// UNIVERSAL IMAGE LOADER SETUP
		DisplayImageOptions defaultOptions = DisplayImageOptions.createSimple();

		// The three byte sizes come from ConstantData: a 1 MiB disc cache, a 5 MiB memory cache
		// and a 2 MiB LRU cache. Three worker threads run one step below normal priority and take
		// tasks first in, first out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCache(new LruMemoryCache(ConstantData.LRUMEMORY_CACHE_SIZE))
		.memoryCacheSize(ConstantData.MEMORY_CACHE_SIZE)
		.discCacheSize(ConstantData.DISC_CACHE_SIZE)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.memoryCacheSizePercentage(13).threadPoolSize(3).build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

}
