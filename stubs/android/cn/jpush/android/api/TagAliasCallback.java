// Stand-in for the JPush SDK, which no registry serves: the callback of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * status 0 when the alias and tags are set.
     */
    void gotResult(int status, String alias, Set<String> tags);
}
