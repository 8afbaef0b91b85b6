package com.brinedor.commonlib;

public final class R$styleable {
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
           <p>This symbol is the offset where the {@link R$attr#dividerWidth}
           attribute's value can be found in the {@link #HorizontalListView} array.
        */
        public static final int HorizontalListView_dividerWidth = 3;
    }
