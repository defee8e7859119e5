package com.ox3.oxaio;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int cyber_bg = 0x7f050034;
        public static int cyber_card_bg = 0x7f050035;
        public static int cyber_glow_blue = 0x7f050036;
        public static int cyber_glow_pink = 0x7f050037;
        public static int cyber_grid_line = 0x7f050038;
        public static int cyber_neon_blue = 0x7f050039;
        public static int cyber_neon_green = 0x7f05003a;
        public static int cyber_neon_pink = 0x7f05003b;
        public static int cyber_neon_yellow = 0x7f05003c;
        public static int dark_bg = 0x7f05003d;
        public static int dark_card = 0x7f05003e;
        public static int neon_blue = 0x7f0502fd;
        public static int neon_green = 0x7f0502fe;
        public static int neon_purple = 0x7f0502ff;
        public static int text_high_emphasis = 0x7f050316;
        public static int text_medium_emphasis = 0x7f050317;
        public static int text_primary = 0x7f050318;
        public static int text_secondary = 0x7f050319;
        public static int white = 0x7f05031c;

        private color() {}
    }

    public static final class drawable {
        public static int cyber_card_bg = 0x7f070082;
        public static int cyber_grid = 0x7f070083;
        public static int ic_app_logo = 0x7f070089;
        public static int ic_launcher_background = 0x7f070094;
        public static int ic_launcher_foreground = 0x7f070095;

        private drawable() {}
    }

    public static final class id {
        public static int btn0 = 0x7f080067;
        public static int btn1 = 0x7f080068;
        public static int btn2 = 0x7f080069;
        public static int btn3 = 0x7f08006a;
        public static int btn4 = 0x7f08006b;
        public static int btn5 = 0x7f08006c;
        public static int btn6 = 0x7f08006d;
        public static int btn7 = 0x7f08006e;
        public static int btn8 = 0x7f08006f;
        public static int btn9 = 0x7f080070;
        public static int btnAdd = 0x7f080071;
        public static int btnC = 0x7f080072;
        public static int btnConvert = 0x7f080073;
        public static int btnConvertCurrency = 0x7f080074;
        public static int btnCopyPassword = 0x7f080075;
        public static int btnDecrypt = 0x7f080076;
        public static int btnDiv = 0x7f080077;
        public static int btnDot = 0x7f080078;
        public static int btnDownload = 0x7f080079;
        public static int btnEncrypt = 0x7f08007a;
        public static int btnEq = 0x7f08007b;
        public static int btnGenerate = 0x7f08007c;
        public static int btnGetWeather = 0x7f08007d;
        public static int btnMul = 0x7f08007e;
        public static int btnPow = 0x7f08007f;
        public static int btnPower = 0x7f080080;
        public static int btnRefreshNet = 0x7f080081;
        public static int btnSendMessage = 0x7f080082;
        public static int btnSqrt = 0x7f080083;
        public static int btnSub = 0x7f080084;
        public static int btnSwitchLang = 0x7f080085;
        public static int cardDisplay = 0x7f08008a;
        public static int cardMessage = 0x7f08008b;
        public static int card_africa = 0x7f08008c;
        public static int card_animal = 0x7f08008d;
        public static int card_at = 0x7f08008e;
        public static int card_aus = 0x7f08008f;
        public static int card_brazil = 0x7f080090;
        public static int card_ch = 0x7f080091;
        public static int card_child = 0x7f080092;
        public static int card_china = 0x7f080093;
        public static int card_counseling = 0x7f080094;
        public static int card_disaster = 0x7f080095;
        public static int card_eu = 0x7f080096;
        public static int card_india = 0x7f080097;
        public static int card_israel = 0x7f080098;
        public static int card_japan = 0x7f080099;
        public static int card_mexico = 0x7f08009a;
        public static int card_poison = 0x7f08009b;
        public static int card_russia = 0x7f08009c;
        public static int card_turkey = 0x7f08009d;
        public static int card_uk = 0x7f08009e;
        public static int card_usa = 0x7f08009f;
        public static int cbNumbers = 0x7f0800a1;
        public static int cbSymbols = 0x7f0800a2;
        public static int cbUppercase = 0x7f0800a3;
        public static int cyberContainer = 0x7f0800c6;
        public static int drawer_layout = 0x7f0800e3;
        public static int etAmount = 0x7f0800f3;
        public static int etChatMessage = 0x7f0800f4;
        public static int etCity = 0x7f0800f5;
        public static int etCryptoInput = 0x7f0800f6;
        public static int etInputValue = 0x7f0800f7;
        public static int etPass = 0x7f0800f8;
        public static int etServer = 0x7f0800f9;
        public static int etUser = 0x7f0800fa;
        public static int fragment_container = 0x7f08010c;
        public static int headerLine = 0x7f080118;
        public static int ivNavLogo = 0x7f08012e;
        public static int llMessageInput = 0x7f08013b;
        public static int llPermissions = 0x7f08013c;
        public static int myWebView = 0x7f080179;
        public static int nav_browser = 0x7f08017a;
        public static int nav_calculator = 0x7f08017b;
        public static int nav_chat = 0x7f08017c;
        public static int nav_converter = 0x7f08017d;
        public static int nav_crypto = 0x7f08017e;
        public static int nav_currency = 0x7f08017f;
        public static int nav_ftp = 0x7f080180;
        public static int nav_help = 0x7f080181;
        public static int nav_home = 0x7f080182;
        public static int nav_imprint = 0x7f080183;
        public static int nav_network = 0x7f080184;
        public static int nav_news = 0x7f080185;
        public static int nav_pass_gen = 0x7f080186;
        public static int nav_permissions = 0x7f080187;
        public static int nav_privacy = 0x7f080188;
        public static int nav_sos = 0x7f080189;
        public static int nav_sys_info = 0x7f08018a;
        public static int nav_view = 0x7f08018b;
        public static int nav_weather = 0x7f08018c;
        public static int nav_world_time = 0x7f08018d;
        public static int newsWebView = 0x7f080198;
        public static int rvChatMessages = 0x7f0801d1;
        public static int sliderLength = 0x7f0801f3;
        public static int switchMic = 0x7f080210;
        public static int switchStorage = 0x7f080211;
        public static int toolbar = 0x7f080235;
        public static int tvCalcDisplay = 0x7f080244;
        public static int tvCalcTitle = 0x7f080245;
        public static int tvConvResult = 0x7f080246;
        public static int tvConvTitle = 0x7f080247;
        public static int tvCryptoOutput = 0x7f080248;
        public static int tvCryptoTitle = 0x7f080249;
        public static int tvCurrencyResult = 0x7f08024a;
        public static int tvCurrencyTitle = 0x7f08024b;
        public static int tvGeneratedPassword = 0x7f08024c;
        public static int tvHeaderDateTime = 0x7f08024d;
        public static int tvHeaderTimezone = 0x7f08024e;
        public static int tvInfoContent = 0x7f08024f;
        public static int tvInfoTitle = 0x7f080250;
        public static int tvIpAddress = 0x7f080251;
        public static int tvMessageContent = 0x7f080252;
        public static int tvMessageTime = 0x7f080253;
        public static int tvNetTitle = 0x7f080254;
        public static int tvNetworkType = 0x7f080255;
        public static int tvNewsTitle = 0x7f080256;
        public static int tvPassGenTitle = 0x7f080257;
        public static int tvPassLength = 0x7f080258;
        public static int tvScanStatus = 0x7f080259;
        public static int tvSosContent = 0x7f08025a;
        public static int tvSosTitle = 0x7f08025b;
        public static int tvStatus = 0x7f08025c;
        public static int tvStrengthDesc = 0x7f08025d;
        public static int tvStrengthLabel = 0x7f08025e;
        public static int tvSysInfoContent = 0x7f08025f;
        public static int tvSysTitle = 0x7f080260;
        public static int tvWeatherResult = 0x7f080261;
        public static int tvWeatherTitle = 0x7f080262;
        public static int tvWelcomeTitle = 0x7f080263;
        public static int tvWorldTimeContent = 0x7f080264;
        public static int tvWorldTimeTitle = 0x7f080265;
        public static int viewStrength = 0x7f08026c;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int chat_item = 0x7f0b001f;
        public static int fragment_calculator = 0x7f0b0030;
        public static int fragment_chat = 0x7f0b0031;
        public static int fragment_converter = 0x7f0b0032;
        public static int fragment_crypto = 0x7f0b0033;
        public static int fragment_currency = 0x7f0b0034;
        public static int fragment_ftp = 0x7f0b0035;
        public static int fragment_info = 0x7f0b0036;
        public static int fragment_network = 0x7f0b0037;
        public static int fragment_news = 0x7f0b0038;
        public static int fragment_password_gen = 0x7f0b0039;
        public static int fragment_sos = 0x7f0b003a;
        public static int fragment_sys_info = 0x7f0b003b;
        public static int fragment_weather = 0x7f0b003c;
        public static int fragment_welcome = 0x7f0b003d;
        public static int fragment_world_time = 0x7f0b003e;
        public static int item_sos_card = 0x7f0b0041;
        public static int nav_header = 0x7f0b0075;

        private layout() {}
    }

    public static final class menu {
        public static int drawer_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f10001c;
        public static int btn_grant_mic = 0x7f100024;
        public static int btn_grant_storage = 0x7f100025;
        public static int ftp_btn_connect = 0x7f10003a;
        public static int ftp_pass_hint = 0x7f10003b;
        public static int ftp_server_hint = 0x7f10003c;
        public static int ftp_status_connecting = 0x7f10003d;
        public static int ftp_status_error = 0x7f10003e;
        public static int ftp_status_ready = 0x7f10003f;
        public static int ftp_status_success = 0x7f100040;
        public static int ftp_title = 0x7f100041;
        public static int ftp_user_hint = 0x7f100042;
        public static int help_content = 0x7f100043;
        public static int help_title = 0x7f100044;
        public static int imprint_content = 0x7f100047;
        public static int imprint_title = 0x7f100048;
        public static int menu_browser = 0x7f100070;
        public static int menu_calculator = 0x7f100071;
        public static int menu_chat = 0x7f100072;
        public static int menu_converter = 0x7f100073;
        public static int menu_crypto = 0x7f100074;
        public static int menu_currency = 0x7f100075;
        public static int menu_ftp = 0x7f100076;
        public static int menu_help = 0x7f100077;
        public static int menu_home = 0x7f100078;
        public static int menu_imprint = 0x7f100079;
        public static int menu_network = 0x7f10007a;
        public static int menu_news = 0x7f10007b;
        public static int menu_pass_gen = 0x7f10007c;
        public static int menu_permissions = 0x7f10007d;
        public static int menu_privacy = 0x7f10007e;
        public static int menu_sos = 0x7f10007f;
        public static int menu_sys_info = 0x7f100080;
        public static int menu_weather = 0x7f100081;
        public static int menu_world_time = 0x7f100082;
        public static int news_loading = 0x7f1000c1;
        public static int news_source = 0x7f1000c2;
        public static int news_switch_lang = 0x7f1000c3;
        public static int perm_desc_camera = 0x7f1000c9;
        public static int perm_desc_mic = 0x7f1000ca;
        public static int perm_desc_storage = 0x7f1000cb;
        public static int permissions_content = 0x7f1000cc;
        public static int permissions_title = 0x7f1000cd;
        public static int privacy_content = 0x7f1000ce;
        public static int privacy_title = 0x7f1000cf;
        public static int sos_africa = 0x7f1000d6;
        public static int sos_animal = 0x7f1000d7;
        public static int sos_australia = 0x7f1000d8;
        public static int sos_austria = 0x7f1000d9;
        public static int sos_brazil = 0x7f1000da;
        public static int sos_child = 0x7f1000db;
        public static int sos_china = 0x7f1000dc;
        public static int sos_counseling = 0x7f1000dd;
        public static int sos_disaster = 0x7f1000de;
        public static int sos_europe = 0x7f1000df;
        public static int sos_general_info = 0x7f1000e0;
        public static int sos_india = 0x7f1000e1;
        public static int sos_israel = 0x7f1000e2;
        public static int sos_japan = 0x7f1000e3;
        public static int sos_mexico = 0x7f1000e4;
        public static int sos_poison = 0x7f1000e5;
        public static int sos_russia = 0x7f1000e6;
        public static int sos_switzerland = 0x7f1000e7;
        public static int sos_title = 0x7f1000e8;
        public static int sos_turkey = 0x7f1000e9;
        public static int sos_uk = 0x7f1000ea;
        public static int sos_usa = 0x7f1000eb;
        public static int weather_btn = 0x7f1000ed;
        public static int weather_error_uplink = 0x7f1000ee;
        public static int weather_establishing = 0x7f1000ef;
        public static int weather_hint = 0x7f1000f0;
        public static int weather_no_internet = 0x7f1000f1;
        public static int weather_title = 0x7f1000f2;
        public static int welcome_description = 0x7f1000f3;
        public static int welcome_promo_text = 0x7f1000f4;
        public static int welcome_subtitle = 0x7f1000f5;
        public static int welcome_title = 0x7f1000f6;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_OxAiO = 0x7f110078;
        public static int Theme_OxAiO = 0x7f110275;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
}
