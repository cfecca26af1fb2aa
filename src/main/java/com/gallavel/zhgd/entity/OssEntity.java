/*
 * Mirrors the nested storage grant: the bucket sits at the top, the keys under
 * response.credentials. Callers walk getResponse().getCredentials(), and either level is null when
 * it was not set.
 */
package com.gallavel.zhgd.entity;

/**
 * 对象存储授权：bucket 和 STS 临时凭证（response.credentials）
 */
public class OssEntity {

	private String bucket;
	private Response response;

	public String getBucket() {
		return bucket;
	}

	public Response getResponse() {
		return response;
	}

	public static class Response {

		private Credentials credentials;

		public Credentials getCredentials() {
			return credentials;
		}
	}

	public static class Credentials {

		private String accessKeyId;
		private String accessKeySecret;
		private String securityToken;

		public String getAccessKeyId() {
			return accessKeyId;
		}

		public String getAccessKeySecret() {
			return accessKeySecret;
		}

		public String getSecurityToken() {
			return securityToken;
		}
	}
}
