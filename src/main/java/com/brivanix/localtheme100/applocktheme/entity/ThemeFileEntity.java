/*
 * Carries one asset's file name and folder name across an Intent as a Parcelable. writeToParcel
 * writes fileName and then folderName, and CREATOR reads them back in that same order through the
 * constructor.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

// One asset entry, fileName under folderName, handed to CopyService.
public class ThemeFileEntity implements Parcelable {
	public final String fileName;
	public final String folderName;

	public ThemeFileEntity(String fileName, String folderName) {
		this.fileName = fileName;
		this.folderName = folderName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(folderName);
	}

	public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
		@Override
		public ThemeFileEntity createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString fills fileName,
			// which matches the write order.
			return new ThemeFileEntity(source.readString(), source.readString());
		}

		@Override
		public ThemeFileEntity[] newArray(int size) {
			return new ThemeFileEntity[size];
		}
	};
}
