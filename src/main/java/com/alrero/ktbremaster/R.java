package com.alrero.ktbremaster;

public final class R {
    private R() {}
    public static final class drawable {
        public static int unity_static_splash = 0x7f080382;
        private drawable() {}
    }
    public static final class mipmap {
        public static int app_icon = 0x7f0f0000;
        public static int app_icon_round = 0x7f0f0001;
        public static int ic_launcher_background = 0x7f0f0002;
        public static int ic_launcher_foreground = 0x7f0f0003;
        private mipmap() {}
    }
    public static final class string {
        public static int app_name = 0x7f120022;
        private string() {}
    }
}
