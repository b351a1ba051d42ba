// Stands in for JPush's cn.jpush.android.api.TagAliasCallback (the JiGuang push SDK, not served by the
// registry): the result of an alias/tags registration, code 0 on success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
