// Stand-in for jlibtorrent's ErrorCondition: wraps a swig error_condition.
package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.error_condition;

public final class ErrorCondition {

    private final error_condition ec;

    public ErrorCondition(error_condition ec) {
        this.ec = ec;
    }

    public error_condition swig() {
        return ec;
    }
}
