package org.galvivo.foundationPackage;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 2131886119;
    }

    public static final class style {
        private style() {}
        public static int Theme_Hive_Overlay = 2131952264;
    }

    public static final class xml {
        private xml() {}
        public static int shared_paths = 2132082696;
    }
}
