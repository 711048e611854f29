package com.yy.only;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** 测试辅助：让主线程消息循环运转，直到条件成立（网络请求在工作线程上完成，回调发到主线程） */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        until(done, 10000);
    }

    public static void until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
