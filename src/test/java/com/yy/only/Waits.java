package com.yy.only;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** 测试辅助：让主线程消息循环运转，直到条件成立（网络请求在工作线程上完成，回调发到主线程） */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        until(done, 30000);
    }

    public static void until(BooleanSupplier done, long timeoutMs) {
        loop(done, timeoutMs, ShadowLooper::idleMainLooper, 10);
    }

    /** 同上，但主线程时钟每步前进 100 ms（延迟投递的回调也会运行），至多 30 秒 */
    public static void untilLater(BooleanSupplier done) {
        // Each round moves the main clock 100 ms and then waits 20 ms of real time.
        loop(done, 30000, () -> ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS), 20);
    }

    /**
     * Each round runs the step before checking, so the looper is drained at least once even when
     * the condition already holds. The deadline is wall-clock time, not the looper's clock.
     */
    private static void loop(BooleanSupplier done, long timeoutMs, Runnable step, long pauseMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step.run();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause lets worker threads finish before their callbacks are posted to the
                // main looper.
                Thread.sleep(pauseMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
