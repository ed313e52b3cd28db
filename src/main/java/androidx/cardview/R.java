package androidx.cardview;

public final class R {

    public static final class attr {

        public static final int cardBackgroundColor = 2130968735;

        public static final int cardCornerRadius = 2130968736;

        public static final int cardElevation = 2130968737;

        public static final int cardMaxElevation = 2130968739;

        public static final int cardPreventCornerOverlap = 2130968740;

        public static final int cardUseCompatPadding = 2130968741;

        public static final int cardViewStyle = 2130968742;

        public static final int contentPadding = 2130968850;

        public static final int contentPaddingBottom = 2130968851;

        public static final int contentPaddingLeft = 2130968853;

        public static final int contentPaddingRight = 2130968854;

        public static final int contentPaddingTop = 2130968856;
    }

    public static final class color {

        public static final int cardview_dark_background = 2131099720;

        public static final int cardview_light_background = 2131099721;

        public static final int cardview_shadow_end_color = 2131099722;

        public static final int cardview_shadow_start_color = 2131099723;
    }

    public static final class dimen {

        public static final int cardview_compat_inset_shadow = 2131165280;

        public static final int cardview_default_elevation = 2131165281;

        public static final int cardview_default_radius = 2131165282;
    }

    public static final class style {

        public static final int Base_CardView = 2131886099;

        public static final int CardView = 2131886317;

        public static final int CardView_Dark = 2131886318;

        public static final int CardView_Light = 2131886319;
    }

    public static final class styleable {

        public static final int[] CardView = {android.R.attr.minWidth, android.R.attr.minHeight,
                R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation,
                R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding,
                R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
                R.attr.contentPaddingRight, R.attr.contentPaddingTop};

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;

        public static final int CardView_cardUseCompatPadding = 7;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;

        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;
    }
}
