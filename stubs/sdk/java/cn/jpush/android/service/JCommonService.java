// Stand-in for JPush's JCommonService: the service class an app's push service extends. No push
// connection exists in the stand-in, so it is a plain service that nothing binds to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
