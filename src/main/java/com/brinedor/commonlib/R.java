package com.brinedor.commonlib;

public final class R {
}
