/*
 * Runs once at process start: builds an image loader configuration with FIFO queue order and a
 * cache file-name generator, hands it to the loader singleton, then starts the group photo
 * engine's executor.
 */
package com.vellafen.groopic;

import android.app.Application;

import com.vellafen.groopic.engine.GroupPhotoEngine;

import unnamed.CacheNameGenerator;
import unnamed.ConfigBuilder;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfig;
import unnamed.QueueOrder;

public class GroopicApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		//Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfig config = new ConfigBuilder(getApplicationContext())
		.setQueueOrder(QueueOrder.FIFO)
		.setFileNameGenerator(new CacheNameGenerator())
		.build();
		ImageLoader.getInstance().init(config);
		
		GroupPhotoEngine.initExecutor();
	}
}
