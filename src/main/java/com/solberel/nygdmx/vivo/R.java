package com.solberel.nygdmx.vivo;

public final class R {
    private R() {}

    public static final class drawable {
        public static int age = 0x7f070050;
        public static int bg = 0x7f070051;
        public static int logo = 0x7f070088;
        public static int slogan = 0x7f070097;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 0x7f0d002a;

        private string() {}
    }
}
