// Stand-in for the app's backend server (which can't be had here): one user's state, kept in memory, and the
// rules that compute every answer from it. Daily things start over on the server's local date.
package stub.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class Player {
    static final int GOLD_COIN_RATE = 10000;
    static final int PHONE_PATCH_RATE = 1000;
    /** Streak rewards: days in a row and the cash (yuan) they pay once. */
    static final int[] STREAK_DAYS = {3, 7, 15, 30, 365};
    static final String[] STREAK_CASH = {"0.3", "1", "5", "20", "1000"};
    /** From this streak on, a sign needs the verify string of isCompleteAllTask. */
    static final int VERIFY_FROM_DAYS = 300;
    static final int[] STEP_TIERS = {1000, 2000, 3000, 4000, 5000};
    /** Click-pass levels 1..7 and the reward types each pays (1 coins, 2 voucher, 3 fragments). */
    static final int[][] LEVEL_TYPES = {{1}, {2}, {1}, {2}, {1}, {2}, {1, 2, 3}};
    static final int TIME_RED_NUM = 10;
    static final int TIME_RED_SECONDS = 300;
    static final long GOLD_PERIOD_MS = 10 * 60_000L;
    static final long RED_PERIOD_MS = 30 * 60_000L;
    static final long QUESTION_PERIOD_MS = 5 * 60_000L;
    static final int CHEST_WATCH_MINUTES = 5;
    static final int DRAWS_PER_DAY = 10;
    /** Earn tasks: taskType, taskNum, taskTime (seconds for 1/12, minutes for 2), coins, vouchers. */
    static final int[][] TASKS = {
            {1, 10, 60, 300, 1}, {12, 3, 120, 1000, 5}, {2, 1, 5, 500, 2}, {4, 3, 0, 300, 1}, {5, 3, 0, 300, 1},
            {7, 1, 0, 200, 1}, {8, 3, 0, 300, 1}, {9, 1, 0, 200, 1}, {11, 3, 0, 300, 1}};
    static final String[] TASK_NAMES = {"看视频领金币", "下载并试玩App", "刷小视频", "阅读资讯", "看视频",
            "刷视频", "阅读推荐资讯", "看看赚", "幸运大转盘"};
    /** Phone-fragment record sources. */
    static final int FROM_SIGN = 1, FROM_WHEEL = 2, FROM_TASK = 3;

    final String appUserId;
    String token;
    private int coins, vouchers, fragments;
    private boolean newsRedTaken;
    private final List<Map<String, Object>> phoneLog = new ArrayList<>();
    private LocalDate lastSign;
    private int streak;
    private final Set<Integer> openedStreak = new HashSet<>();
    private String verify;
    private long lastGold, lastRed, lastQuestion, lastChest, lastTimeRed;
    private final Map<Integer, Integer> doubleOffers = new HashMap<>();
    private int nextDoubleId = 1;
    // today's state
    private LocalDate day;
    private int timeRedToday, steps, draws;
    private final Set<Integer> walkClaimed = new HashSet<>();
    private final Set<Integer> levelsDone = new HashSet<>();
    private final int[] taskDone = new int[TASKS.length];
    private final long[] taskLast = new long[TASKS.length];
    private final boolean[] taskReceived = new boolean[TASKS.length];

    Player(String appUserId) {
        this.appUserId = appUserId;
        newDayCheck();
    }

    /** Starts today's counters over when the server's local date has changed. */
    void newDayCheck() {
        LocalDate today = LocalDate.now();
        if (today.equals(day)) {
            return;
        }
        day = today;
        timeRedToday = steps = draws = 0;
        walkClaimed.clear();
        levelsDone.clear();
        for (int i = 0; i < TASKS.length; i++) {
            taskDone[i] = 0;
            taskLast[i] = 0;
            taskReceived[i] = false;
        }
    }

    static Map<String, Object> m(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static int toInt(String text, String refusal) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            throw new StubBackend.Refused(refusal);
        }
    }

    /** Coins a reward video adds on top: half of one view's worth at the given eCPM (yuan per 1000 views). */
    private static int videoBonus(String ecpm) {
        double value;
        try {
            value = Double.parseDouble(ecpm.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        return value > 0 ? (int) Math.round(Math.min(value, 500) / 1000 * GOLD_COIN_RATE / 2) : 0;
    }

    /** Adds a reward of type 1 coins, 2 vouchers or 3 phone fragments (recording fragments with their source). */
    private void pay(int rewardType, int amount, int source) {
        if (rewardType == 1) {
            coins += amount;
        } else if (rewardType == 2) {
            vouchers += amount;
        } else if (rewardType == 3 && amount > 0) {
            fragments += amount;
            phoneLog.add(0, m("sourceType", source, "createTime", now(), "amountNum", String.valueOf(amount)));
        }
    }

    static Map<String, Object> globalOS() {
        return m("goldCoinRate", GOLD_COIN_RATE, "phonePatchRate", PHONE_PATCH_RATE);
    }

    Map<String, Object> accountInfo() {
        return m("coinAmount", coins, "withdrawalAmount", vouchers, "phoneAmount", fragments);
    }

    Map<String, Object> userInfo(boolean withToken) {
        Map<String, Object> user = m("appUserId", appUserId,
                "wxNickname", "用户" + appUserId.substring(Math.max(0, appUserId.length() - 4)), "wxImg", "");
        if (withToken) {
            user.put("token", token);
        }
        return user;
    }

    List<Map<String, Object>> phoneLog() {
        return phoneLog;
    }

    // ---- sign ----

    boolean signedToday() {
        return day.equals(lastSign);
    }

    /** The streak as it stands: kept while the last sign was today or yesterday, else broken (0). */
    private int currentStreak() {
        return lastSign != null && !lastSign.isBefore(day.minusDays(1)) ? streak : 0;
    }

    /** Day 7 of the strip pays fragments; the others cycle coins, voucher, fragments. */
    private static int stripType(int stripDay) {
        return stripDay == 7 ? 3 : (stripDay - 1) % 3 + 1;
    }

    private static int stripAmount(int stripDay) {
        int type = stripType(stripDay);
        return type == 1 ? 100 * stripDay : type == 2 ? stripDay : 10 * stripDay;
    }

    private static String unit(int rewardType) {
        return rewardType == 1 ? "金币" : rewardType == 2 ? "提现券" : "手机碎片";
    }

    Map<String, Object> signInfoList() {
        int days = currentStreak();
        boolean signed = signedToday();
        int signedInStrip = days == 0 ? 0 : signed ? (days - 1) % 7 + 1 : days % 7;
        List<Map<String, Object>> strip = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            strip.add(m("signDay", d, "rewardType", stripType(d), "isSign", d <= signedInStrip ? 1 : 0));
        }
        int last = STREAK_DAYS.length - 1;
        int next = signedInStrip % 7 + 1;
        String imgText = signed ? "明日再来" : "今日可领" + stripAmount(next) + unit(stripType(next));
        return m("everyDayList", strip, "state", m("continuityDays", days, "isSign", signed ? 1 : 0,
                "masterText", "连续签到" + STREAK_DAYS[last] + "天领" + STREAK_CASH[last] + "元现金", "imgText", imgText));
    }

    Map<String, Object> sign(String token) {
        if (token == null || token.trim().isEmpty()) {
            throw new StubBackend.Refused("签到失败，请先观看视频");
        }
        if (signedToday()) {
            throw new StubBackend.Refused("今日已签到，明日再来");
        }
        int days = currentStreak();
        if (days >= VERIFY_FROM_DAYS) {
            if (!token.equals(verify)) {
                throw new StubBackend.Refused("请先完成赚赚页所有任务再签到");
            }
            verify = null;
        }
        int isInitSign = lastSign == null ? 1 : 0;
        if (days == 0) {
            openedStreak.clear(); // a new streak can earn its streak red packets again
        }
        streak = days + 1;
        lastSign = day;
        int stripDay = (streak - 1) % 7 + 1;
        int type = stripType(stripDay);
        int amount = stripAmount(stripDay);
        pay(type, amount, FROM_SIGN);
        return m("rewardType", type, "amount", amount, "isInitSign", isInitSign);
    }

    /** canReceive: 0 not reached yet, 1 reached and not opened, 2 already opened. */
    List<Map<String, Object>> continuitySignTaskList() {
        int days = currentStreak();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < STREAK_DAYS.length; i++) {
            int canReceive = openedStreak.contains(i + 1) ? 2 : days >= STREAK_DAYS[i] ? 1 : 0;
            list.add(m("continuitySignConfigId", i + 1, "continuityDay", STREAK_DAYS[i], "rewardText", STREAK_CASH[i],
                    "signDesc", "连续签到" + STREAK_DAYS[i] + "天领" + STREAK_CASH[i] + "元", "canReceive", canReceive));
        }
        return list;
    }

    Map<String, Object> openContinuityRed(String configId) {
        int id = toInt(configId, "红包不存在");
        if (id < 1 || id > STREAK_DAYS.length) {
            throw new StubBackend.Refused("红包不存在");
        }
        if (openedStreak.contains(id)) {
            throw new StubBackend.Refused("该红包已领取");
        }
        int missing = STREAK_DAYS[id - 1] - currentStreak();
        if (missing > 0) {
            throw new StubBackend.Refused("还需要连续签到" + missing + "天");
        }
        openedStreak.add(id);
        return m("amount", STREAK_CASH[id - 1]);
    }

    String isCompleteAllTask(String token) {
        if (token == null || token.trim().isEmpty()) {
            throw new StubBackend.Refused("签到失败，请先观看视频");
        }
        for (boolean received : taskReceived) {
            if (!received) {
                throw new StubBackend.Refused("请先完成赚赚页所有任务再签到");
            }
        }
        verify = UUID.randomUUID().toString();
        return verify;
    }

    // ---- home ----

    Map<String, Object> receiveNewsRed() {
        if (newsRedTaken) {
            throw new StubBackend.Refused("新人红包已领取");
        }
        newsRedTaken = true;
        int yuan = 1;
        pay(1, yuan * GOLD_COIN_RATE, 0); // cash reward, converted to coins
        return m("rewardType", 4, "amount", String.valueOf(yuan));
    }

    Map<String, Object> timeRedConfig() {
        return m("timeRedNum", TIME_RED_NUM, "currentDayReceiveNum", timeRedToday,
                "frequencyTime", TIME_RED_SECONDS, "lastTime", lastTimeRed);
    }

    /** actionType "1" (a watched video) pays coins with the video's bonus and a voucher; "0" pays plain coins. */
    List<Map<String, Object>> receiveTimeRed(String actionType, String ecpm) {
        if (timeRedToday >= TIME_RED_NUM) {
            throw new StubBackend.Refused("今日红包已领完，明日再来");
        }
        if (lastTimeRed > 0 && now() - lastTimeRed < TIME_RED_SECONDS * 1000L) {
            throw new StubBackend.Refused("红包还没到领取时间，请稍后再来");
        }
        timeRedToday++;
        lastTimeRed = now();
        boolean video = "1".equals(actionType);
        int coin = video ? 200 + videoBonus(ecpm) : 100;
        pay(1, coin, 0);
        List<Map<String, Object>> rewards = new ArrayList<>();
        rewards.add(m("rewardType", 1, "amount", String.valueOf(coin)));
        if (video) {
            pay(2, 1, 0);
            rewards.add(m("rewardType", 2, "amount", "1"));
        }
        return rewards;
    }

    private static int due(long last, long period) {
        return last == 0 || now() - last >= period ? 1 : 0;
    }

    Map<String, Object> config() {
        return m("gold", m("isShow", due(lastGold, GOLD_PERIOD_MS)), "red", m("isShow", due(lastRed, RED_PERIOD_MS)),
                "question", m("isShow", due(lastQuestion, QUESTION_PERIOD_MS)),
                "suspendChest", m("isShow", 1, "watchMinute", CHEST_WATCH_MINUTES));
    }

    Map<String, Object> goldReceive(String ecpm) {
        if (due(lastGold, GOLD_PERIOD_MS) == 0) {
            throw new StubBackend.Refused("金币还没刷新，请稍后再来");
        }
        lastGold = now();
        int coin = 200 + videoBonus(ecpm);
        pay(1, coin, 0);
        return m("coin", coin);
    }

    Map<String, Object> redReceive(String ecpm) {
        if (due(lastRed, RED_PERIOD_MS) == 0) {
            throw new StubBackend.Refused("红包还没刷新，请稍后再来");
        }
        lastRed = now();
        int coin = 300 + videoBonus(ecpm);
        pay(1, coin, 0);
        pay(2, 2, 0);
        return m("coin", coin, "withdrawal", 2);
    }

    Map<String, Object> questionReceive() {
        if (due(lastQuestion, QUESTION_PERIOD_MS) == 0) {
            throw new StubBackend.Refused("奖励还没刷新，请稍后再来");
        }
        lastQuestion = now();
        int coin = 100;
        pay(1, coin, 0);
        int id = nextDoubleId++;
        doubleOffers.put(id, coin);
        return m("doubleReceiveId", id, "coin", coin);
    }

    /** Pays the offered coins a second time, once. */
    Integer questionDoubleReceive(String doubleReceiveId) {
        Integer coin = doubleOffers.remove(toInt(doubleReceiveId, "翻倍奖励不存在"));
        if (coin == null) {
            throw new StubBackend.Refused("翻倍奖励已领取");
        }
        pay(1, coin, 0);
        return coin;
    }

    /** Once per reading period: watchMinute minutes must have passed since the last chest. */
    Map<String, Object> suspendChestReceive() {
        if (due(lastChest, CHEST_WATCH_MINUTES * 60_000L) == 0) {
            throw new StubBackend.Refused("阅读资讯满" + CHEST_WATCH_MINUTES + "分钟才能开宝箱");
        }
        lastChest = now();
        pay(1, 150, 0);
        pay(2, 1, 0);
        return m("coin", 150, "withdrawal", 1);
    }

    // ---- steps ----

    /** offset = steps still needed for the next locked tier (0 once all are reached). */
    Map<String, Object> walk() {
        List<Map<String, Object>> reds = new ArrayList<>();
        int offset = 0;
        for (int tier : STEP_TIERS) {
            reds.add(m("walkNum", tier, "walkRedState", walkClaimed.contains(tier) ? 2 : steps >= tier ? 1 : 0));
            if (offset == 0 && steps < tier) {
                offset = tier - steps;
            }
        }
        return m("walkNum", steps, "offset", offset, "walkReds", reds);
    }

    Map<String, Object> uploadStep(String walkNum) {
        int n = toInt(walkNum, "步数无效");
        if (n < 0) {
            throw new StubBackend.Refused("步数无效");
        }
        steps = Math.max(steps, n);
        return walk();
    }

    Map<String, Object> receiveWalkRed(String verifyInfo, String walkNum) {
        int tier = toInt(walkNum, "红包不存在");
        boolean known = false;
        for (int t : STEP_TIERS) {
            known |= t == tier;
        }
        if (!known) {
            throw new StubBackend.Refused("红包不存在");
        }
        if (steps < tier) {
            throw new StubBackend.Refused("走" + tier + "步解锁该红包");
        }
        if (!walkClaimed.add(tier)) {
            throw new StubBackend.Refused("该红包已领取");
        }
        int coin = tier / 10 + videoBonus(verifyInfo);
        pay(1, coin, 0);
        return m("amountType", "1", "redAmount", String.valueOf(coin));
    }

    // ---- click-pass ----

    Map<String, Object> clickPassInfo() {
        List<Map<String, Object>> levels = new ArrayList<>();
        for (int level = 1; level <= LEVEL_TYPES.length; level++) {
            List<Integer> types = new ArrayList<>();
            for (int t : LEVEL_TYPES[level - 1]) {
                types.add(t);
            }
            levels.add(m("level", level, "isCompletion", levelsDone.contains(level) ? 1 : 0, "rewardTypes", types));
        }
        return m("isCompletion", levelsDone.size() == LEVEL_TYPES.length ? 1 : 0, "levelInfos", levels);
    }

    Map<String, Object> passComplete(String ecpm, String levelText) {
        int level = toInt(levelText, "关卡不存在");
        if (level < 1 || level > LEVEL_TYPES.length) {
            throw new StubBackend.Refused("关卡不存在");
        }
        if (levelsDone.contains(level)) {
            throw new StubBackend.Refused("该关已完成");
        }
        for (int l = 1; l < level; l++) {
            if (!levelsDone.contains(l)) {
                throw new StubBackend.Refused("前边还有关未完成哟~");
            }
        }
        levelsDone.add(level);
        int coin = 0, withdrawal = 0, phone = 0;
        for (int type : LEVEL_TYPES[level - 1]) {
            if (type == 1) {
                coin = 50 * level + videoBonus(ecpm);
            } else if (type == 2) {
                withdrawal = level == LEVEL_TYPES.length ? 3 : 1;
            } else {
                phone = 20;
            }
        }
        pay(1, coin, 0);
        pay(2, withdrawal, 0);
        pay(3, phone, FROM_TASK);
        return m("coin", coin, "withdrawal", withdrawal, "phone", phone);
    }

    // ---- earn tasks ----

    private int taskIndex(String taskType) {
        int type = toInt(taskType, "任务不存在");
        for (int i = 0; i < TASKS.length; i++) {
            if (TASKS[i][0] == type) {
                return i;
            }
        }
        throw new StubBackend.Refused("任务不存在");
    }

    List<Map<String, Object>> taskList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < TASKS.length; i++) {
            int[] t = TASKS[i];
            list.add(m("taskType", t[0], "taskName", TASK_NAMES[i], "taskNum", t[1], "completeTaskNum", taskDone[i],
                    "taskTime", t[2], "isReceive", taskReceived[i] ? 1 : 0, "lastCompleteTime", taskLast[i],
                    "rewardCoinText", String.valueOf(t[3]), "rewardWithdrawalText", String.valueOf(t[4]),
                    "isPermission", t[0] == 12 ? "1" : "0"));
        }
        return list;
    }

    String completeTask(String taskType) {
        int i = taskIndex(taskType);
        if (taskDone[i] >= TASKS[i][1]) {
            throw new StubBackend.Refused("今日任务已完成");
        }
        taskDone[i]++;
        taskLast[i] = now();
        return taskDone[i] + "/" + TASKS[i][1];
    }

    /**
     * Video tasks (1, 12): each watched video counts one completion, at most once per taskTime seconds, and pays
     * with the video's bonus. Other tasks pay once, after all their completions.
     */
    List<Map<String, Object>> receiveTaskReward(String taskType, String ecpm) {
        int i = taskIndex(taskType);
        int[] t = TASKS[i];
        boolean video = t[0] == 1 || t[0] == 12;
        if (video) {
            if (taskDone[i] >= t[1]) {
                throw new StubBackend.Refused("今日任务已完成");
            }
            if (taskLast[i] > 0 && now() - taskLast[i] < t[2] * 1000L) {
                throw new StubBackend.Refused("任务冷却中，请稍后再来");
            }
            taskDone[i]++;
            taskLast[i] = now();
            taskReceived[i] = taskDone[i] == t[1];
        } else {
            if (taskDone[i] < t[1]) {
                throw new StubBackend.Refused("任务还未完成");
            }
            if (taskReceived[i]) {
                throw new StubBackend.Refused("奖励已领取");
            }
            taskReceived[i] = true;
        }
        int coin = t[3] + (video ? videoBonus(ecpm) : 0);
        pay(1, coin, 0);
        pay(2, t[4], 0);
        List<Map<String, Object>> rewards = new ArrayList<>();
        rewards.add(m("rewardType", 1, "amount", String.valueOf(coin)));
        rewards.add(m("rewardType", 2, "amount", String.valueOf(t[4])));
        return rewards;
    }

    // ---- lucky wheel ----

    /** turntableNum = draws allowed per day, completeNum = draws done today (the app shows the difference). */
    Map<String, Object> luckInfo() {
        return m("turntableNum", DRAWS_PER_DAY, "completeNum", draws);
    }

    /** Weighted prize: coins 60%, voucher 25%, phone fragments 15%. A draw also counts for the wheel task (11). */
    Map<String, Object> luckDraw(String ecpm) {
        if (draws >= DRAWS_PER_DAY) {
            throw new StubBackend.Refused("您当天抽奖次数已达上限");
        }
        draws++;
        int wheelTask = taskIndex("11");
        if (taskDone[wheelTask] < TASKS[wheelTask][1]) {
            taskDone[wheelTask]++;
            taskLast[wheelTask] = now();
        }
        ThreadLocalRandom random = ThreadLocalRandom.current();
        int roll = random.nextInt(100);
        int type = roll < 60 ? 1 : roll < 85 ? 2 : 3;
        int amount = type == 1 ? 50 * (1 + random.nextInt(6)) + videoBonus(ecpm)
                : type == 2 ? 1 + random.nextInt(3) : 5 * (1 + random.nextInt(4));
        pay(type, amount, FROM_WHEEL);
        return m("rewardType", type, "amount", String.valueOf(amount));
    }
}
