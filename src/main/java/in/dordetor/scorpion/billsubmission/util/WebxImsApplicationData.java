/*
 * Keeps the application context in a static field when the app starts and uses it to configure the
 * shared Universal Image Loader. onCreate assigns the context before building the loader, and
 * getAppContext returns null until onCreate has run.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Desc : This class used to init universal image loader.
 */
public class WebxImsApplicationData extends Application {

    /**
     * Application-wide context, shared by all callers of getAppContext; it is null until onCreate
     * assigns it.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned first, because initImageLoader is passed this field and would otherwise
        // get null.
        WebxImsApplicationData.context = getApplicationContext();
        initImageLoader(context);
    }

    public static Context getAppContext() {
        return WebxImsApplicationData.context;
    }

    // init Universal Image loader.
    public static void initImageLoader(Context context) {
        // Loads images on three worker threads in first-in-first-out order, caches one size per
        // image in memory, and takes its cache limits from ConstantData.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(ConstantData.LRUMEMORY_CACHE_SIZE))
                .memoryCacheSize(ConstantData.MEMORY_CACHE_SIZE)
                .memoryCacheSizePercentage(13)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .discCacheSize(ConstantData.DISC_CACHE_SIZE)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

}
