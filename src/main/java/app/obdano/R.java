package app.obdano;

public final class R {
    private R() {
    }

    public static final class raw {
        public static int cat_ai = 0x7f0e0000;
        public static int cat_data = 0x7f0e0001;
        public static int cat_design = 0x7f0e0002;
        public static int cat_marketing = 0x7f0e0003;
        public static int cat_programming = 0x7f0e0004;
        public static int cat_security = 0x7f0e0005;
        public static int complete = 0x7f0e0006;
        public static int creative_scene = 0x7f0e0007;
        public static int greet = 0x7f0e0008;
        public static int hero_plant = 0x7f0e0009;
        public static int locked = 0x7f0e000a;
        public static int obdano_paths = 0x7f0e000b;
        public static int obdano_progress = 0x7f0e000c;
        public static int no_results = 0x7f0e000d;
        public static int offline = 0x7f0e000e;
        public static int reading_man = 0x7f0e000f;
        public static int signing_in = 0x7f0e0010;
        public static int streak_flame = 0x7f0e0011;

        private raw() {
        }
    }

    public static final class drawable {
        public static int avatar_character = 0x7f07004f;
        public static int ic_bg = 0x7f07006f;
        public static int ic_fg = 0x7f070076;
        public static int ic_google_g = 0x7f070077;
        public static int ic_mark_fb = 0x7f070078;
        public static int ic_mark_gh = 0x7f070079;
        public static int ic_mark_ig = 0x7f07007a;
        public static int ic_mark_wa = 0x7f07007b;
        public static int ill_hero = 0x7f070080;
        public static int poster_ai = 0x7f07008e;
        public static int poster_data = 0x7f07008f;
        public static int poster_design = 0x7f070090;
        public static int poster_marketing = 0x7f070091;
        public static int poster_programming = 0x7f070092;
        public static int poster_security = 0x7f070093;
        public static int splash_icon = 0x7f070094;
        public static int topic_code = 0x7f070098;
        public static int topic_css3 = 0x7f070099;
        public static int topic_data = 0x7f07009a;
        public static int topic_design = 0x7f07009b;
        public static int topic_figma = 0x7f07009c;
        public static int topic_git = 0x7f07009d;
        public static int topic_html5 = 0x7f07009e;
        public static int topic_illustrator = 0x7f07009f;
        public static int topic_java = 0x7f0700a0;
        public static int topic_javascript = 0x7f0700a1;
        public static int topic_marketing = 0x7f0700a2;
        public static int topic_nodejs = 0x7f0700a3;
        public static int topic_photoshop = 0x7f0700a4;
        public static int topic_python = 0x7f0700a5;
        public static int topic_react = 0x7f0700a6;
        public static int topic_security = 0x7f0700a7;
        public static int topic_sql = 0x7f0700a8;
        public static int topic_tensorflow = 0x7f0700a9;
        public static int topic_typescript = 0x7f0700aa;

        private drawable() {
        }
    }

    public static final class color {
        public static int bg = 0x7f050021;
        public static int primary = 0x7f050053;

        private color() {
        }
    }

    public static final class style {
        public static int Theme_Obdano = 0x7f100117;
        public static int Theme_Obdano_Splash = 0x7f100118;

        private style() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        private mipmap() {
        }
    }

    public static final class font {
        public static int plex_400 = 0x7f080000;
        public static int plex_500 = 0x7f080001;
        public static int plex_600 = 0x7f080002;
        public static int plex_700 = 0x7f080003;

        private font() {
        }
    }
}
