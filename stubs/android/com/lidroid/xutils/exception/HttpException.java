// Stand-in for xUtils 2, which no registry serves: the error of an HTTP call.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    /**
     * exceptionCode is the HTTP status, or 0 when no answer came.
     */
    public HttpException(int exceptionCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
