// Stand-in for play-services-base's DynamiteModule.VersionPolicy.IVersions: the local and remote
// versions of a module.
package app.modules;

import android.content.Context;

public interface VersionSource {
    int remoteVersion(Context context, String moduleId, boolean forceStaging);

    int localVersion(Context context, String moduleId);
}
