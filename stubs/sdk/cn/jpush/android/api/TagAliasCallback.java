/* Stand-in for the push SDK (cn.jpush.android.api): the callback that receives the result of
 * setting an alias and tags. Written from its caller StartActivity. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 means the alias and tags were registered. */
	void gotResult(int code, String alias, Set<String> tags);
}
