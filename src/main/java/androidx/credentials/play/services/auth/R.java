package androidx.credentials.play.services.auth;

public final class R {

    public static final class style {
        public static int Theme_Hidden = 0x7f14039f;

        private style() {
        }
    }
    private R() {
    }

}
