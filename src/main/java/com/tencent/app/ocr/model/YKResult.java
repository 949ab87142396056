package com.tencent.app.ocr.model;

/**
 * Envelope of every shop API answer: {"code":1,"msg":"...","data":...}. Only code 1 is a success.
 */
public class YKResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public T getData() {
        return data;
    }
}
