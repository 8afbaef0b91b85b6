package com.brinedor.commonlib;

public final class R$attr {
        public static final int dividerWidth=0x7f0100d1;
    }
