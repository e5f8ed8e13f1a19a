package in.co.torveren.mobile;

public final class R {
    private R() {}

    public static final class color {
        public static int torveren_background = 0x7f010000;
        public static int torveren_navy = 0x7f010001;
        public static int torveren_orange = 0x7f010002;
        private color() {}
    }

    public static final class drawable {
        public static int fr3_natural_motion_sheet = 0x7f020000;
        public static int fr3_semantic_gesture_atlas = 0x7f020001;
        public static int torveren_lobby_background = 0x7f020002;
        public static int wo_torveren_logo = 0x7f020003;
        private drawable() {}
    }

    public static final class raw {
        public static int voice_engineer = 0x7f030000;
        public static int voice_entrepreneur = 0x7f030001;
        public static int voice_operator = 0x7f030002;
        public static int voice_programmer = 0x7f030003;
        public static int voice_student = 0x7f030004;
        public static int voice_supervisor = 0x7f030005;
        public static int voice_training = 0x7f030006;
        private raw() {}
    }

    public static final class string {
        public static int app_name = 0x7f040000;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f050000;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f060000;
        public static int data_extraction_rules = 0x7f060001;
        public static int network_security_config = 0x7f060002;
        private xml() {}
    }
}
