package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import java.util.concurrent.Executor;

/**
 * Each call starts a fresh thread; nothing bounds how many run at once.
 */
class ThreadPerTaskExecutorEdit2 implements Executor {
    public void execute(Runnable r) {
        new Thread(r).start();
    }
}
