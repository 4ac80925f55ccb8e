package com.zallania.alv2lib;

public final class R {

    private R() {
    }

    public static final class string {
        public final static int ble_notify_message = 0x7f0f003e;
        public final static int ble_notify_title = 0x7f0f003f;

        private string() {
        }
    }
}
