package com.brinedor.commonlib;

public final class R$string {
        public static final int app_name=0x7f060016;
        public static final int no_network_connection_toast=0x7f060042;
    }
