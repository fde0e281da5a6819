/*
 * Single entry point for an action; some implementations block the caller, others start a thread
 * and return.
 */
package edu.elnotra.ardabot.action;

public interface SerialWork {

    void execute();
}
