/*
 * Runs at app launch and logs a screen view first. If the lock app is absent, it shows an install
 * button and stays open. Otherwise it looks for the theme folders on external storage. When any
 * expected file is missing, it lists each theme folder's bundled asset files and passes them to
 * CopyService in one intent before closing. Folder and file names come from ThemeConfig.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme86.applocktheme.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckAppLockActivity extends Activity {
	/**
	 * Set in onCreate and read by InstallButtonListener, so it exists before the button can be
	 * clicked.
	 */
	Tracker tracker;

	//判断是否安装了这个包
	private boolean isPackageInstalled(Context context, String pkgName) {
		// A null or empty name returns false without querying the package manager.
		if (!TextUtils.isEmpty(pkgName)) {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pinfo = pm.getInstalledPackages(0);
			System.out.println("pinfo.size() = " + pinfo.size());
			for (int i = 0; i < pinfo.size(); i++) {
				// The name match ignores case.
				if (pinfo.get(i).packageName.equalsIgnoreCase(pkgName)) {
					return true;
				}
			}
		}
		return false;
	}

	// Every theme folder must exist and contain all of its expected files
	private boolean isThemeInstalled() {
		// Returns false at the first missing folder or file; extra files in a folder do not
		// matter.
		for (String folderName : ThemeConfig.themeFolderNames) {
			File f = new File(ThemeConfig.rootPath, folderName);
			if (!f.exists()) {
				return false;
			}
			File[] fa = f.listFiles();
			// Keying by file name turns each expected-name check into a map lookup.
			HashMap<String, String> map = new HashMap<String, String>();
			for (File iter : fa) {
				map.put(iter.getName(), iter.getAbsolutePath());
			}
			// For example, "pattern_theme_487" needs theme_487_icon.jpg and theme_487.zip, while
			// "num_theme_387" takes the else branch.
			if (folderName.equals(ThemeConfig.themeFolderNames[0])) {
				for (String file : ThemeConfig.theme487Files) {
					if (!map.containsKey(file)) {
						return false;
					}
				}
			}
			else {
				for (String file : ThemeConfig.theme387Files) {
					if (!map.containsKey(file)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public ArrayList<ThemeFileEntity> getThemeFileList(String folderName) {
		ArrayList<ThemeFileEntity> ret = new ArrayList<ThemeFileEntity>();
		AssetManager assetManager = this.getAssets();
		String[] name;
		try {
			// Lists the entries directly inside the asset folder; on IOException the list holds
			// whatever was added before the failure, possibly nothing.
			name = assetManager.list(folderName);
			for (String file : name) {
				ret.add(new ThemeFileEntity(file, folderName));
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = ((AppLockThemeApplication) getApplication()).getTracker();
		tracker.setScreenName("启动程序");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// The install branch sets a layout and stays open; the other branch sets none and always
		// finishes.
		if (!isPackageInstalled(this, "com.brivanix.app.lock.applock")) {
			setContentView(R.layout.activity_check_app_lock);
			View button = findViewById(R.id.activity_check_app_lock_install);
			button.setOnClickListener(new InstallButtonListener(this));
		}
		else {
			if (isThemeInstalled()) {
				Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
				// Both folders' entries go into one list, so a single service start covers every
				// theme.
				ArrayList<ThemeFileEntity> themeFileList = new ArrayList<ThemeFileEntity>();
				for (String folderName : ThemeConfig.themeFolderNames) {
					themeFileList.addAll(getThemeFileList(folderName));
				}
				Intent intent = new Intent(this, CopyService.class);
				// The receiving service must read the list under this same extra key.
				intent.putParcelableArrayListExtra("ThemeFileEntityList", themeFileList);
				startService(intent);
			}
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the screen whenever it leaves the foreground, for example after the store opens
		// from the install button.
		finish();
	}
}
