package com.taltarix.tuesdayengine;

public final class R {
	
	public static final class string {
		public static final int error_popupTitle;
		public static final int error_message_score_submission;
		public static final int error_message_not_on_highscore_list;
		public static final int error_message_request_cancelled;
		public static final int error_message_network;
		public static final int error_message_invalid_name_format;
		public static final int error_message_name_already_taken;
		public static final int error_message_email_already_taken;
		public static final int error_message_invalid_email_format;
		
		public static final int progress_message_score_submission;
		public static final int progress_message_default;
		
		public static final int scoreloopProfile_updateSuccess_msg;
		public static final int scoreloopProfile_updateSuccess2_msg;

		public static final int Popular_label = 2130968663;
		public static final int academy_title = 2130968631;
		public static final int achievement_descriptions_secret = 2130968679;
		public static final int achievement_secret = 2130968654;
		public static final int achievements_btn = 2130968603;
		public static final int all_btn = 2130968609;
		public static final int app_name = 2130968577;
		public static final int app_version = 2130968598;
		public static final int armory_best_sales_label = 2130968632;
		public static final int armory_nb_weapon = 2130968630;
		public static final int armory_sold_to = 2130968633;
		public static final int armory_title = 2130968629;
		public static final int back_btn = 2130968615;
		public static final int back_to_menu_btn = 2130968617;
		public static final int bank_title = 2130968733;
		public static final int bonus_score_jour = 2130968718;
		public static final int buy_label = 2130968645;
		public static final int cancel_btn = 2130968596;
		public static final int cost_label = 2130968644;
		public static final int credits_btn = 2130968606;
		public static final int credits_thanks = 2130968681;
		public static final int credits_title = 2130968680;
		public static final int email_optional = 2130968579;
		public static final int final_score_label = 2130968647;
		public static final int finish_best_score_label = 2130968668;
		public static final int finish_loose_label = 2130968667;
		public static final int finish_win_label = 2130968666;
		public static final int free_gold_title = 2130968728;
		public static final int free_label = 2130968648;
		public static final int gameStart_msg = 2130968653;
		public static final int game_over_desc_sup = 2130968722;
		public static final int give_up_label = 2130968643;
		public static final int globalScores_btn = 2130968601;
		public static final int gold_label = 2130968664;
		public static final int hello = 2130968576;
		public static final int help_btn = 2130968605;
		public static final int i_dont_care_btn = 2130968686;
		public static final int leaderboard_24h = 2130968685;
		public static final int leaderboard_btn = 2130968682;
		public static final int leaderboard_country = 2130968684;
		public static final int leaderboard_global = 2130968683;
		public static final int loadingStart_level_label = 2130968625;
		public static final int loadingStart_loading_label = 2130968627;
		public static final int loadingStart_record_label = 2130968626;
		public static final int loadingStart_touch_label = 2130968628;
		public static final int mail_label = 2130968595;
		public static final int market_delete_ads = 2130968690;
		public static final int market_gold_added = 2130968687;
		public static final int market_product_unknown = 2130968689;
		public static final int market_unexpected_error = 2130968688;
		public static final int me_btn = 2130968611;
		public static final int message_rush_bad = 2130968700;
		public static final int message_rush_good = 2130968701;
		public static final int message_selling_bad = 2130968696;
		public static final int message_selling_good = 2130968697;
		public static final int message_selling_great = 2130968698;
		public static final int message_selling_omg = 2130968699;
		public static final int name_label = 2130968594;
		public static final int need_gold_label = 2130968665;
		public static final int next_btn = 2130968614;
		public static final int no = 2130968621;
		public static final int npc_exigence_label = 2130968652;
		public static final int offers = 2130968731;
		public static final int offers_bt = 2130968732;
		public static final int ok_btn = 2130968608;
		public static final int option_credit_label = 2130968677;
		public static final int option_music_off_label = 2130968669;
		public static final int option_music_on_label = 2130968670;
		public static final int option_show_tutorial_label = 2130968678;
		public static final int option_sound_off_label = 2130968671;
		public static final int option_sound_on_label = 2130968672;
		public static final int option_tutorial_off_label = 2130968675;
		public static final int option_tutorial_on_label = 2130968676;
		public static final int option_vibrate_off_label = 2130968673;
		public static final int option_vibrate_on_label = 2130968674;
		public static final int options_automatic_switch_desc = 2130968725;
		public static final int options_automatic_switch_off = 2130968724;
		public static final int options_automatic_switch_on = 2130968723;
		public static final int playAgain_btn = 2130968610;
		public static final int play_btn = 2130968600;
		public static final int popular_academy_label = 2130968695;
		public static final int popular_price_label = 2130968694;
		public static final int popular_prime_label = 2130968693;
		public static final int popular_up_label = 2130968691;
		public static final int popular_weapon_label = 2130968692;
		public static final int prev_btn = 2130968613;
		public static final int price_label = 2130968646;
		public static final int profile_btn = 2130968602;
		public static final int rate_it_description = 2130968715;
		public static final int rate_it_title = 2130968714;
		public static final int recap_gold_label = 2130968702;
		public static final int recap_popular_label = 2130968704;
		public static final int recap_title_label = 2130968703;
		public static final int recap_total_label = 2130968705;
		public static final int remove_ads = 2130968649;
		public static final int remove_ads_desc = 2130968650;
		public static final int remove_ads_gold = 2130968651;
		public static final int reset_btn = 2130968616;
		public static final int restore_transactions = 2130968720;
		public static final int restore_transactions_done = 2130968721;
		public static final int restoring_transactions = 2130968719;
		public static final int resume_btn = 2130968618;
		public static final int retry_btn = 2130968607;
		public static final int retry_description = 2130968712;
		public static final int retry_game_title = 2130968711;
		public static final int retry_title = 2130968709;
		public static final int retry_tuto_description = 2130968713;
		public static final int retry_tuto_title = 2130968710;
		public static final int score_label = 2130968624;
		public static final int scoreloopProfile_btn = 2130968597;
		public static final int scoreloop_profile_update_msg = 2130968580;
		public static final int selectLevel_label = 2130968623;
		public static final int selectTheme_label = 2130968622;
		public static final int settings_btn = 2130968604;
		public static final int share_message = 2130968708;
		public static final int share_subject = 2130968707;
		public static final int share_via = 2130968706;
		public static final int shop_actions = 2130968657;
		public static final int shop_ice = 2130968660;
		public static final int shop_ice_desc = 2130968662;
		public static final int shop_ice_description = 2130968716;
		public static final int shop_need_gold = 2130968658;
		public static final int shop_objects = 2130968656;
		public static final int shop_title = 2130968655;
		public static final int shop_vortex = 2130968659;
		public static final int shop_vortex_desc = 2130968661;
		public static final int shop_vortex_description = 2130968717;
		public static final int specialthanks_btn = 2130968612;
		public static final int tuesday_promo_desc = 2130968727;
		public static final int tuesday_promo_title = 2130968726;
		public static final int updateProfile_btn = 2130968593;
		public static final int version_txt = 2130968599;
		public static final int watch_video = 2130968729;
		public static final int watch_video_bt = 2130968730;
		public static final int weapon_condition = 2130968640;
		public static final int weapon_damage = 2130968636;
		public static final int weapon_lvl = 2130968634;
		public static final int weapon_objective = 2130968639;
		public static final int weapon_parade = 2130968638;
		public static final int weapon_prime = 2130968642;
		public static final int weapon_reward = 2130968641;
		public static final int weapon_speed = 2130968637;
		public static final int weapon_value = 2130968635;
		public static final int welcome_label = 2130968619;
		public static final int yes = 2130968620;
		
