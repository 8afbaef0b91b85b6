// Stand-in for jlibtorrent's swig binding of the native error_category, with its generic meanings.
package com.frostwire.jlibtorrent.swig;

public class error_category {

    private final String name;

    public error_category(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * Generic text, not the native category's message.
     */
    public String message(int ev) {
        return name + " error " + ev;
    }

    public error_condition default_error_condition(int ev) {
        return new error_condition(ev, this);
    }

    public boolean equivalent(int code, error_condition condition) {
        return condition.category() == this && condition.value() == code;
    }

    public boolean equivalent(error_code code, int condition) {
        return code.category() == this && code.value() == condition;
    }
}
