package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import java.util.concurrent.Executor;

/**
 * Every task gets its own new thread, with no pooling, queue or limit.
 * Each call starts a fresh thread; nothing bounds how many run at once.
 */
class ThreadPerTaskExecutor implements Executor {
    public void execute(Runnable r) {
        new Thread(r).start();
    }
}
