/*
 * Stand-in for the JPush push SDK's alias/tag result callback: the type of the fourth argument of
 * JPushInterface.setAliasAndTags (the app passes null). Code 0 means the alias and tags were set.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void onResult(int code, String alias, Set<String> tags);
}
