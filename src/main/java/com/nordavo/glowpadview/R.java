package com.nordavo.glowpadview;

public final class R {

	public static final class attr {

		public static final int jewelColor = 0x7f010030;

		public static final int jewelOffset = 0x7f01002f;

		public static final int jewelRadius = 0x7f01002e;

		public static final int vibrationDuration = 0x7f010046;

		public static final int directionDescriptions = 0x7f01003f;

		public static final int handleDrawable = 0x7f010040;

		public static final int innerRadius = 0x7f010043;

		public static final int glowRadius = 0x7f010045;

		public static final int alwaysTrackFinger = 0x7f010049;

		public static final int pointDrawable = 0x7f010042;

		public static final int snapMargin = 0x7f010047;

		public static final int outerRingDrawable = 0x7f010041;

		public static final int feedbackCount = 0x7f010048;

		public static final int targetDrawables = 0x7f01003d;

		public static final int targetDescriptions = 0x7f01003e;

		public static final int outerRadius = 0x7f010044;
	}

	public static final class dimen {

		public static final int glowpadview_glow_radius = 0x7f0a0044;

		public static final int glowpadview_inner_radius = 0x7f0a0045;

		public static final int glowpadview_margin_bottom = 0x7f0a0046;

		public static final int glowpadview_margin_right = 0x7f0a0047;

		public static final int glowpadview_outerring_diameter = 0x7f0a0048;

		public static final int glowpadview_snap_margin = 0x7f0a0049;

		public static final int glowpadview_target_placement_radius = 0x7f0a004a;
	}

	public static final class drawable {

		public static final int ic_launcher = 0x7f020071;

		public static final int ic_lockscreen_glowdot = 0x7f020074;

		public static final int ic_lockscreen_handle_normal = 0x7f020078;

		public static final int ic_lockscreen_handle_pressed = 0x7f020079;
	}

	public static final class string {

		public static final int app_name = 0x7f0d0013;
	}

	public static final class styleable {

		public static final int[] AnalogClock = {
			0x7f01002e, 0x7f01002f, 0x7f010030
		};

		public static final int AnalogClock_jewelColor = 2;

		public static final int AnalogClock_jewelOffset = 1;

		public static final int AnalogClock_jewelRadius = 0;

		public static final int[] GlowPadView = {
			0x10100af, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049
		};

		public static final int GlowPadView_android_gravity = 0;

		public static final int GlowPadView_alwaysTrackFinger = 13;

		public static final int GlowPadView_directionDescriptions = 3;

		public static final int GlowPadView_feedbackCount = 12;

		public static final int GlowPadView_glowRadius = 9;

		public static final int GlowPadView_handleDrawable = 4;

		public static final int GlowPadView_innerRadius = 7;

		public static final int GlowPadView_outerRadius = 8;

		public static final int GlowPadView_outerRingDrawable = 5;

		public static final int GlowPadView_pointDrawable = 6;

		public static final int GlowPadView_snapMargin = 11;

		public static final int GlowPadView_targetDescriptions = 2;

		public static final int GlowPadView_targetDrawables = 1;

		public static final int GlowPadView_vibrationDuration = 10;
	}
}
