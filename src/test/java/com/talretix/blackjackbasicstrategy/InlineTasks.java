/*
 * Before every test, swaps the AsyncTask executor for one that runs each task on the calling
 * thread.
 */
package com.talretix.blackjackbasicstrategy;

import org.junit.Before;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the screens' background fetches in line, so that none of them finishes during a later test.
 */
public abstract class InlineTasks {
    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }
}
