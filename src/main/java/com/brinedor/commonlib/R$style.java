package com.brinedor.commonlib;

public final class R$style {
        public static final int AppBaseTheme=0x7f09000c;
        public static final int AppTheme=0x7f09008f;
    }
