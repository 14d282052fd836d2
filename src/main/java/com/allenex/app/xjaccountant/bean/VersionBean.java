package com.allenex.app.xjaccountant.bean;

/**
 * 版本检测的完整返回（ConnectChange 直接解析）
 */
public class VersionBean {
    private ResultBean result;
    private UpdateBean body;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public UpdateBean getBody() {
        return body;
    }

    public void setBody(UpdateBean body) {
        this.body = body;
    }

    public static class ResultBean {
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
