/*
 * Runnable posted by MessageLoggingPrinter that runs collectAnr with no trace path, so the logged
 * message becomes the fallback stack text.
 */
package com.pelrovo.agent.android.module.anr.common;

class CollectAnrTask implements Runnable{

    final MessageLoggingPrinter printer;
    final String message;
    CollectAnrTask(MessageLoggingPrinter printer, String message) {
        this.printer = printer;
        this.message = message;
    }
    @Override
    public void run() {
        MessageLoggingPrinter.getAnrLogic(printer).collectAnr(null,message);
    }
}
