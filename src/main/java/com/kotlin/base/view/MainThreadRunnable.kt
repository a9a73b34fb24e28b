package com.kotlin.base.view

/**
 * 在主线程中执行 Runnable 的时候，也自动传递一个 （闭包函数） 给 Runnable.run()
 */
internal class MainThreadRunnable<T>(private val value : T,
                                    private val block : (T) -> Unit) : Runnable {
    /**
     * Passes the captured value to the block when the Runnable runs, for example on the main
     * thread.
     */
    override fun run() {
        block(value)
    }
}
