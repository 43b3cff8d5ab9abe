package com.garlevel.port.utils;

import com.garlevel.port.MainApplication;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Access to the application's shared thread pool.
 */
public class ThreadPoolUtils {
    private static ThreadPoolUtils instance;

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    /**
     * The pool of MainApplication.getThreadPoolExecutor: 5 core threads, up to 10, queue of 10.
     */
    public ThreadPoolExecutor getThreadPool() {
        return MainApplication.getInstance().getThreadPoolExecutor();
    }
}
