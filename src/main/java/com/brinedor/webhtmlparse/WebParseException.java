/*
 * A checked exception signalling that media info could not be found or read. The no-argument
 * constructor supplies that default message, and the others forward a message, a cause or both.
 */
package com.brinedor.webhtmlparse;

public class WebParseException extends Exception{

    public WebParseException() {
        super("No media info could be found or read");
    }

    public WebParseException(Throwable throwable) {
        super(throwable);
    }

    public WebParseException(String msg) {
        super(msg);
    }

    public WebParseException(String msg,Throwable throwable) {
        super(msg,throwable);
    }
}
