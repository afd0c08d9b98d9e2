package com.dradara.legendaryadventure;

public final class R {

    public static final class array {

        public static int com_google_firebase_crashlytics_build_ids_arch = 0x7f030001;
        public static int com_google_firebase_crashlytics_build_ids_build_id = 0x7f030002;
        public static int com_google_firebase_crashlytics_build_ids_lib = 0x7f030003;

        private array() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f0801b7;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_foreground = 0x7f100001;
        public static int ic_launcher_round = 0x7f100002;

        private mipmap() {
        }
    }

    public static final class string {

        public static int admob_appid = 0x7f13001b;
        public static int app_id = 0x7f13001f;
        public static int app_name = 0x7f130020;
        public static int applovin_interstitial = 0x7f130027;
        public static int applovin_rewarded = 0x7f13002d;
        public static int applovin_sdk_key = 0x7f13002e;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13012e;
        public static int default_web_client_id = 0x7f130178;
        public static int gcm_defaultSenderId = 0x7f13018c;
        public static int google_api_key = 0x7f130190;
        public static int google_app_id = 0x7f130191;
        public static int google_crash_reporting_api_key = 0x7f130192;
        public static int google_storage_bucket = 0x7f130193;
        public static int id_admob_app = 0x7f130196;
        public static int id_applovin_interstitial = 0x7f130197;
        public static int id_applovin_rewarded = 0x7f130198;
        public static int id_applovin_sdk = 0x7f130199;
        public static int id_gameanalytics_game_key = 0x7f13019a;
        public static int id_gameanalytics_secret_key = 0x7f13019b;
        public static int id_google_play_games_app = 0x7f13019c;
        public static int id_google_play_leaderboard_lair_of_evil = 0x7f13019d;
        public static int id_tenjin_api_key = 0x7f13019e;
        public static int id_tenjin_app_store = 0x7f13019f;
        public static int id_yandex_app = 0x7f1301a0;
        public static int id_evtatia_auth_center_client_id = 0x7f1301a1;
        public static int id_evtatia_client_application_key = 0x7f1301a2;
        public static int id_evtatia_return_url = 0x7f1301a3;
        public static int id_evtatia_shop_id = 0x7f1301a4;
        public static int leaderboard_lair_of_evil = 0x7f1301aa;
        public static int local_notifications_channel_description = 0x7f1301ab;
        public static int local_notifications_channel_name = 0x7f1301ac;
        public static int project_id = 0x7f13028d;
        public static int ym_app_scheme = 0x7f130382;

        private string() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f160003;

        private xml() {
        }
    }

    private R() {
    }
}
