// Stand-in for jlibtorrent's swig binding of the native error_condition: a value in a category.
package com.frostwire.jlibtorrent.swig;

public class error_condition {

    private final int value;
    private final error_category category;

    public error_condition(int value, error_category category) {
        this.value = value;
        this.category = category;
    }

    public int value() {
        return value;
    }

    public error_category category() {
        return category;
    }
}
