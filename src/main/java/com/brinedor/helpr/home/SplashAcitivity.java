/*
 * Launch activity that sets up the shared ImageLoader with default settings, then shows a
 * NewsListView built in code.
 */
package com.brinedor.helpr.home;

import android.os.Bundle;

import com.brinedor.helpr.news.NewsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The launcher: shows the news list.
 */
public class SplashAcitivity extends FullscreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked first so a relaunch in the same process keeps the existing configuration.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		setContentView(new NewsListView(this));
	}
}
