/*
 * Drives the home, sign and earn presenters and EarnViewModel for a signed-in user, and checks
 * which claims pay and which are refused. Each view is a dynamic proxy that logs every callback's
 * first argument under the method name in calls. Each test then reads back through got what a
 * presenter reported. Every claim is followed by idle() before anything is read, and sending a
 * claim a second time checks its refusal.
 */
package com.fenrelix.project.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.gromore.GMAdManagerHolder;
import com.fenrelix.project.AppRun;
import com.fenrelix.project.contract.HomeFragmentContract;
import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.ui.OnlineServiceActivity;
import com.fenrelix.project.viewmodel.EarnViewModel;
import com.wlj.aijibu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest extends AppRun {

    /**
     * Keyed by callback name, with arguments kept in call order, so get(0) is the first report.
     * JUnit 4 makes a new instance for each test method, so the map starts empty in every test.
     */
    private final Map<String, List<Object>> calls = new HashMap<>();

    /** A view of the contract that records each callback's first argument. */
    private <V> V view(Class<V> type) {
        // A callback with no parameters has null args and logs a null. Every call returns null,
        // which suits void callbacks; a callback with a primitive return type would throw
        // NullPointerException from the proxy.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(args == null ? null : args[0]);
            return null;
        }));
    }

    private List<Object> got(String callback) {
        // A callback that was never called gives an empty list instead of null, so size, isEmpty
        // and list equality work on it directly.
        return calls.getOrDefault(callback, Collections.emptyList());
    }

    private static Activity signedIn() {
        signIn();
        // The activity is set up so tests that need a running Activity can pass one; tests that
        // need only the sign-in ignore it.
        return Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
    }

    // The new-user reward, a timed red packet and a question doubling pay once; a second claim reports the refusal.
    @Test
    public void homeRewardsPayOnce() {
        signedIn();
        HomeFragmentPresenter home = new HomeFragmentPresenter();
        home.init(view(HomeFragmentContract.View.class));
        home.receiveNewsRed();
        idle();
        home.receiveNewsRed();
        idle();
        assertEquals("1", ((NewsRedBean) got("receiveNewsRedSuccess").get(0)).amount);
        assertEquals(Arrays.asList("新人红包已领取"), got("receiveNewsRedFailed"));
        // Both calls send the same arguments, and the second comes straight after the first. Only
        // one success is logged, and the refusal message arrives through receiveTimeRedFailed.
        home.receiveTimeRed("0", "0", 10, 9);
        idle();
        home.receiveTimeRed("0", "0", 10, 9);
        idle();
        assertEquals(1, got("receiveTimeRedSuccess").size());
        assertEquals(Arrays.asList("红包还没到领取时间，请稍后再来"), got("receiveTimeRedFailed"));
        home.questionReceive();
        idle();
        // The doubleReceiveId from the first question reward is turned into the String that
        // questionDoubleReceive takes. It is claimed twice, yet the success list holds a single
        // 100, so the offer pays only once.
        String offer = "" + ((QuestionReceiveBean) got("questionReceiveSuccess").get(0)).doubleReceiveId;
        home.questionDoubleReceive(offer);
        idle();
        home.questionDoubleReceive(offer);
        idle();
        assertEquals(Arrays.asList(100), got("questionDoubleReceiveSuccess"));
    }

    // A step red packet claimed below its steps is refused: no refresh, no reward dialog.
    @Test
    public void stepTierLockedPaysNothing() {
        Activity activity = signedIn();
        // The ad manager holder is initialised with the application before receiveWalkRed, which
        // is given the activity.
        GMAdManagerHolder.init(activity.getApplication());
        HomeFragmentPresenter home = new HomeFragmentPresenter();
        home.init(view(HomeFragmentContract.View.class));
        // "1000" names a step tier that the freshly signed-in user has not walked. The refusal is
        // checked by the absence of both the getTodayWalk refresh and the reward dialog.
        home.receiveWalkRed(activity, "1000");
        idle();
        assertTrue(got("getTodayWalk").isEmpty());
        assertNull(dialogWith(R.id.earn_reward_ok));
    }

    // A sign pays once a day; the second is refused with the server's message.
    @Test
    public void signOnceADay() {
        signedIn();
        MySignPresenter sign = new MySignPresenter();
        sign.init(view(MySignContract.View.class));
        sign.sign("10.00");
        idle();
        // The second sign on the same day is refused, and the server's message shows as a toast
        // rather than through a view callback, which is why the toast text is asserted.
        sign.sign("10.00");
        idle();
        assertEquals(1, got("signSuccess").size());
        assertEquals("今日已签到，明日再来", ShadowToast.getTextOfLatestToast());
    }

    // A task reward claimed before the task is done is refused: no reward dialog.
    @Test
    public void taskRewardRefusedBeforeDone() {
        Activity activity = signedIn();
        // Task type 7 is claimed by a user who has done none of it, so no reward dialog with
        // earn_reward_ok may appear.
        new EarnViewModel().receiveTaskReward(activity, 7, 0.0);
        idle();
        assertNull(dialogWith(R.id.earn_reward_ok));
    }
}
