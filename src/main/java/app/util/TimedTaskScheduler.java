/*
 * Runs named repeating callbacks from one background thread that wakes every 200 ms. On each pass
 * it advances every task's clock, fires the due ones, cancels tasks whose fire count is used up,
 * and then removes cancelled entries. Callbacks are posted to the main thread by default or run on
 * the worker. The public methods read and change the same Task objects the worker updates. Tasks
 * are keyed by id, and scheduling an existing id replaces it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimedTaskScheduler {
	
    public interface TaskCallback {
        void onFire(String id);
    }

    // 每个任务的内部状态
    public class Task {
        /**
         * First counts down the initial delay in milliseconds; once it reaches 0, firing follows
         * period.
         */
        long remaining;       // 距离下次触发的剩余时间
        long period;          // 周期
        long pausedElapsed;   // 暂停时保存的已运行时间
        TaskCallback callback;
        /**
         * -1 means unlimited. A positive value is decremented on each fire, and the task is
         * cancelled after the fire that takes it to 0.
         */
        long repeatCount;
        long totalCount;
        /**
         * Set only when a callback exists, so a task with a null callback is never auto-cancelled.
         */
        boolean fired;
        boolean cancelled;
        boolean paused;
        boolean postToMain;
        /**
         * Timestamp up to which time has been accounted for; processTask advances it by exact
         * periods, so firing does not drift with the poll interval.
         */
        long lastTick;
        /**
         * Creation time, read by getElapsed and getTimeUntilNext.
         */
        long startOffset;

        Task(long remaining, long period, TaskCallback callback) {
            this.remaining = remaining;
            this.period = period;
            this.pausedElapsed = 0;
            this.cancelled = false;
            this.paused = false;
            this.repeatCount = -1;
            this.totalCount = -1;
            this.fired = false;
            this.postToMain = true;
            startOffset = System.currentTimeMillis();
            lastTick = startOffset;
            this.callback = callback;

        }

    }

    /**
     * Also the lower bound that schedule imposes on period.
     */
    final int pollIntervalMs = 200; // 每 200ms 检查一次时间
    /**
     * volatile so the worker thread sees stopAll's write and leaves its loop.
     */
    volatile boolean stopped = false;           // 是否已停止调度线程
    Handler mainHandler;
    ConcurrentHashMap<String, Task> tasks;
    Thread worker;

    /**
     * The worker thread starts here, so creating the instance begins polling immediately.
     */
    TimedTaskScheduler() {
        mainHandler = new Handler(Looper.getMainLooper());

        tasks = new ConcurrentHashMap<String, Task>();

        worker = new Thread(new Runnable() {
            public void run() {
                while (!stopped) {
                    for (Map.Entry<String, Task> entry : tasks.entrySet()) {
                        Task task = entry.getValue();
                        // Locking the task keeps schedule from swapping this id mid-update,
                        // because schedule locks the old task before replacing it.
                        synchronized (task) {
                            String id = entry.getKey();
                            processTask(task, id);
                            if (task.fired && task.repeatCount == 0) {
                                cancelTask(id);
                            }
                        }
                    }

                    for (Map.Entry<String, Task> entry : tasks.entrySet()) {
                        Task task = entry.getValue();
                        if (task.cancelled) {
                            // The two-argument remove deletes the entry only if it still maps to
                            // this task, so a replacement scheduled under the same id survives.
                            tasks.remove(entry.getKey(), task);
                        }
                    }

                    try {
                        Thread.sleep(pollIntervalMs);
                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        });
        worker.start();
    }

    public static TimedTaskScheduler getInstance() {
        if (instance == null)
            instance = new TimedTaskScheduler();
        return instance;
    }

    public boolean hasTask(String id) {
        // A cancelled task still counts until the worker's next removal pass.
        return tasks.get(id) != null;
    }

    public void cancelTask(String id) {
        Task task = tasks.get(id);
        if (task != null) {
            task.cancelled = true;
        }
    }

    public void pauseTask(String id) {
        Task task = tasks.get(id);
        if (task != null) {
            // Stores how far into the current interval the task was. processTask returns early
            // while paused, so lastTick stays frozen.
            task.pausedElapsed = System.currentTimeMillis() - task.lastTick;
            task.paused = true;
        }
    }

    public void resumeTask(String id) {
        Task task = tasks.get(id);
        if (task != null) {
        	// Moves lastTick back by the saved amount, so the task resumes with that much of its
        	// interval already used.
        	task.lastTick = System.currentTimeMillis() - task.pausedElapsed;
            task.pausedElapsed = 0;
        	task.paused = false;
        }
    }

    public long getTimeUntilNext(String id) {
        long timeUseNext = 0;
        Task task = tasks.get(id);
        if (task != null && task.repeatCount > 0) {
            // Measures from lastTick to startOffset plus totalCount periods. With totalCount 5,
            // period 1000 and lastTick 2000 ms past startOffset, this gives 3000. It is 0 when no
            // counted fires remain or the task is unlimited.
            timeUseNext = task.totalCount * task.period + task.startOffset - task.lastTick;
        }
        return timeUseNext;
    }

    public long getFiredCount(String id) {
        Task task = tasks.get(id);
        if (task != null)
            return task.totalCount - task.repeatCount;
        return 0;
    }

    public long getElapsed(String id) {
        Task task = tasks.get(id);
        if (task != null) {
            return task.lastTick - task.startOffset;
        }
        return 0;
    }

    public boolean scheduleForever(String id, long intervalMs, TaskCallback callback) {
        // A count of -1 never reaches 0 because only positive counts are decremented, so the task
        // runs until cancelled.
        return schedule(id, 0, intervalMs, -1, true, callback);
    }

    public boolean scheduleCounted(String id, long intervalMs, long count, TaskCallback callback) {
        return schedule(id, 0, intervalMs, count, true, callback);
    }

    public boolean scheduleCountedOpt(String id, long intervalMs, long count, boolean postToMain, TaskCallback callback) {
        return schedule(id, 0, intervalMs, count, postToMain, callback);
    }

    /**
     * 调度任务
     *
     * @param id         任务id
     * @param delay      首次触发前的延迟（毫秒）
     * @param period     重复触发周期（毫秒），最小为200
     * @param totalCount 触发总次数，0表示不限次数
     * @param postToMain 是否在主线程执行回调
     * @param callback   回调接口
     * @return
     */
    public boolean schedule(
            String id, long delay, long period, long totalCount, boolean postToMain, TaskCallback callback) {
        if (period < pollIntervalMs) {
            period = pollIntervalMs;
        }
        Task task = new Task(delay, period, callback);
        // A totalCount of 0 is stored as -1, meaning unlimited.
        task.repeatCount = totalCount == 0 ? -1 : totalCount;
        task.totalCount = task.repeatCount;
        task.postToMain=postToMain;
        Task old = tasks.get(id);
        if (old != null) {
            synchronized (old) {
                // The old task is dropped from the map without being marked cancelled.
                tasks.put(id, task);
            }
        } else {
            tasks.put(id, task);
        }

        return true;
    }

    public long getRepeatCount(String id) {
        Task task = tasks.get(id);
        if (task != null) {
            return task.repeatCount;
        }
        return 0;
    }

    public void setPeriod(String id, long period) {
        Task task = tasks.get(id);
        if (task != null) {
            // Stored without the 200 ms floor that schedule applies. A value of 0 or below makes
            // processTask fire on every pass.
            task.period = period;
        }
    }

    public void removeCallback(String id, TaskCallback cb) {
        Task task = tasks.get(id);
        // Compares by reference, so only the exact callback object registered for this id cancels
        // it.
        if (task != null && task.callback == cb) {
            task.cancelled = true;
        }
    }

    public void stopAll() {
        stopped = true;
        try {
            // Waits for the current pass to finish before the map is cleared.
            worker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        tasks.clear();
    }

    static TimedTaskScheduler instance;

    void processTask(final Task task, final String id) {
        final TaskCallback callback = task.callback;
        if (task.paused) {
            return;
        }
        long current = System.currentTimeMillis();
        boolean callbackCalled = false;
        if (task.period > 0) {
            long count = 0;
            long elapsed = current - task.lastTick;
            // A negative gap (the clock moved back) or one over ten periods resets the clock to
            // now without firing on this pass.
            if (elapsed < 0 || elapsed > task.period * 10) {
                task.lastTick = System.currentTimeMillis();
                elapsed = 0;
            } else if (elapsed > task.period * 2) {
                // 跳过积压的周期，只保留最后一个周期的时间
                count = elapsed / task.period - 1;
                // With period 200 and a gap of 1000, count is 4, so 800 ms is skipped and 200
                // remains, giving a single fire instead of five.
                long skipped = count * task.period;
                task.lastTick += skipped;
                elapsed -= skipped;
            }
            if (task.remaining > 0) {
                if (task.remaining > elapsed) {
                    // Still in the initial delay: the elapsed time is taken off the remaining
                    // delay.
                    task.remaining -= elapsed;
                } else {
                    task.remaining = 0;
                    callbackCalled = true;
                }
                // The clock moves by the whole gap here, so the first periodic fire comes one full
                // period after the delay ends.
                task.lastTick += elapsed;
            } else if (elapsed >= task.period) {
                // Advancing by exactly one period keeps any leftover time for the next pass.
                task.lastTick += task.period;
                callbackCalled = true;
            }
        } else {
            callbackCalled = true;
        }

        if (callbackCalled) {
            // Decremented before a posted callback runs, so the count is already updated when the
            // callback executes.
            if (task.repeatCount > 0)
                task.repeatCount--;
            if (callback != null) {
                if (task.postToMain)
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFire(id);
                        }
                    });
                else
                    callback.onFire(id);
                task.fired = true;
            }

        }
    }

}
