/*
 * DefaultHttpClient subclass marked Serializable, adding no behaviour of its own.
 */
package com.gallavel.local;

import java.io.Serializable;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 自定义httpClient
 */
public class ZkHttpClient extends DefaultHttpClient implements Serializable{

	
	private static final long serialVersionUID = -1763516745997725647L;
}
