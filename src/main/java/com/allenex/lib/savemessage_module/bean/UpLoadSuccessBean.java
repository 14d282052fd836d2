/*
 * Answer of the file upload, holding the path string returned by the server.
 */
package com.allenex.lib.savemessage_module.bean;

public class UpLoadSuccessBean {
    public String path;

    public String getPath() {
        return path;
    }
}
