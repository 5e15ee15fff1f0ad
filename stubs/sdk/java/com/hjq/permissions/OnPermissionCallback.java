// Stand-in for XXPermissions' OnPermissionCallback: the result of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions = those granted; all = every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions = those denied; never = the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
