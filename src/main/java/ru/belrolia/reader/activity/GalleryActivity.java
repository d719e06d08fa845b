package ru.belrolia.reader.activity;

import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.LayoutResources;


/**
 * This screen fades in and out instead of using the default activity transition.
 */
public class GalleryActivity extends AppCompatActivity {

	@Override
	public void finish() {
		super.finish();

		// This must come after super.finish() so the fade replaces the closing transition.
		overridePendingTransition(ru.belrolia.reader.R.anim.fadein, ru.belrolia.reader.R.anim.fadeout);
	}

	// Assets are always taken from the activity's resources
	@Override
	public AssetManager getAssets() {
		// Assets are read through this activity's Resources, not the default lookup.
		return getResources().getAssets();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.activity_gallery);

		// Animate opening the new layout containing the fragment
		overridePendingTransition(ru.belrolia.reader.R.anim.fadein, ru.belrolia.reader.R.anim.fadeout);
	}
}
