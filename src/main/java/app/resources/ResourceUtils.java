/*
 * Returns the package that owns the app's resources, read through one known string resource, or
 * the context's own package name if that lookup throws NotFoundException.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class ResourceUtils {
  public static String resolvePackageName(Context context) {
    String packageName;
    try {
      packageName =
              context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    } catch (Resources.NotFoundException e) {
      packageName = context.getPackageName();
    }
    return packageName;
  }
}