		static {

				error_popupTitle = 2130968592;
				error_message_request_cancelled = 2130968583;
				error_message_not_on_highscore_list = 2130968584;
				error_message_network = 2130968585;
				error_message_score_submission = 2130968591;
				error_message_invalid_name_format = 2130968586;
				error_message_name_already_taken = 2130968587;
				error_message_email_already_taken = 2130968588;
				error_message_invalid_email_format = 2130968589;

				progress_message_score_submission = 2130968590;
				progress_message_default = 2130968578;

				scoreloopProfile_updateSuccess_msg = 2130968581;
				scoreloopProfile_updateSuccess2_msg = 2130968582;
		}
		
		
	}

	public static final class layout
	{
		public static final int main = 2130903042;
		public static final int main_without_ads = 2130903043;

		public static final int dialog_one_button = 2130903040;
		public static final int dialog_scoreloop_profile = 2130903041;

	}

	public static final class id
	{
		public static final int tuesday_rendersurfaceview = 2131099655;
		public static final int ad = 2131099656;
		public static final int title = 2131099651;

		public static final int update_profile_button = 2131099654;
		public static final int cancelButton = 2131099650;

		public static final int dialog_description = 2131099649;
		public static final int dialog_title = 2131099648;

		public static final int name = 2131099652;
		public static final int email = 2131099653;

	}

	public static final class attr{}
	public static final class drawable{
		public static final int ic_launcher = 2130837504;
	}
	
	public static final class array{
		public static final int armory_names = 2131034112;
		public static final int armory_description = 2131034113;
		public static final int weapon_names = 2131034114;
		public static final int weapon_unique_names = 2131034115;
		public static final int pnj_names = 2131034116;
		public static final int pnj_sentences = 2131034117;

		// Achievements
		public static final int achievement_names = 2131034118;
		public static final int achievement_descriptions = 2131034119;
		
		// Skills
		public static final int skills_name = 2131034120;
		public static final int skills_desc_level1 = 2131034121;
		public static final int skills_desc_level2 = 2131034122;

		// Tutorial
		public static final int tuto_titles = 2131034123;
		public static final int tuto_descriptions = 2131034124;
		
		public static final int credits_names = 2131034125;

		public static final int thanks_names = 2131034126;

		public static final int tips = 2131034127;
		public static final int popular_names = 2131034128;

		public static final int combo_message_MF = 2131034129;
		public static final int combo_message_W = 2131034130;
	
	}

}
