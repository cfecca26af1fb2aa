/*
 * Pairs a file type with raw bytes and returns the bytes as a single-line Base64 string, since
 * NO_WRAP leaves out line breaks.
 */
package com.gallavel.local;

import android.util.Base64;

/**
 * 以Base64上传的文件
 */
public class FileBase64Bean {
	private String fileType;
	private byte[] fileData;

	public FileBase64Bean(String fileType, byte[] fileData) {
		this.fileType = fileType;
		this.fileData = fileData;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFileDase64ByByteArray() {
		return Base64.encodeToString(fileData, Base64.NO_WRAP);
	}
}
