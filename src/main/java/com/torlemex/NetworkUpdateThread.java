package com.torlemex;

/**
 * Thread that runs NetworkActiviy.startUpdate for the given activity, off the caller's thread.
 */
final class NetworkUpdateThread extends Thread {
    final NetworkActiviy activity;

    NetworkUpdateThread(NetworkActiviy activity) {
        this.activity = activity;
    }

    public final void run() {
        NetworkActiviy.startUpdate(this.activity);
    }
}
