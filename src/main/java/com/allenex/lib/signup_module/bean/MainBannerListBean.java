/*
 * Wraps the banner answer as a list of PhotoBean entries; each entry has an image file path, a
 * notice title and content, and a path.
 */
package com.allenex.lib.signup_module.bean;

import java.util.List;

public class MainBannerListBean {
    public List<PhotoBean> photo;

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    /**
     * Static, so a PhotoBean can be created without an enclosing MainBannerListBean instance.
     */
    public static class PhotoBean {
        public String filePath;
        public String noticeTitle;
        public String path;
        public String noticeContent;

        public String getFilePath() {
            return filePath;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getPath() {
            return path;
        }

        public String getNoticeContent() {
            return noticeContent;
        }
    }
}
