package com.torlemex;

final class NetworkUpdateThread extends Thread {
    final NetworkActiviy activity;

    NetworkUpdateThread(NetworkActiviy activiy) {
        this.activity = activiy;
    }

    public final void run() {
        NetworkActiviy.startUpdate(this.activity);
    }
}
