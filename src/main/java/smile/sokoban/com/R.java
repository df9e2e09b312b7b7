package smile.sokoban.com;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
        public static final int help=0x7f050002;
        public static final int no=0x7f050003;
        public static final int no_rate=0x7f050004;
        public static final int rate=0x7f050005;
        public static final int rate_later=0x7f050006;
        public static final int rate_text_begin=0x7f050007;
        public static final int rate_text_end=0x7f050008;
        public static final int rate_title=0x7f050009;
        public static final int skip_message=0x7f05000a;
        public static final int skip_title=0x7f05000b;
        public static final int yes=0x7f05000c;
    }
    public static final class array {
        public static final int levels=0x7f040000;
    }
}
