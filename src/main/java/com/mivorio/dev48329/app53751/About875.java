/*
 * Fills the about screen: the app name, a version line built from the package's versionName, and
 * the developer text. It then gives five link views each a click listener holding its own address
 * from resources. The section index is found once in onCreate and handed to the action bar again
 * in onStart. openUrl opens an address through UrlOpener and shows a short toast when no app can
 * view it.
 */
package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

/**
 * About section: the app's name and version, its developer and the maker's branding, each link
 * opening its own address.
 */
public class About875 extends Activity {
	/**
	 * -1 means not yet looked up; ActionBarHelper supplies it in onCreate.
	 */
	int sectionId = -1;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.about);
		if (sectionId == -1)
			sectionId = ActionBarHelper.findActivityIndex(this);
		ActionBarHelper.setupActionBar(this, sectionId, MivorioDashboardActivity.getDashboardIntent(this));
		// Stays empty when the package lookup fails, so the version line still formats, with a
		// blank version.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView)findViewById(R.id.about_app_name)).setText(R.string.app_name);
		((TextView)findViewById(R.id.app_version)).setText(getString(R.string.about_dialog_app_version, version));
		((TextView)findViewById(R.id.app_developer)).setText(R.string.about_dialog_developed_by_no_link);
		findViewById(R.id.app_developer).setOnClickListener(new LinkClickListener(this, getString(R.string.about_developer_url)));
		findViewById(R.id.about_mivorio).setOnClickListener(new AboutLinkListener(this, getString(R.string.about_mivorio_url)));
		findViewById(R.id.mivorio_logo).setOnClickListener(new AboutLinkClickListener(this, getString(R.string.about_logo_url)));
		findViewById(R.id.mivorio_banner).setOnClickListener(new AboutLinkClickListener2(this, getString(R.string.about_banner_url)));
		findViewById(R.id.about_more_apps).setOnClickListener(new AboutLinkClickListener3(this, getString(R.string.about_more_apps_url)));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.b(sectionId);
		}
	}

	final void openUrl(String url) {
		try {
			UrlOpener.openUrl(this, url);
		} catch (ActivityNotFoundException e) {
			// An address that no app can view ends in this toast rather than a crash.
			Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}
}
