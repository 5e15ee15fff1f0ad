/*
 * Tests two routes into HttpSubscriberNew's error path. First, a Flowable that fails with a
 * ConnectException is subscribed directly; only _onError may fire, and it must carry the
 * exception's own message. Then an RxJavaPlugins assembly hook makes HomeFragmentPresenter's four
 * calls all fail with a timeout. A proxy view records which failed callback fires and its
 * argument. AppRun resets RxJavaPlugins before each test, so the hook does not carry into later
 * tests.
 */
package base.http;

import static org.junit.Assert.assertEquals;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.contract.HomeFragmentContract;
import com.fenrelix.project.presenter.HomeFragmentPresenter;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpSubscriberNewTest extends AppRun {

    // Error path: a network failure reaches _onError, and the home presenter's failed callbacks, with a non-null message.
    @Test
    public void networkFailureReachesFailedCallbacksWithAMessage() {
        // Records the callbacks in the order they fire, so the assertion also proves that neither
        // next nor completed was called.
        List<String> got = new ArrayList<>();
        Flowable.<String>error(new ConnectException("Failed to connect to /127.0.0.1:18080"))
                .subscribe(new HttpSubscriberNew<String>() {
                    @Override
                    protected void _onNext(String s) {
                        got.add("next");
                    }

                    @Override
                    protected void _onError(String message) {
                        got.add(message);
                    }

                    @Override
                    protected void _onCompleted() {
                        got.add("completed");
                    }
                });
        assertEquals(Arrays.asList("Failed to connect to /127.0.0.1:18080"), got);
        // Emptied so the presenter half is checked on its own entries.
        got.clear();

        Flowable<Object> down = Flowable.error(new SocketTimeoutException());
        // Every Flowable assembled after this is replaced by the failing one, including the ones
        // the presenter builds from its service calls. This makes each call fail with
        // SocketTimeoutException whatever the backend would answer.
        RxJavaPlugins.setOnFlowableAssembly(f -> down);
        HomeFragmentPresenter home = new HomeFragmentPresenter();
        // The proxy implements the view contract: any method called on it adds its name and first
        // argument to the list.
        home.init((HomeFragmentContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HomeFragmentContract.View.class}, (p, m, args) -> got.add(m.getName() + " " + args[0])));
        home.receiveNewsRed();
        home.receiveTimeRed("1", "10.00", 10, 9);
        home.getAccountInfo();
        home.getGlobalOS();
        // Asserted with no idle(), so each failure must reach its callback during the presenter
        // call itself. The hook also replaces any scheduler stages, because those are assembled
        // Flowables too. The timeout maps to the same message for all four callbacks.
        assertEquals(Arrays.asList("receiveNewsRedFailed 网络错误", "receiveTimeRedFailed 网络错误",
                "getAccountInfoFailed 网络错误", "getGlobalOSFailed 网络错误"), got);
    }
}
