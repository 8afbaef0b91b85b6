// Stand-in for jlibtorrent's ErrorCode: wraps a swig error_code.
package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.error_code;

public final class ErrorCode {

    private final error_code ec;

    public ErrorCode(error_code ec) {
        this.ec = ec;
    }

    public error_code swig() {
        return ec;
    }
}
