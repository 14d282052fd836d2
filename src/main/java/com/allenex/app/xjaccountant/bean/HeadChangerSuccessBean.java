/*
 * Response type that plugs BodyBean into BaseBean as its type argument, so the body holds a code,
 * a path and a message, all strings that stay null until set.
 */
package com.allenex.app.xjaccountant.bean;

import com.allenex.lib.base_module.http.BaseBean;

/**
 * 上传和保存接口的原始应答，由界面自己用 fastjson 解析。
 */
public class HeadChangerSuccessBean extends BaseBean<HeadChangerSuccessBean.BodyBean> {

    /**
     * Every field is a string, so callers compare code as text, not as a number.
     */
    public static class BodyBean {
        private String code;
        private String path;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
