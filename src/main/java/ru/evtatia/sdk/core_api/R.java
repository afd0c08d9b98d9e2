package ru.evtatia.sdk.core_api;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f060039;
        public static int purple_200 = 0x7f060363;
        public static int purple_500 = 0x7f060364;
        public static int purple_700 = 0x7f060365;
        public static int teal_200 = 0x7f0603c6;
        public static int teal_700 = 0x7f0603c7;
        public static int white = 0x7f0603cc;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f130020;
    }
}
