/*
 * Builds the About dialog. It reads the installed version name from the package manager and
 * inflates the about layout through a themed context. It then fills the version and developer text
 * views, shows the separator, hides three further views, and wraps the result in an AlertDialog.
 * Every view lookup is null-checked, so a layout lacking any of these ids still yields a dialog.
 */
package com.mivorio.dev48329.app53751;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogFactory {

	/**
	 * Throws NameNotFoundException if the package lookup fails, and the caller then gets no
	 * dialog.
	 */
	static AlertDialog create(Context context) throws PackageManager.NameNotFoundException {
		
		PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName() , PackageManager.GET_META_DATA);
	
			String title = String.format("About %s", context.getString(R.string.app_name));
			// The same themed context both inflates the view and builds the dialog, so both take
			// the AboutDialog style.
			Context theme = new ContextThemeWrapper(context, R.style.AboutDialog);
			View view = View.inflate(theme, R.layout.about_dialog, null);
			TextView tv = (TextView) view.findViewById(R.id.app_version);
			if (tv != null) {
				// The version resource is formatted with versionName and then parsed as HTML, so
				// markup in the resource renders as styled text.
				tv.setText(Html.fromHtml(context.getString(R.string.about_dialog_app_version, pi.versionName)));
			}
			tv = (TextView) view.findViewById(R.id.app_developer);
			if (tv != null) {
				tv.setText(context.getString(R.string.about_dialog_developed_by_no_link));
				tv.setVisibility(View.VISIBLE);
			}
			View v = view.findViewById(R.id.about_separator);
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
			v = view.findViewById(R.id.about_mivorio);
			if (v != null) {
				v.setVisibility(View.GONE);
			}
			v = view.findViewById(R.id.mivorio_logo);
			if (v != null) {
				v.setVisibility(View.GONE);
			}
			v = view.findViewById(R.id.mivorio_banner);
			if (v != null) {
				v.setVisibility(View.GONE);
			}
			// A null listener on the OK button means it only dismisses the dialog.
			AlertDialog alert = new AlertDialog.Builder(theme)
			.setTitle(title)
			.setView(view)
			.setPositiveButton(android.R.string.ok, null)
			.setIcon(R.drawable.ic_launcher_icon)
			.create();
			return alert;

	}
}
