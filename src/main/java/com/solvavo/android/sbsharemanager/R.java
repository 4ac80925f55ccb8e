package com.solvavo.android.sbsharemanager;

public final class R {
    private R() {}
}
