package com.linecorp.foodcam.android.utils.concurrent;

/**
 * doWork 에서 예외가 나도 스택 트레이스만 출력하고 계속 진행한다.
 */
public abstract class SafeTask implements Runnable {
    /**
     * Only Exception is caught; an Error still propagates to the caller or the pool thread.
     */
    @Override
    public void run() {
        try {
            doWork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void doWork() throws Exception;
}
