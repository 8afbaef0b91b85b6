package com.brinedor.commonlib;

public final class R {
    public static final class attr {
        public static final int dividerWidth=0x7f0100d1;
    }

    public static final class string {
        public static final int app_name=0x7f060016;
        public static final int no_network_connection_toast=0x7f060042;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f09000c;
        public static final int AppTheme=0x7f09008f;
    }

    public static final class styleable {
        /** Attributes of the horizontal ListView. */
        public static final int[] HorizontalListView={
                0x010100e0, 0x01010129, 0x010103a5, 0x7f0100d1
        };
        /**
           <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
           attribute's value can be found in the {@link #HorizontalListView} array.
        */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /**
           <p>This symbol is the offset where the {@link android.R.attr#divider}
           attribute's value can be found in the {@link #HorizontalListView} array.
        */
        public static final int HorizontalListView_android_divider = 1;
        /**
           <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
           attribute's value can be found in the {@link #HorizontalListView} array.
        */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        /**
           <p>This symbol is the offset where the {@link R.attr#dividerWidth}
           attribute's value can be found in the {@link #HorizontalListView} array.
        */
        public static final int HorizontalListView_dividerWidth = 3;
    }
}
