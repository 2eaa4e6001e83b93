package com.torrodex.phdstory.taptapdemo;

public final class R {
    private R() {}

    public static final class color {

        public static int ic_launcher_background = 2131034173;

        private color() {}
    }

    public static final class drawable {

        public static int ic_launcher_background = 2131165293;

        public static int ic_launcher_foreground = 2131165294;

        public static int splash = 2131165314;

        private drawable() {}
    }

    public static final class layout {

        public static int activity_main = 2131427356;

        private layout() {}
    }

    public static final class mipmap {

        public static int ic_launcher = 2131492864;

        public static int ic_launcher_foreground = 2131492865;

        public static int ic_launcher_round = 2131492866;

        private mipmap() {}
    }

    public static final class string {

        public static int app_name = 2131558434;

        public static int custom_url_scheme = 2131558442;

        public static int package_name = 2131558445;

        public static int taptap_client_id = 2131558448;

        public static int title_activity_main = 2131558449;

        private string() {}
    }

    public static final class style {

        public static int AppTheme = 2131623941;

        public static int AppTheme_NoActionBar = 2131623942;

        public static int AppTheme_NoActionBarLaunch = 2131623943;

        private style() {}
    }

    public static final class xml {

        public static int config = 2131755008;

        public static int file_paths = 2131755009;

        private xml() {}
    }
}
