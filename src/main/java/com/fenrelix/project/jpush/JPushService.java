/*
 * Declares a service that subclasses JCommonService, adding nothing of its own.
 */
package com.fenrelix.project.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
