package com.vg.goodcharacter;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int push_left_in=0x7f040002;
        public static final int push_left_out=0x7f040003;
        public static final int push_right_in=0x7f040004;
        public static final int push_right_out=0x7f040005;
    }
    public static final class array {
        public static final int trainer_gesture_dialog_options=0x7f090000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int browse=0x7f020000;
        public static final int ic_menu_home=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int phonetic=0x7f020003;
        public static final int search=0x7f020004;
        public static final int title_bg=0x7f020005;
    }
    public static final class id {
        public static final int about=0x7f0b0023;
        public static final int aboutButton=0x7f0b001b;
        public static final int ad=0x7f0b0003;
        public static final int browseButton=0x7f0b001d;
        public static final int character=0x7f0b0009;
        public static final int closeButton=0x7f0b0010;
        public static final int compound=0x7f0b0011;
        public static final int en_phonetic=0x7f0b0012;
        public static final int filterButton=0x7f0b0016;
        public static final int generalList=0x7f0b0008;
        public static final int gestureOverlay=0x7f0b0005;
        public static final int gradeLevel=0x7f0b0018;
        public static final int gridview=0x7f0b0014;
        public static final int homeButton=0x7f0b0001;
        public static final int image1=0x7f0b001e;
        public static final int instructionsText=0x7f0b001f;
        public static final int jp_phonetic=0x7f0b0013;
        public static final int list=0x7f0b000b;
        public static final int list_header_title=0x7f0b000d;
        public static final int moreInfoButton=0x7f0b0007;
        public static final int noResultsText=0x7f0b0015;
        public static final int onyomiKunyomiAutoComplete=0x7f0b001a;
        public static final int progress=0x7f0b0022;
        public static final int radical=0x7f0b0019;
        public static final int searchButton=0x7f0b0021;
        public static final int searchQuery=0x7f0b0020;
        public static final int settings=0x7f0b0024;
        public static final int settingsButton=0x7f0b001c;
        public static final int strokeCount=0x7f0b0017;
        public static final int text1=0x7f0b0002;
        public static final int text2=0x7f0b000e;
        public static final int toolbar=0x7f0b0006;
        public static final int translation=0x7f0b000f;
        public static final int translations=0x7f0b000a;
        public static final int urlButton=0x7f0b000c;
        public static final int viewFlipper=0x7f0b0004;
        public static final int webview=0x7f0b0000;
    }
    public static final class layout {
        public static final int about_activity=0x7f030000;
        public static final int activity_title=0x7f030001;
        public static final int character=0x7f030002;
        public static final int character_activity=0x7f030003;
        public static final int character_details=0x7f030004;
        public static final int character_details_list_header=0x7f030005;
        public static final int character_details_phonetic_row=0x7f030006;
        public static final int character_details_row=0x7f030007;
        public static final int character_details_translation=0x7f030008;
        public static final int character_practice=0x7f030009;
        public static final int compound_activity=0x7f03000a;
        public static final int compound_activity_list_item=0x7f03000b;
        public static final int compound_row=0x7f03000c;
        public static final int gallery_activity=0x7f03000d;
        public static final int gallery_activity_character=0x7f03000e;
        public static final int gallery_activity_filter_dialog=0x7f03000f;
        public static final int gesture_search_activity=0x7f030010;
        public static final int list_header=0x7f030011;
        public static final int main_activity=0x7f030012;
        public static final int main_activity_item=0x7f030013;
        public static final int phonetic_search_activity=0x7f030014;
        public static final int phonetic_search_activity_item=0x7f030015;
        public static final int splash_activity=0x7f030016;
        public static final int test_row=0x7f030017;
        public static final int translation_search_activity=0x7f030018;
        public static final int translation_search_activity_item=0x7f030019;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int navigation_gestures=0x7f060000;
    }
    public static final class string {
        public static final int about_activity_desc=0x7f08004a;
        public static final int about_activity_name=0x7f080049;
        public static final int about_content=0x7f08004b;
        public static final int admin_mode_disabled=0x7f080006;
        public static final int admin_mode_enabled=0x7f080005;
        public static final int anonUseageDataEnabled_desc=0x7f080048;
        public static final int anonUseageDataEnabled_title=0x7f080047;
        public static final int app_name=0x7f080000;
        public static final int character_activity_details_demonstrate=0x7f08002e;
        public static final int character_activity_details_grade=0x7f080029;
        public static final int character_activity_details_instructions=0x7f080030;
        public static final int character_activity_details_kunyomi=0x7f08002c;
        public static final int character_activity_details_moreinfo=0x7f08002d;
        public static final int character_activity_details_onyomi=0x7f08002b;
        public static final int character_activity_details_radical=0x7f080027;
        public static final int character_activity_details_readings=0x7f08002f;
        public static final int character_activity_details_strokes=0x7f080028;
        public static final int character_activity_details_translation=0x7f08002a;
        public static final int character_activity_practice_mode_off=0x7f080025;
        public static final int character_activity_practice_mode_on=0x7f080026;
        public static final int close=0x7f080042;
        public static final int compound_activity_name=0x7f08001b;
        public static final int feedback_desc=0x7f08000a;
        public static final int feedback_email=0x7f08000b;
        public static final int feedback_name=0x7f080009;
        public static final int feedback_subject=0x7f08000c;
        public static final int filter_activity_name=0x7f080007;
        public static final int gallery_activity_desc=0x7f080033;
        public static final int gallery_activity_name=0x7f080031;
        public static final int gallery_activity_search_title=0x7f080032;
        public static final int gallery_activity_shake=0x7f080034;
        public static final int gallery_clear_filter=0x7f080040;
        public static final int gallery_filter=0x7f08003f;
        public static final int gallery_filter_dialog_any_option=0x7f080035;
        public static final int gallery_filter_dialog_grade_desc=0x7f08003a;
        public static final int gallery_filter_dialog_grade_level_prompt=0x7f08003d;
        public static final int gallery_filter_dialog_negative_button=0x7f080038;
        public static final int gallery_filter_dialog_positive_button=0x7f080037;
        public static final int gallery_filter_dialog_radical_desc=0x7f08003b;
        public static final int gallery_filter_dialog_radical_prompt=0x7f08003e;
        public static final int gallery_filter_dialog_stroke_count_prompt=0x7f08003c;
        public static final int gallery_filter_dialog_stroke_desc=0x7f080039;
        public static final int gallery_filter_dialog_title=0x7f080036;
        public static final int gallery_filter_no_results=0x7f080041;
        public static final int gesture_search_desc=0x7f08000e;
        public static final int gesture_search_instructions=0x7f08000f;
        public static final int gesture_search_name=0x7f08000d;
        public static final int gesture_search_searching=0x7f080010;
        public static final int main_activity_desc=0x7f080003;
        public static final int main_activity_name=0x7f080002;
        public static final int main_activity_not_in_free_version=0x7f080004;
        public static final int phonetic_desc=0x7f080012;
        public static final int phonetic_name=0x7f080011;
        public static final int phonetic_search=0x7f080013;
        public static final int phonetic_search_instructions_text=0x7f080015;
        public static final int phonetic_search_no_results=0x7f080014;
        public static final int practice_activity_name=0x7f08001c;
        public static final int practice_character_details_title=0x7f08001f;
        public static final int practice_info=0x7f080022;
        public static final int practice_next=0x7f080020;
        public static final int practice_not_in_free_version=0x7f080024;
        public static final int practice_practice=0x7f080023;
        public static final int practice_previous=0x7f080021;
        public static final int practice_recognized=0x7f08001d;
        public static final int practice_not_recognized=0x7f08001e;
        public static final int settings_activity_name=0x7f080046;
        public static final int splash_activity_loading=0x7f080001;
        public static final int train_activity_name=0x7f080008;
        public static final int trainer_save=0x7f080043;
        public static final int trainer_save_error=0x7f080045;
        public static final int trainer_saved=0x7f080044;
        public static final int translation_desc=0x7f080017;
        public static final int translation_name=0x7f080016;
        public static final int translation_search=0x7f080018;
        public static final int translation_search_instructions_text=0x7f08001a;
        public static final int translation_search_no_results=0x7f080019;
    }
    public static final class style {
        public static final int CharacterDetailsRowValueClickable=0x7f070003;
        public static final int CustomWindowTitleBackground=0x7f070000;
        public static final int LargeTitleTheme=0x7f070001;
        public static final int ToolbarStyle=0x7f070002;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    }
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
