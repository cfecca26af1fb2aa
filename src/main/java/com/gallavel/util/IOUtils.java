/*
 * Byte helpers: read drains an input stream into an array, and getFileFromBytes writes an array to
 * a path, returning null on any failure.
 */
package com.gallavel.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
	/** 通用字节输入流读取函数 */
	public static byte[] read(InputStream instream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Copies up to 1024 bytes per pass until read returns -1; the input stream is left open
		// for its caller to close.
		while ((len = instream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}

	/** 将字节数组写入文件，写入失败时返回null */
	public static File getFileFromBytes(byte[] b, String outputFile) {
		BufferedOutputStream stream = null;
		File file = null;
		try {
			file = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fstream);
			// The buffered bytes may reach the file only when close flushes them, so a failing
			// close also returns null.
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
					file = null;
				}
		}
		return file;
	}

}
