/*
 * For each entry in the parcelled list stored under the key ThemeFileEntityList, streams the asset
 * at folderName/fileName into the same relative path below ThemeConfig.rootPath. It creates the
 * folder first if needed.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// Copies each listed asset to ThemeConfig.rootPath on a worker thread, then stops.
public class CopyService extends IntentService {
	public CopyService() {
		super("CopyService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<ThemeFileEntity> list = intent.getParcelableArrayListExtra("ThemeFileEntityList");
		for (ThemeFileEntity entity : list) {
			File folder = new File(ThemeConfig.rootPath, entity.folderName);
			// The result of mkdirs is ignored. If the folder still cannot be made, opening the
			// FileOutputStream throws and only that entry is skipped.
			folder.mkdirs();
			try (InputStream in = getAssets().open(entity.folderName + "/" + entity.fileName);
				 OutputStream out = new FileOutputStream(new File(folder, entity.fileName))) {
				byte[] buffer = new byte[8192];
				int n;
				// The loop ends when read returns -1 at the end of the stream. It also ends on 0.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			}
			catch (IOException e) {
				// A failed entry is only logged, and the loop goes on, so one unreadable asset
				// does not stop the remaining copies.
				e.printStackTrace();
			}
		}
	}
}
