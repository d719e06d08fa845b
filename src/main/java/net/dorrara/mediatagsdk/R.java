package net.dorrara.mediatagsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f13009b;

        private string() {
        }
    }
}
