/*
 * Wraps a SWIG error_category handle that is fixed at construction and forwards each call to it.
 * ErrorCode and ErrorCondition wrappers are converted to their swig() handles on the way in, and
 * new ErrorCondition objects wrap the results on the way out.
 */
package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.error_category;

public final class ErrorCategory {
    private final error_category ec;

    public ErrorCategory(error_category ec) {
        this.ec = ec;
    }

    public error_category swig() {
        return ec;
    }

    public String name() {
        return ec.name();
    }

    public String message(int ev) {
        return ec.message(ev);
    }

    public ErrorCondition defaultErrorCondition(int ev) {
        return new ErrorCondition(ec.default_error_condition(ev));
    }

    /**
     * The two overloads cover both directions of the native comparison: a raw code against a
     * condition, and a code object against a raw condition value.
     */
    public boolean equivalent(int code, ErrorCondition condition) {
        return ec.equivalent(code, condition.swig());
    }

    public boolean equivalent(ErrorCode code, int condition) {
        return ec.equivalent(code.swig(), condition);
    }
}
