/*
 * When run, prints a fixed marker line to standard output.
 */
package com.dorridex.game.lostspace.action;

final class FinishTask implements Runnable {

    FinishTask () {}

    @Override
    public final void run () {
        System.out.println("************action finish*************");
    }
}
