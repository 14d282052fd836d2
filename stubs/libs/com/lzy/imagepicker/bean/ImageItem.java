/*
 * Stand-in for the image picker library's ImageItem (com.lzy.imagepicker), which no registry
 * these machines reach serves (it is a JCenter/JitPack artifact). Written from its callers in
 * this tree, which read only the picked file's path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute path of the picked image file. */
    public String path;
}
