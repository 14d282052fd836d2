/*
 * Maps one PROPERTIES XML element through Simple XML; strict = false lets unknown child elements
 * be skipped, so only TITLE is read.
 */
package com.allenex.app.xjaccountant.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * WCMDOCUMENT 下的 PROPERTIES 节点
 */
@Root(name = "PROPERTIES", strict = false)
public class AnnouncementItemXmlBean implements Serializable {
    /**
     * required = false leaves title null when the element has no TITLE child.
     */
    @Element(name = "TITLE", required = false)
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
