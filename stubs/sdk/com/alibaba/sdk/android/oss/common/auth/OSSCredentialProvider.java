/* Stand-in for the object-storage SDK (com.alibaba.sdk.android.oss.common.auth): where a client
 * gets its credentials. */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
