/*
 * Holds one decoded server answer: a Result with its code and msg, and a typed body. The getters
 * and setters let the JSON converter fill both fields, and RxUtils checks the code before the body
 * is used.
 */
package com.allenex.lib.base_module.http;

/**
 * Every answer of the server: {"result":{"code":1,"msg":"请求成功"},"body":...}. Code 1 is success.
 */
public class BaseBean<T> {

    private Result result;
    private T body;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public static class Result {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
