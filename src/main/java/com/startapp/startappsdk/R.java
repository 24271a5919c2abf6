package com.startapp.startappsdk;

public final class R {
	private R() {
	}

	public static final class id {
		public static final int io_start_banner_description = 2131362094;
		public static final int io_start_banner_download = 2131362095;
		public static final int io_start_banner_photo = 2131362096;
		public static final int io_start_banner_rating = 2131362097;
		public static final int io_start_banner_title = 2131362098;
		public static final int io_start_fullscreen_info = 2131362099;
		public static final int io_start_fullscreen_main = 2131362100;
		public static final int io_start_list3d_close = 2131362101;
		public static final int io_start_list3d_description = 2131362102;
		public static final int io_start_list3d_download = 2131362103;
		public static final int io_start_list3d_photo = 2131362104;
		public static final int io_start_list3d_rating = 2131362105;
		public static final int io_start_list3d_title = 2131362106;
		public static final int io_start_navigation_bar = 2131362107;
		public static final int io_start_navigation_bar_back = 2131362108;
		public static final int io_start_navigation_bar_close = 2131362109;
		public static final int io_start_navigation_bar_external = 2131362110;
		public static final int io_start_navigation_bar_forward = 2131362111;
		public static final int io_start_navigation_bar_progress = 2131362112;
		public static final int io_start_navigation_bar_title = 2131362113;
		public static final int io_start_navigation_bar_title_url = 2131362114;
		public static final int io_start_video_main = 2131362115;
		public static final int io_start_video_view = 2131362116;

		private id() {
		}
	}
}
