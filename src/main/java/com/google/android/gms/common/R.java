package com.google.android.gms.common;

public final class R {

    public static final class string {
        public static int common_google_play_services_unknown_issue = 0x7f130100;

        private string() {
        }
    }

    private R() {
    }
}
