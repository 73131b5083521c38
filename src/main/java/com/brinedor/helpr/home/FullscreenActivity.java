/*
 * Base activity that drops the title bar and sets the full-screen window flag; subclasses must
 * call super.onCreate before setContentView, since window features must be requested before
 * content is set.
 */
package com.brinedor.helpr.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * An activity shown full screen, with no title bar.
 */
public class FullscreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
