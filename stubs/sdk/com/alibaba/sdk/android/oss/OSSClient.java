/* Stand-in for the object-storage SDK (com.alibaba.sdk.android.oss): a client whose "service" is a
 * local folder. asyncPutObject reads the request's upload file, reports progress per 8 KB chunk,
 * stores the bytes under <root>/<bucket>/<key> and reports a PutObjectResult whose ETag is the hex
 * MD5 of the bytes. Root: system property "oss.stub.dir", default java.io.tmpdir + "/oss-stub"
 * (getRootDir(), getStoredFile(bucket, key)). An unreadable file or missing bucket/key fails with
 * ClientException, empty STS credentials with ServiceException (403). The put runs on the
 * caller's thread; callbacks are called before asyncPutObject returns. Endpoint, credentials and
 * configuration are only kept. Written from InformationActivity and WebActivity. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class OSSClient implements OSS {
	private final String endpoint;
	private final OSSCredentialProvider credentialProvider;
	private final ClientConfiguration conf;

	public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
		this.endpoint = endpoint;
		this.credentialProvider = credentialProvider;
		this.conf = conf;
	}

	public static File getRootDir() {
		return new File(System.getProperty("oss.stub.dir", System.getProperty("java.io.tmpdir") + "/oss-stub"));
	}

	/** Where a put stores the object bucket/key. */
	public static File getStoredFile(String bucket, String key) {
		return new File(new File(getRootDir(), bucket), key);
	}

	public String getEndpoint() {
		return endpoint;
	}

	public OSSCredentialProvider getCredentialProvider() {
		return credentialProvider;
	}

	public ClientConfiguration getConf() {
		return conf;
	}

	@Override
	public void asyncPutObject(PutObjectRequest request,
			OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
		String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		if (credentialProvider instanceof OSSStsTokenCredentialProvider) {
			OSSStsTokenCredentialProvider sts = (OSSStsTokenCredentialProvider) credentialProvider;
			if (isEmpty(sts.getAccessKeyId()) || isEmpty(sts.getSecretKeyId()) || isEmpty(sts.getSecurityToken())) {
				completedCallback.onFailure(request, null, new ServiceException(403, "no valid STS credentials",
						"InvalidAccessKeyId", requestId, request.getBucketName() + "." + endpoint,
						"<Error><Code>InvalidAccessKeyId</Code></Error>"));
				return;
			}
		}
		try {
			if (isEmpty(request.getBucketName()) || isEmpty(request.getObjectKey())) {
				throw new ClientException("bucket and object key are required", null);
			}
			byte[] bytes = read(request);
			File target = getStoredFile(request.getBucketName(), request.getObjectKey());
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(target);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			completedCallback.onSuccess(request, new PutObjectResult(md5Hex(bytes), requestId));
		} catch (ClientException e) {
			completedCallback.onFailure(request, e, null);
		} catch (IOException e) {
			completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
		}
	}

	private static byte[] read(PutObjectRequest request) throws ClientException {
		File file = request.getUploadFilePath() == null ? null : new File(request.getUploadFilePath());
		if (file == null || !file.isFile()) {
			throw new ClientException("upload file not found: " + request.getUploadFilePath(), null);
		}
		OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
		long total = file.length();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1; ) {
					bytes.write(buf, 0, n);
					if (progress != null) {
						progress.onProgress(request, bytes.size(), total);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ClientException("cannot read upload file: " + file, e);
		}
		return bytes.toByteArray();
	}

	private static String md5Hex(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
