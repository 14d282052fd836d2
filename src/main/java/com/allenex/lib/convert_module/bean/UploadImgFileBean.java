/*
 * One uploaded image: fileId is sent on submit and for deletion, and filePath is what the grid
 * loads to show it.
 */
package com.allenex.lib.convert_module.bean;

public class UploadImgFileBean {
    private String fileId;
    private String filePath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
