package cat.fish.catgame;

public final class R {

    private R() {}

    public static final class array {
        private array() {}

        public static int _certs = 0x7f030000;
        public static int _certs_dev = 0x7f030001;
        public static int _certs_prod = 0x7f030002;
        public static int preloaded_fonts = 0x7f030003;
    }

    public static final class color {
        private color() {}

        public static int black = 0x7f060021;
        public static int ic_launcher_background = 0x7f06005e;
        public static int white = 0x7f0602e7;
    }

    public static final class dimen {
        private dimen() {}

        public static int dp_2 = 0x7f070090;
        public static int dp_4 = 0x7f070091;
        public static int dp_45 = 0x7f070092;
        public static int size_40_dp = 0x7f070316;
        public static int size_60_dp = 0x7f070317;
    }

    public static final class drawable {
        private drawable() {}

        public static int arrow = 0x7f080078;
        public static int back_1 = 0x7f08007b;
        public static int back_2 = 0x7f08007c;
        public static int back_3 = 0x7f08007d;
        public static int back_fill = 0x7f08007e;
        public static int background = 0x7f08007f;
        public static int bomb = 0x7f080080;
        public static int close = 0x7f080089;
        public static int f1 = 0x7f08008f;
        public static int f2 = 0x7f080090;
        public static int f3 = 0x7f080091;
        public static int f4 = 0x7f080092;
        public static int f5 = 0x7f080093;
        public static int f6 = 0x7f080094;
        public static int fish = 0x7f080095;
        public static int home = 0x7f080096;
        public static int ic_launcher_background = 0x7f08009b;
        public static int ic_launcher_foreground = 0x7f08009c;
        public static int l_b = 0x7f0800a5;
        public static int l_t = 0x7f0800a6;
        public static int logo = 0x7f0800a7;
        public static int loot = 0x7f0800a8;
        public static int loot_empty = 0x7f0800a9;
        public static int loot_selected = 0x7f0800aa;
        public static int music = 0x7f0800e6;
        public static int music_mute = 0x7f0800e7;
        public static int play = 0x7f0800f5;
        public static int player = 0x7f0800f6;
        public static int progress = 0x7f0800f7;
        public static int progress_empty = 0x7f0800f8;
        public static int rect = 0x7f0800f9;
        public static int restart = 0x7f0800fa;
        public static int settings = 0x7f0800fb;
        public static int sound = 0x7f0800fc;
        public static int sound_mute = 0x7f0800fd;
        public static int start = 0x7f0800fe;
        public static int trap = 0x7f080102;
        public static int wave = 0x7f080103;
        public static int weapon = 0x7f080104;
    }

    public static final class font {
        private font() {}

        public static int lilita_one = 0x7f090000;
        public static int luckiest_guy = 0x7f090001;
    }

    public static final class id {
        private id() {}

        public static int arrowContainer = 0x7f0a0051;
        public static int back_1 = 0x7f0a0058;
        public static int back_2 = 0x7f0a0059;
        public static int back_3 = 0x7f0a005a;
        public static int clBomb = 0x7f0a0077;
        public static int clEnd = 0x7f0a0078;
        public static int clLoading = 0x7f0a0079;
        public static int clPause = 0x7f0a007a;
        public static int clPlayer = 0x7f0a007b;
        public static int clProgress = 0x7f0a007c;
        public static int clTrap = 0x7f0a007d;
        public static int clWeapon = 0x7f0a007e;
        public static int container = 0x7f0a0088;
        public static int drv = 0x7f0a00b2;
        public static int imageView = 0x7f0a00e7;
        public static int imageView2 = 0x7f0a00e8;
        public static int ivArrow = 0x7f0a00f1;
        public static int ivHome = 0x7f0a00f2;
        public static int ivHome2 = 0x7f0a00f3;
        public static int ivMusic = 0x7f0a00f4;
        public static int ivPauseClose = 0x7f0a00f5;
        public static int ivPlay = 0x7f0a00f6;
        public static int ivPlayer = 0x7f0a00f7;
        public static int ivRestart = 0x7f0a00f8;
        public static int ivRestart2 = 0x7f0a00f9;
        public static int ivSettings = 0x7f0a00fa;
        public static int ivSound = 0x7f0a00fb;
        public static int linearLayout = 0x7f0a0106;
        public static int linearLayout2 = 0x7f0a0107;
        public static int llProgress = 0x7f0a010a;
        public static int playerRope = 0x7f0a0179;
        public static int rope = 0x7f0a0188;
        public static int tvBombs = 0x7f0a01f6;
        public static int tvFishes = 0x7f0a01f7;
        public static int tvProgress = 0x7f0a01f8;
        public static int tvScoreEnd = 0x7f0a01f9;
        public static int tvTraps = 0x7f0a01fa;
        public static int vWave = 0x7f0a0200;
        public static int view = 0x7f0a0202;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0d001c;
        public static int activity_menu = 0x7f0d001d;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_foreground = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;
    }

    public static final class raw {
        private raw() {}

        public static int mus = 0x7f110000;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f12001c;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_FisherCat = 0x7f130059;
        public static int Theme_FisherCat = 0x7f130228;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
    }
}
