package com.allenex.app.xjaccountant.bean;

/**
 * 附件上传结果：服务器保存的文件路径。
 */
public class UpLoadSuccessBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
